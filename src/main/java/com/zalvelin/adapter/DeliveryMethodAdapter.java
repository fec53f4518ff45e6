/*
 * Lists shipping methods, one row per ShippingMethod, showing its ShippingMethodName in the title
 * view of item_delivery_method.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;
import com.zalvelin.model.ShippingMethod;

import java.util.ArrayList;

/**
 * 配送方式
 * @ClassName DeliveryMethodAdapter
 * 
 */
public class DeliveryMethodAdapter extends MyBaseAdapter<ShippingMethod> {

	/**
	 * Same object as the base class list, kept with its concrete type, so rows added through
	 * addList show up here too.
	 */
	private ArrayList<ShippingMethod> list;

	public DeliveryMethodAdapter(Context ctx, ArrayList<ShippingMethod> list) {
		super(ctx, list);
		this.list = list;
	}

	@Override
	public View initView(int position, View convertView) {
		if (convertView == null) {
			// Inflated only when the list has no row to recycle; the title view is still looked up
			// on every bind.
			convertView = layoutInflater.inflate(R.layout.item_delivery_method, null);
		}
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		txtTitle.setText(list.get(position).ShippingMethodName);
		return convertView;
	}

}
