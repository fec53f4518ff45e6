/*
 * Delivery contact record on a droidparts Model with nine public text fields: name, message,
 * email, phone numbers, zip code, address id, address and a default flag. Values come in through
 * the single constructor and can then be changed directly.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

public class Consignee extends Model {

	private static final long serialVersionUID = 1L;
	public String ConsigneeName;
	public String Message;
	public String Email;
	public String Telephone;
	public String ZipCode;
	public String AddressId;
	public String Address;
	public String MobilePhone;
	/**
	 * Default flag is kept as text, not boolean.
	 */
	public String IsDefault;
	
	/**
	 * Only constructor: all nine strings must be passed in this order, and because every argument
	 * is a String the compiler cannot catch two values given in swapped places.
	 */
	public Consignee(String consigneeName, String message, String email,
			String telephone, String zipCode, String addressId, String address,
			String mobilePhone, String isDefault) {
		ConsigneeName = consigneeName;
		Message = message;
		Email = email;
		Telephone = telephone;
		ZipCode = zipCode;
		AddressId = addressId;
		Address = address;
		MobilePhone = mobilePhone;
		IsDefault = isDefault;
	}
	

	@Override
	public String toString() {
		return "Consignee [ConsigneeName=" + ConsigneeName + ", Message="
				+ Message + ", Email=" + Email + ", Telephone=" + Telephone
				+ ", ZipCode=" + ZipCode + ", AddressId=" + AddressId
				+ ", Address=" + Address + ", MobilePhone=" + MobilePhone
				+ ", IsDefault=" + IsDefault + "]";
	}


}
