/*
 * Holds one sales record (id, order number, amount added, memo, date) plus a separate ROWID as a
 * droidparts Model.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

public class SaleRecordInfo extends Model {

	private static final long serialVersionUID = 1L;

	// 自增id
	private int AutoId;
	// 订单编号
	private String OrderNo;
	// 增加金额
	private double AddSum;
	// 备注
	private String Memo;
	// 添加日期
	private String AddingTime;

	/**
	 * Kept apart from AutoId and set only through its own accessor; nothing here links the two
	 * values.
	 */
	private int ROWID;

	public int getROWID() {
		return ROWID;
	}

	public void setROWID(int rOWID) {
		ROWID = rOWID;
	}

	public int getAutoId() {
		return AutoId;
	}

	public void setAutoId(int autoId) {
		AutoId = autoId;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public double getAddSum() {
		return AddSum;
	}

	/**
	 * Amount stored as a double; the setter accepts any value, including negatives.
	 */
	public void setAddSum(double addSum) {
		AddSum = addSum;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public String getAddingTime() {
		return AddingTime;
	}

	public void setAddingTime(String addingTime) {
		AddingTime = addingTime;
	}

}
