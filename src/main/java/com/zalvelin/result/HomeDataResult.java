package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.HomeData;
import com.zalvelin.model.Status;

/**
 * 首页数据
 */
public class HomeDataResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public HomeData data;

	public Status getStatus() {
		return status;
	}

	public HomeData getData() {
		return data;
	}
}
