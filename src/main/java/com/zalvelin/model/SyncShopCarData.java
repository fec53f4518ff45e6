/*
 * Holds a synced cart: the list of cart products with the item count, price sum and yh_price
 * totals, in public fields.
 */
package com.zalvelin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SyncShopCarData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public and passed by reference, so any caller holding this object can change the list.
	 */
	public ArrayList<SyncShopCarProduct> products;
	public int ProductSum;
	public double ProductPriceSum;
	public double yh_price;

	@Override
	public String toString() {
		// Builds its text from the list's toString, which calls toString on each
		// SyncShopCarProduct; a null list prints as "null".
		return "SyncShopCarData [products=" + products + ", ProductSum="
				+ ProductSum + ", ProductPriceSum=" + ProductPriceSum
				+ ", yh_price=" + yh_price + "]";
	}

}
