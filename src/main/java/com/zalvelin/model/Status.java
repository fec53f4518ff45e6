package com.zalvelin.model;

import java.io.Serializable;

/**
 * 接口返回状态: {"succeed":1,"msg":"..."}, succeed 为 1 表示成功
 */
public class Status implements Serializable {
	private static final long serialVersionUID = 1L;
	private int succeed;
	private String msg;

	public int getSucceed() {
		return succeed;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "Status [succeed=" + succeed + ", msg=" + msg + "]";
	}
}
