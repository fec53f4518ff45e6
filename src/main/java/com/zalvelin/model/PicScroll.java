/*
 * Scrolling home page picture on a droidparts Model: small and large picture paths as text, each
 * behind its getter and setter.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

/**
 * 首页滚动图实体类
 * 
 */
public class PicScroll extends Model {
	
	
	private static final long serialVersionUID = 1L;
	private String SmallPicPath;
	private String BigPicPath;
	
	
	public String getSmallPicPath() {
		return SmallPicPath;
	}
	public void setSmallPicPath(String smallPicPath) {
		this.SmallPicPath = smallPicPath;
	}
	public String getBigPicPath() {
		return BigPicPath;
	}
	public void setBigPicPath(String bigPicPath) {
		this.BigPicPath = bigPicPath;
	}
	
	

}
