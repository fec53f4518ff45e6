/*
 * Plain serializable record for one article: int id and type id, plus title, adding time,
 * thumbnail image, body content, share text and share address as strings. Every field is private
 * and reached only through its own getter and setter, with no checks or conversions, so values
 * come back exactly as set. HomeData keeps a list of these, and serializing that holder also
 * serializes each Article.
 */
package com.zalvelin.model;

import java.io.Serializable;

/**
 * 文章实体类
 * 
 */
public class Article implements Serializable {
	/**
	 * Fixed serial version; changing it makes previously serialized Article data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private int AutoId;
	private String Title;
	/**
	 * Adding time is kept as raw text; nothing here parses or checks its format.
	 */
	private String AddingTime;
	private String ThumbImg;
	private String Content;
	private int TypeId;
	private String ShareContent;
	private String ShareUrl;

	public int getAutoId() {
		return AutoId;
	}

	/**
	 * Assigns without this because the lowercase parameter does not shadow the capitalized field.
	 */
	public void setAutoId(int autoId) {
		AutoId = autoId;
	}

	public String getTitle() {
		return this.Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getAddingTime() {
		return this.AddingTime;
	}

	public void setAddingTime(String addingTime) {
		this.AddingTime = addingTime;
	}

	public String getThumbImg() {
		return this.ThumbImg;
	}

	public void setThumbImg(String thumbImg) {
		this.ThumbImg = thumbImg;
	}

	public String getContent() {
		return this.Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public int getTypeId() {
		return this.TypeId;
	}

	public void setTypeId(int typeId) {
		this.TypeId = typeId;
	}
	public String getShareContent() {
		return this.ShareContent;
	}

	public void setShareContent(String shareContent) {
		this.ShareContent = shareContent;
	}
	public String getShareUrl() {
		return this.ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.ShareUrl = shareUrl;
	}
}
