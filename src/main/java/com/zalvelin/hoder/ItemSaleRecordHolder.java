/*
 * Holds three text views of one list row. Each is bound by @InjectView to a child id.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemSaleRecordHolder extends ViewHolder {

	@InjectView(id = R.id.txt_date)
	public TextView txtDate;
	@InjectView(id = R.id.txt_order_num)
	public TextView txtOrderNum;
	@InjectView(id = R.id.txt_money)
	public TextView txtMoney;

	public ItemSaleRecordHolder(View view) {
		super(view);
	}

}
