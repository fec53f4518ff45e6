package com.zalvelin.result;

import java.io.Serializable;
import java.util.ArrayList;

import com.zalvelin.model.Article;
import com.zalvelin.model.Status;

/**
 * 文章列表
 */
public class GetArticleListResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ArrayList<Article> data;

	public Status getStatus() {
		return status;
	}

	public ArrayList<Article> getData() {
		return data;
	}
}
