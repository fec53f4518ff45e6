/*
 * Holds a title, a content text and an image of one list row. Each is bound by @InjectView to the
 * given child id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemInformationHolder extends ViewHolder {

	@InjectView(id = R.id.txt_title)
	public TextView txtTitle;
	@InjectView(id = R.id.txt_content)
	public TextView txtContent;
	@InjectView(id = R.id.iv_item)
	public ImageView ivItem;

	public ItemInformationHolder(View view) {
		super(view);
	}

}
