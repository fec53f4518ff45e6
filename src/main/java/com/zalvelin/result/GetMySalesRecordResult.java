package com.zalvelin.result;

import java.io.Serializable;
import java.util.ArrayList;

import com.zalvelin.model.SaleRecordInfo;
import com.zalvelin.model.Status;

/**
 * 消费记录列表
 */
public class GetMySalesRecordResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ArrayList<SaleRecordInfo> data;

	public Status getStatus() {
		return status;
	}

	public ArrayList<SaleRecordInfo> getData() {
		return data;
	}
}
