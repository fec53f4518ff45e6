package com.zalvelin.result;

import java.io.Serializable;
import java.util.ArrayList;

import com.zalvelin.model.Address;
import com.zalvelin.model.Status;

/**
 * 收货地址列表
 */
public class GetAddressListResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ArrayList<Address> data;

	public Status getStatus() {
		return status;
	}

	public ArrayList<Address> getData() {
		return data;
	}
}
