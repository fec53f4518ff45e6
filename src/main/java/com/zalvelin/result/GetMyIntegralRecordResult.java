package com.zalvelin.result;

import java.io.Serializable;
import java.util.ArrayList;

import com.zalvelin.model.MyIntegralExt;
import com.zalvelin.model.Record;
import com.zalvelin.model.Status;

/**
 * 积分记录列表, ext 中为当前积分
 */
public class GetMyIntegralRecordResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ArrayList<Record> data;
	public MyIntegralExt ext;

	public Status getStatus() {
		return status;
	}

	public ArrayList<Record> getData() {
		return data;
	}

	public MyIntegralExt getExt() {
		return ext;
	}
}
