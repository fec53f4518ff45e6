package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.ProductListData;
import com.zalvelin.model.Status;

/**
 * 商品列表及类别
 */
public class GetProductListResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ProductListData data;

	public Status getStatus() {
		return status;
	}

	public ProductListData getData() {
		return data;
	}
}
