package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.Video;
import com.zalvelin.model.Status;

/**
 * 商品视频
 */
public class GetProductVideoResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public Video data;

	public Status getStatus() {
		return status;
	}

	public Video getData() {
		return data;
	}
}
