package com.zalvelin.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品列表数据: {"products":[...],"categorys":[...]}
 */
public class ProductListData implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<Product> products;
	private ArrayList<Category> categorys;

	public ArrayList<Product> getProducts() {
		return products;
	}

	public ArrayList<Category> getCategorys() {
		return categorys;
	}
}
