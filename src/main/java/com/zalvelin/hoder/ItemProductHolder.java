/*
 * Holds an image and four text views of one list row. Each is bound by @InjectView to a child id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemProductHolder extends ViewHolder{
	@InjectView(id=R.id.iv_item)
	public ImageView ivItem;
	@InjectView(id=R.id.txt_product_title)
	public TextView txtTitle;
	@InjectView(id=R.id.txt_product_price)
	public TextView txtPrice;
	@InjectView(id=R.id.txt_product_num)
	public TextView txtNum;
	/**
	 * txtCate binds txt_product_content, so its name does not follow its id.
	 */
	@InjectView(id=R.id.txt_product_content)
	public TextView txtCate;
	
	public ItemProductHolder(View view) {
		super(view);
	}

}
