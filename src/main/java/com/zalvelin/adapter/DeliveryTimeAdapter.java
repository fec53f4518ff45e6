/*
 * Lists receive times, one row per ReceiveTime, showing its ReceiveTimeName in the title view of
 * item_delivery_time.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;
import com.zalvelin.model.ReceiveTime;

import java.util.ArrayList;

/**
 * 配送时间
 * @ClassName DeliveryTimeAdapter
 * 
 */
public class DeliveryTimeAdapter extends MyBaseAdapter<ReceiveTime> {

	/**
	 * Same object as the base class list, kept with its concrete type, so rows added through
	 * addList show up here too.
	 */
	private ArrayList<ReceiveTime> list;

	public DeliveryTimeAdapter(Context ctx, ArrayList<ReceiveTime> list) {
		super(ctx, list);
		this.list = list;
	}

	@Override
	public View initView(int position, View convertView) {
		if (convertView == null) {
			// Inflated only when there is no row to recycle; the title view is looked up again on
			// every bind.
			convertView = layoutInflater.inflate(R.layout.item_delivery_time, null);
		}
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		txtTitle.setText(list.get(position).ReceiveTimeName);
		return convertView;
	}

}
