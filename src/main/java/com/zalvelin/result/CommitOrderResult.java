/*
 * Serializable response holder that pairs a status with committed-order data. Its toString prints
 * both fields, showing "null" for any field left unset.
 */
package com.zalvelin.result;

import com.zalvelin.model.OrderCommitData;
import com.zalvelin.model.Status;

import java.io.Serializable;

public class CommitOrderResult implements Serializable{

	/**
	 * 最后一个订单页面-数据 Data
	 */
	public OrderCommitData data;
	public Status status;

	@Override
	public String toString() {
		return "CommitOrderResult [status=" + status + ", data=" + data + "]";
	}

}
