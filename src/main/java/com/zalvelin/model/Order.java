/*
 * Order payment data on a droidparts Model: pay address, total cost, order number and pay method,
 * all as text behind getter and setter pairs.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

public class Order extends Model{
	private static final long serialVersionUID = 1L;
	
	/**
	 * No access modifier, so other classes in this package can also read and write these fields
	 * without the accessors.
	 */
	String PayUrl;
	
	/**
	 * Held as text here, while OrderCommitResult holds its total as a double.
	 */
	String TotalCost;
	
	String OrderNo;
	
	String PayMethod;
	
	public String getPayUrl() {
		return PayUrl;
	}

	public void setPayUrl(String payUrl) {
		PayUrl = payUrl;
	}

	public String getTotalCost() {
		return TotalCost;
	}

	public void setTotalCost(String totalCost) {
		TotalCost = totalCost;
	}

	public String getOrderNo() {
		return this.OrderNo;
	}
	
	public void setOrderNo(String orderNo) {
		this.OrderNo = orderNo;
	}

	public String getPayMethod() {
		return this.PayMethod;
	}

	public void setPayMethod(String payMethod) {
		this.PayMethod = payMethod;
	}
}
