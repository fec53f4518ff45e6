/*
 * Holds one product category as an int id and a name, with getters and setters. The id is an int
 * like the catId that API.getProductList sends, where 0 means no category.
 */
package com.zalvelin.model;

import java.io.Serializable;

/**
 * 商品类别
 */
public class Category implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * An int, so it has to be turned into text before it goes into a form.
	 */
	private int CatId;
	private String CatName;

	public int getCatId() {
		return CatId;
	}

	public void setCatId(int catId) {
		this.CatId = catId;
	}

	public String getCatName() {
		return CatName;
	}

	public void setCatName(String catName) {
		this.CatName = catName;
	}
}
