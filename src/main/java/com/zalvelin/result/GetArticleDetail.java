package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.ArticleDetail;
import com.zalvelin.model.Status;

/**
 * 文章 / 帮助详细内容
 */
public class GetArticleDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ArticleDetail data;

	public Status getStatus() {
		return status;
	}

	public ArticleDetail getData() {
		return data;
	}
}
