/*
 * Holds one article or help entry, with its title, HTML content and adding time, through getters
 * only.
 */
package com.zalvelin.model;

import java.io.Serializable;

/**
 * 文章 / 帮助详细内容 (Content 为 HTML)
 */
public class ArticleDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Title;
	private String Content;
	/**
	 * Kept as the text that was received; nothing here parses it as a date.
	 */
	private String Addingtime;

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public String getAddingtime() {
		return Addingtime;
	}
}
