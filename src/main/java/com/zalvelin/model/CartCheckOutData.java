/*
 * Serializable bundle of checkout choices: lists of consignees, pay methods, shipping methods and
 * receive times, plus one Point and one product subtotal. Every field is public, so callers set
 * and read it directly.
 */
package com.zalvelin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CartCheckOutData implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArrayList<Consignee> consignee;
	public ArrayList<PayMethod> paymethod;
	public ArrayList<ShippingMethod> shipping;
	public ArrayList<ReceiveTime> receivetime;
	public Point point;
	public ProductSubTotal product;

	/**
	 * Each element prints through its own toString; Consignee, PayMethod and Point list their
	 * fields there.
	 */
	@Override
	public String toString() {
		return "CartCheckOutData [consignee=" + consignee + ", paymethod="
				+ paymethod + ", shipping=" + shipping + ", receivetime="
				+ receivetime + ", point=" + point + ", product=" + product
				+ "]";
	}
}
