/*
 * Holds five text views of one list row. Each is bound by @InjectView to a child id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemIntegralHolder extends ViewHolder {

	@InjectView(id = R.id.txt_date)
	public TextView txtDate;
	@InjectView(id = R.id.txt_nature)
	public TextView txtNature;
	/**
	 * Field names do not always follow the ids: txtInteger binds txt_integral and txtNum binds
	 * txt_order_num.
	 */
	@InjectView(id = R.id.txt_integral)
	public TextView txtInteger;
	@InjectView(id = R.id.txt_note)
	public TextView txtNote;
	@InjectView(id = R.id.txt_order_num)
	public TextView txtNum;

	public ItemIntegralHolder(View view) {
		super(view);
	}

}
