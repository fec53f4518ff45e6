/*
 * Holds one member delivery address as read-only values: id, consignee, province, city, county,
 * street, phones and postcode. There are no setters, so the values are set only from inside the
 * class or through reflection.
 */
package com.zalvelin.model;

import java.io.Serializable;

/**
 * 会员收货地址
 */
public class Address implements Serializable {
	/**
	 * Fixed, so a serialized address still reads back as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int AutoId;
	private String Consignee;
	private String Province;
	private String City;
	private String County;
	private String Address;
	private String Tel;
	private String CellPhone;
	private String ZipCode;

	public int getAutoId() {
		return AutoId;
	}

	public String getConsignee() {
		return Consignee;
	}

	public String getProvince() {
		return Province;
	}

	public String getCity() {
		return City;
	}

	public String getCounty() {
		return County;
	}

	public String getAddress() {
		return Address;
	}

	public String getTel() {
		return Tel;
	}

	public String getCellPhone() {
		return CellPhone;
	}

	public String getZipCode() {
		return ZipCode;
	}
}
