/*
 * Holds five text views of one list row. Each is bound by @InjectView to a child id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemOrderHolder extends ViewHolder {

	@InjectView(id = R.id.txt_order_num)
	public TextView txtOrderNum;
	/**
	 * txtTime binds txt_order_time and txtPrice binds txt_order_price, so search by id rather than
	 * by field name.
	 */
	@InjectView(id = R.id.txt_order_time)
	public TextView txtTime;
	@InjectView(id = R.id.txt_num)
	public TextView txtNum;
	@InjectView(id = R.id.txt_order_price)
	public TextView txtPrice;
	@InjectView(id = R.id.txt_pay)
	public TextView txtPay;

	public ItemOrderHolder(View view) {
		super(view);
	}

}
