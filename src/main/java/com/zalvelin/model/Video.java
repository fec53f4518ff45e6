package com.zalvelin.model;

import java.io.Serializable;

/**
 * 商品视频: Content 为 HTML 说明, Videourl 为空表示没有视频
 */
public class Video implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Content;
	private String Videourl;

	public String getContent() {
		return Content;
	}

	public String getVideourl() {
		return Videourl;
	}
}
