/*
 * Holds an image and four text views of one list row. Each is bound by @InjectView to a child id
 * with the txt_order_product_ or iv_order_ prefix.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemOrderProductHolder extends ViewHolder {

	@InjectView(id = R.id.iv_order_item)
	public ImageView ivItem;
	/**
	 * txtCate binds txt_order_product_cate.
	 */
	@InjectView(id = R.id.txt_order_product_cate)
	public TextView txtCate;
	@InjectView(id = R.id.txt_order_product_price)
	public TextView txtPrice;
	@InjectView(id = R.id.txt_order_product_num)
	public TextView txtNum;
	@InjectView(id = R.id.txt_order_product_pcs)
	public TextView txtPcs;
	public ItemOrderProductHolder(View view) {
		super(view);
	}

}
