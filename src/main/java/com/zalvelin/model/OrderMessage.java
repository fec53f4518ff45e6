/*
 * One message on an order: int info id, the order number it belongs to, content, adding time and
 * remarks, each behind a plain getter and setter pair on a droidparts Model.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

public class OrderMessage extends Model {

	private static final long serialVersionUID = 1L;
	private int InfoID;
	/**
	 * Order number is text, the same type Order and OrderDetail use for theirs, so matching them
	 * means comparing strings.
	 */
	private String OrderNo;
	private String Content;
	private String AddingTime;
	private String Remarks;
	public int getInfoID() {
		return InfoID;
	}
	public void setInfoID(int infoID) {
		InfoID = infoID;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getAddingTime() {
		return AddingTime;
	}
	public void setAddingTime(String addingTime) {
		AddingTime = addingTime;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
}
