/*
 * Holds three text views of one list row. Each is bound by @InjectView to a child id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemOrderMessageHolder extends ViewHolder {

	/**
	 * txtNum binds txt_order_num, not an id named after the field.
	 */
	@InjectView(id = R.id.txt_order_num)
	public TextView txtNum;
	@InjectView(id = R.id.txt_message)
	public TextView txtMessage;
	@InjectView(id = R.id.txt_remark)
	public TextView txtRemark;

	public ItemOrderMessageHolder(View view) {
		super(view);
	}

}
