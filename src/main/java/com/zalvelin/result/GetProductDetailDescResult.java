package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.Status;

/**
 * 商品描述 (HTML)
 */
public class GetProductDetailDescResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public String data;

	public Status getStatus() {
		return status;
	}

	public String getData() {
		return data;
	}
}
