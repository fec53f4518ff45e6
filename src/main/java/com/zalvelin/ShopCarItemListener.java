/*
 * Callbacks for a cart row's delete, increase and decrease actions on a synced product.
 */
package com.zalvelin;

import com.zalvelin.model.SyncShopCarProduct;

public abstract class ShopCarItemListener {

	public abstract void del(SyncShopCarProduct product);

	public abstract void add(SyncShopCarProduct product);

	public abstract void minus(SyncShopCarProduct product);

}
