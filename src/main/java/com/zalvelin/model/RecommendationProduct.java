/*
 * Holds one recommended product's image id, product id, name and price text, set in a single
 * constructor.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

public class RecommendationProduct extends Model {
	private static final long serialVersionUID = 1L;
	public int imgid;
	public String price;
	public String name;
	public int productid;
	
	
	/**
	 * The arguments run imgid, productid, name, price, which is not the order the fields are
	 * declared in.
	 */
	public RecommendationProduct(int imgid, int productid, String name,String price) {
		super();
		this.imgid = imgid;
		this.productid=productid;
		this.name = name;
		this.price = price;
	}

	
}
