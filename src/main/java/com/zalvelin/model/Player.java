package com.zalvelin.model;

import java.io.Serializable;

/**
 * 首页广告轮播图: Photo 图片地址, Url 点击打开的网页
 */
public class Player implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Photo;
	private String Url;

	public String getPhoto() {
		return Photo;
	}

	public String getUrl() {
		return Url;
	}
}
