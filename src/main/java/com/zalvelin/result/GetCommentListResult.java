package com.zalvelin.result;

import java.io.Serializable;
import java.util.ArrayList;

import com.zalvelin.model.Comment;
import com.zalvelin.model.Status;

/**
 * 商品评论列表
 */
public class GetCommentListResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ArrayList<Comment> data;

	public Status getStatus() {
		return status;
	}

	public ArrayList<Comment> getData() {
		return data;
	}
}
