/*
 * Serializable result of committing an order: pay method, pay address, order number as text and
 * total cost as a double.
 */
package com.zalvelin.model;

import java.io.Serializable;

public class OrderCommitResult implements Serializable {

	public String PayMethod;
	public String PayUrl;
	public String OrderNo;
	public double TotalCost;
	
	@Override
	public String toString() {
		return "OrderCommitResult [PayMethod=" + PayMethod + ", PayUrl="
				+ PayUrl + ", OrderNo=" + OrderNo + ", TotalCost=" + TotalCost
				+ "]";
	}
	
}
