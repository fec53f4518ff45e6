package com.zalvelin.result;

import java.io.Serializable;
import java.util.ArrayList;

import com.zalvelin.model.OrderMessage;
import com.zalvelin.model.Status;

/**
 * 订单消息列表
 */
public class GetMyOrderMessageResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ArrayList<OrderMessage> data;

	public Status getStatus() {
		return status;
	}

	public ArrayList<OrderMessage> getData() {
		return data;
	}
}
