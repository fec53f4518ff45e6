/*
 * One entry in the user's order list on a droidparts Model: row id and auto id, order id, adding
 * time, status as both id and text, an int flag, a product count and total cost. Each field sits
 * behind a plain getter and setter pair that stores the value as given.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

/**
 * 我的订单实体类
 *
 */
public class MyOrder extends Model {
	private static final long serialVersionUID = 1L;
	private int ROWID;
	private int AutoId;
	private String OrderId;
	private String AddingTime; 
	/**
	 * Status comes both as a numeric id and as text; the two are set separately, so nothing here
	 * keeps them in step.
	 */
	private int OrderStatusId;
	private String OrderStatus;
	/**
	 * Flag held as an int rather than a boolean.
	 */
	private int IsCommend;
	/**
	 * Total number of products in the order, set as given; nothing here adds it up from order
	 * lines.
	 */
	private int ProTotalNum;
	/**
	 * Total cost is text, so a caller must parse it before doing arithmetic.
	 */
	private String TotalCost;
	
	public int getROWID() {
		return this.ROWID;
	}
	
	/**
	 * this. is not needed since the parameter name differs from the field, but it does no harm.
	 */
	public void setROWID(int rowid) {
		this.ROWID = rowid;
	}
	
	public int getAutoId() {
		return this.AutoId;
	}
	
	public void setAutoId(int autoId) {
		this.AutoId = autoId;
	}
	
	public String getOrderId() {
		return this.OrderId;
	}
	
	public void setOrderId(String orderId) {
		this.OrderId = orderId;
	}
	
	public String getAddingTime() {
		return this.AddingTime;
	}
	
	public void setAddingTime(String addingTime) {
		this.AddingTime = addingTime;
	}

	public int getOrderStatusId() {
		return OrderStatusId;
	}

	public void setOrderStatusId(int orderStatusId) {
		OrderStatusId = orderStatusId;
	}

	public int getIsCommend() {
		return IsCommend;
	}

	public void setIsCommend(int isCommend) {
		IsCommend = isCommend;
	}

	public int getProTotalNum() {
		return ProTotalNum;
	}

	public void setProTotalNum(int proTotalNum) {
		ProTotalNum = proTotalNum;
	}

	public String getTotalCost() {
		return TotalCost;
	}

	public void setTotalCost(String totalCost) {
		TotalCost = totalCost;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

}
