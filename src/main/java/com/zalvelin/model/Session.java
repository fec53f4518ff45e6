package com.zalvelin.model;

import java.io.Serializable;

/**
 * 服务器会话: {"sid":"..."}
 */
public class Session implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sid;

	public String getSid() {
		return sid;
	}
}
