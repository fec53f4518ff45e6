package com.zalvelin.result;

import java.io.Serializable;
import java.util.ArrayList;

import com.zalvelin.model.MyCollection;
import com.zalvelin.model.Status;

/**
 * 收藏商品列表
 */
public class MyCollectionResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ArrayList<MyCollection> data;

	public Status getStatus() {
		return status;
	}

	public ArrayList<MyCollection> getData() {
		return data;
	}
}
