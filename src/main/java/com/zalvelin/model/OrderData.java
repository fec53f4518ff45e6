/*
 * Groups one order's detail, product lines, price totals and consignee on a droidparts Model. Each
 * part is held by reference and reached through its getter and setter pair, so parts shared with a
 * caller stay linked to it.
 */
package com.zalvelin.model;

import java.util.ArrayList;

import org.droidparts.model.Model;

public class OrderData extends Model {
	private static final long serialVersionUID = 1L;
	private OrderDetail order; // 订单信息
	private ArrayList<OrderProduct> productlist; //商品列表
	private Producttotal producttotal; //商品价格情况
	/**
	 * Consignee has only its nine-argument constructor, so whatever fills this field must supply
	 * all its values.
	 */
	private Consignee consignee;
	
	public OrderDetail getOrder() {
		return order;
	}
	public void setOrder(OrderDetail order) {
		this.order = order;
	}
	/**
	 * Returns the stored list itself; a caller's edits change this object's list.
	 */
	public ArrayList<OrderProduct> getProductlist() {
		return productlist;
	}
	public void setProductlist(ArrayList<OrderProduct> productlist) {
		this.productlist = productlist;
	}
	public Producttotal getProducttotal() {
		return producttotal;
	}
	public void setProducttotal(Producttotal producttotal) {
		this.producttotal = producttotal;
	}
	public Consignee getConsignee() {
		return consignee;
	}
	public void setConsignee(Consignee consignee) {
		this.consignee = consignee;
	}
	
}
