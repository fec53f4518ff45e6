package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.OrderData;
import com.zalvelin.model.Status;

/**
 * 订单详细
 */
public class GetOrderDetailResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public OrderData data;

	public Status getStatus() {
		return status;
	}

	public OrderData getData() {
		return data;
	}
}
