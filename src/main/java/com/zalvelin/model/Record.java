/*
 * Holds one change in points (amount, date, type, related order id and remark) as a Serializable
 * bean with plain accessors.
 */
package com.zalvelin.model;

import java.io.Serializable;

/**
 * Fields are private and reached only through the accessors; AutoId is an int while PointOrderId
 * is a String.
 */
public class Record implements Serializable { 

	private static final long serialVersionUID = 1L;
	/**
	 * 订单id
	 */
	private int AutoId;
	/**
	 * 积分变化
	 */
	private int PointSum;
	/**
	 * 积分变化日期
	 */
	private String AddingTime;
	/**
	 * 积分订单Id
	 */
	private String PointOrderId;
	/**
	 * 积分变化类型
	 */
	private String PointType;
	public int getAutoId() {
		return AutoId;
	}
	public void setAutoId(int autoId) {
		AutoId = autoId;
	}
	public int getPointSum() {
		return PointSum;
	}
	public void setPointSum(int pointSum) {
		PointSum = pointSum;
	}
	public String getAddingTime() {
		return AddingTime;
	}
	public void setAddingTime(String addingTime) {
		AddingTime = addingTime;
	}
	/**
	 * Reads Remarks, which is declared after the accessors; Java lets a method use a field
	 * declared further down.
	 */
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public String getPointType() {
		return PointType;
	}
	public void setPointType(String pointType) {
		PointType = pointType;
	}
	public String getPointOrderId() {
		return PointOrderId;
	}
	public void setPointOrderId(String pointOrderId) {
		PointOrderId = pointOrderId;
	}
	/**
	 * 备注(关联的订单号)
	 */
	private String Remarks;
	
}
