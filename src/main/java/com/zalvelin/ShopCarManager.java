/*
 * Keeps the shopping cart in memory, with one CarItem per product keyed by its autoId. Adding by
 * Product creates the item if it is absent, while adding by id only increments an existing item;
 * reducing removes an item once its count falls below 1. Each mutating method, and getAllItem as
 * well, sets isChanged so callers can tell the cart was touched; it is cleared only through
 * setChanged or by writing the field directly.
 */
package com.zalvelin;

import com.zalvelin.model.Product;

import java.util.Collection;
import java.util.HashMap;

import org.droidparts.util.Strings;

public class ShopCarManager {

	/**
	 * The Product and id variants of each method address the same entries, since the key is
	 * product.getAutoId().
	 */
	private HashMap<String, CarItem> items;

	public boolean isChanged = false;

	public ShopCarManager() {
		items = new HashMap<String, CarItem>();
	}

	public boolean isChanged() {
		return isChanged;
	}

	public void setChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}

	/**
	 * Returns false only for a null product. Example: adding 2 and then 3 of the same product
	 * leaves one item with a count of 5.
	 */
	public boolean addProduct(Product product, int num) {
		isChanged = true;
		boolean isadd = true;
		if (product == null) {
			isadd = false;
		} else {
			boolean contain = items.containsKey(product.getAutoId());
			if (contain) {
				CarItem item = items.get(product.getAutoId());
				item.add(num);
			} else {
				CarItem item = new CarItem(product.getAutoId(), num, product);
				items.put(product.getAutoId(), item);
			}
		}
		return isadd;
	}

	/**
	 * Returns false for an empty id or a product not yet in the cart, since no item can be created
	 * without a Product.
	 */
	public boolean addProductById(String productId, int num) {
		isChanged = true;
		boolean isadd = false;
		if (!Strings.isEmpty(productId)) {

			boolean contain = items.containsKey(productId);
			if (contain) {
				CarItem item = items.get(productId);
				item.add(num);
				isadd = true;
			}
		}
		return isadd;
	}

	/**
	 * Example: a count of 2 reduced by 3 becomes -1, which is below 1, so the item is removed and
	 * the method still returns true.
	 */
	public boolean reduceProduct(Product product, int num) {
		isChanged = true;
		boolean isreduce = false;
		if (product != null) {
			boolean contain = items.containsKey(product.getAutoId());
			if (contain) {
				CarItem item = items.get(product.getAutoId());
				item.reduce(num);
				if (item.getCount() < 1) {
					items.remove(product.getAutoId());
				}
				isreduce = true;
			}
		}
		return isreduce;
	}

	public boolean reduceProductById(String productId, int num) {
		isChanged = true;
		boolean isreduce = false;
		if (!Strings.isEmpty(productId)) {
			boolean contain = items.containsKey(productId);
			if (contain) {
				CarItem item = items.get(productId);
				item.reduce(num);
				if (item.getCount() < 1) {
					items.remove(productId);
				}
				isreduce = true;
			}
		}
		return isreduce;
	}

	public boolean removeProduct(Product product) {
		isChanged = true;
		CarItem removeProduct = items.remove(product.getAutoId());
		return removeProduct != null;
	}

	public boolean removeProductById(String productId) {
		isChanged = true;
		CarItem removeProduct = items.remove(productId);
		return removeProduct != null;
	}

	public void clearShopCar() {
		isChanged = true;
		items.clear();
	}

	/**
	 * Returns the map's live values view, so later cart changes show through it.
	 */
	public Collection<CarItem> getAllItem() {
		isChanged = true;
		return items.values();
	}

	@Override
	public String toString() {
		return "ShopCarManager [items=" + items + "]";
	}

}
