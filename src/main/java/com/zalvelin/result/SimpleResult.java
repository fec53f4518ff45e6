package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.Status;

/**
 * 只有状态的结果; 子类 (RelationProductResult) 自带 data
 */
public class SimpleResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;

	public Status getStatus() {
		return status;
	}
}
