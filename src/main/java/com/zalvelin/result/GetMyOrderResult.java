package com.zalvelin.result;

import java.io.Serializable;
import java.util.ArrayList;

import com.zalvelin.model.MyOrder;
import com.zalvelin.model.Status;

/**
 * 订单列表
 */
public class GetMyOrderResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ArrayList<MyOrder> data;

	public Status getStatus() {
		return status;
	}

	public ArrayList<MyOrder> getData() {
		return data;
	}
}
