/*
 * Holds an image and two text views of one row. Each is bound by @InjectView to a child id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemSpecialHolder extends ViewHolder {

	/**
	 * click = true asks the injection to also take part in click handling for this image.
	 */
	@InjectView(id = R.id.iv_image, click = true)
	public ImageView ivProduct;
	@InjectView(id = R.id.txt_time)
	public TextView txtTime;
	@InjectView(id = R.id.txt_num)
	public TextView txtNum;

	public ItemSpecialHolder(View view) {
		super(view);
	}

}
