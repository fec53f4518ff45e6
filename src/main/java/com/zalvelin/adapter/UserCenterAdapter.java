/*
 * Lists payment methods, one row per PayMethod, showing its PayMethodName in the item_text view of
 * item_menu.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;
import com.zalvelin.model.PayMethod;

import java.util.ArrayList;

/**
 * 付款方式列表 (PayTypeActivity)
 * @ClassName UserCenterAdapter
 * 
 */
public class UserCenterAdapter extends MyBaseAdapter<PayMethod> {

	/**
	 * Same object as the base class list, kept with its concrete type, so rows added through
	 * addList show up here too.
	 */
	private ArrayList<PayMethod> list;

	public UserCenterAdapter(Context ctx, ArrayList<PayMethod> list) {
		super(ctx, list);
		this.list = list;
	}

	@Override
	public View initView(int position, View convertView) {
		if (convertView == null) {
			// Inflated only when there is no row to recycle; item_text is looked up on every bind.
			convertView = layoutInflater.inflate(R.layout.item_menu, null);
		}
		TextView txtName = (TextView) convertView.findViewById(R.id.item_text);
		txtName.setText(list.get(position).PayMethodName);
		return convertView;
	}

}
