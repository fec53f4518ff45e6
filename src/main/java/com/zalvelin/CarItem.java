/*
 * Holds one cart line: the product id, the product, and a quantity that add and reduce change by
 * the given amount with no bounds checks; getCount and getSum return the same value.
 */
package com.zalvelin;

import com.zalvelin.model.Product;

import java.io.Serializable;

public class CarItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String productId;
	private int sum;
	private Product product;

	public CarItem(String productId, int sum, Product product) {
		this.productId = productId;
		this.sum = sum;
		this.product = product;
	}

	public void add(int num) {
		sum = sum + num;
	}

	/**
	 * The count can reach zero or below; ShopCarManager drops the item once it falls under 1.
	 */
	public void reduce(int num) {
		sum = sum - num;
	}

	public int getCount() {
		return sum;
	}

	@Override
	public String toString() {
		return "CarItem [productId=" + productId + ", sum=" + sum + ", product="
				+ product + "]";
	}

	public String getProductId() {
		return productId;
	}

	public int getSum() {
		return sum;
	}

	public Product getProduct() {
		return product;
	}

}
