/*
 * Holds a single CheckedTextView of a list row, bound by @InjectView to the given id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.CheckedTextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemHelpHolder extends ViewHolder {

	@InjectView(id = R.id.ct_fault_title)
	public CheckedTextView ct_title;

	public ItemHelpHolder(View view) {
		super(view);
	}

}
