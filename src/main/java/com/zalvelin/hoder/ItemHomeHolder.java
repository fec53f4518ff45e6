/*
 * Holds an image and two text views of one list row. Each is bound by @InjectView to the child
 * with the given id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemHomeHolder extends ViewHolder {

	@InjectView(id = R.id.iv_product)
	public ImageView ivProduct;
	@InjectView(id = R.id.txt_name)
	public TextView txtName;
	@InjectView(id = R.id.txt_price)
	public TextView txtPrice;

	public ItemHomeHolder(View view) {
		super(view);
	}

}
