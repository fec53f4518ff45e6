package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.Product;
import com.zalvelin.model.Status;

/**
 * 商品详细
 */
public class GetProductDetailResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public Product data;

	public Status getStatus() {
		return status;
	}

	public Product getData() {
		return data;
	}
}
