/*
 * Holds an image and two text views of one list row. Each is bound by @InjectView to a child id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class MyCollectionHolder extends ViewHolder {

	@InjectView(id = R.id.iv_item)
	public ImageView ivItem;
	@InjectView(id = R.id.txt_product_title)
	public TextView txtTitle;
	@InjectView(id = R.id.txt_time)
	public TextView txtTime;

	public MyCollectionHolder(View view) {
		super(view);
	}

}
