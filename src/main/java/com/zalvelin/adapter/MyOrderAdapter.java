/*
 * Lists the user's orders: each row holds an ItemOrderHolder and shows the time added, the total
 * cost with a ￥ sign, the product count, the order id and the order status.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemOrderHolder;
import com.zalvelin.model.MyOrder;

import java.util.ArrayList;

/**
 * 我的订单
 * @ClassName MyOrderAdapter
 * 
 */
public class MyOrderAdapter extends MyBaseAdapter<MyOrder>{

	private ArrayList<MyOrder> list;
	public MyOrderAdapter(Context ctx, ArrayList<MyOrder> list) {
		super(ctx, list);
		this.list=list;
	}

	@Override
	public View initView(int position, View convertView) {
		ItemOrderHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_order, null);
			holder=new ItemOrderHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemOrderHolder) convertView.getTag();
		}
		MyOrder myOder=list.get(position);
		holder.txtTime.setText(myOder.getAddingTime());
		holder.txtPrice.setText("￥"+myOder.getTotalCost());
		holder.txtOrderNum.setText("商品统计:"+myOder.getProTotalNum());
		// Order id and status go through string concatenation, so setText gets text rather than a
		// resource id.
		holder.txtNum.setText(""+myOder.getOrderId());
		holder.txtPay.setText(""+myOder.getOrderStatus());
		return convertView;
	}

}
