/*
 * Shows order notifications: each row reuses an ItemOrderMessageHolder and displays the order
 * number, message content and remarks of the OrderMessage at that position.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemOrderMessageHolder;
import com.zalvelin.model.OrderMessage;

import java.util.ArrayList;

/**
 * 订单消息
 * @ClassName MyOrderMessageAdapter
 * 
 */
public class MyOrderMessageAdapter extends MyBaseAdapter<OrderMessage>{
	private ArrayList<OrderMessage> list;
	public MyOrderMessageAdapter(Context ctx, ArrayList<OrderMessage> list) {
		super(ctx, list);
		this.list=list;
	}

	/**
	 * Rows are read straight from the list passed to the constructor, the same object handed to
	 * the superclass, so position must lie within its size.
	 */
	@Override
	public View initView(int position, View convertView) {
		ItemOrderMessageHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_order_message, null);
			holder=new ItemOrderMessageHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemOrderMessageHolder) convertView.getTag();
		}
		OrderMessage OrderMessage=list.get(position);
		holder.txtNum.setText(OrderMessage.getOrderNo());
		holder.txtMessage.setText(OrderMessage.getContent());
		holder.txtRemark.setText(OrderMessage.getRemarks());
		return convertView;
	}

	
}
