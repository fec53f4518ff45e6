/*
 * Holds one image view of a list row, bound by @InjectView to the given id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.ImageView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemProductDetailHolder extends ViewHolder{

	@InjectView(id=R.id.iv_product)
	public ImageView IVProduct;
	
	public ItemProductDetailHolder(View view) {
		super(view);
	}

}
