/*
 * Shows sales records: each row reuses an ItemSaleRecordHolder and displays the time added, the
 * amount and the order number of the SaleRecordInfo at that position.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemSaleRecordHolder;
import com.zalvelin.model.SaleRecordInfo;

import java.util.ArrayList;

/**
 * 销售记录适配器
 * @ClassName SalesRecordAdapter
 * 
 */
public class SalesRecordAdapter extends MyBaseAdapter<SaleRecordInfo>{

	private ArrayList<SaleRecordInfo> list;
	public SalesRecordAdapter(Context ctx, ArrayList<SaleRecordInfo> list) {
		super(ctx, list);
		this.list=list;
	}

	@Override
	public View initView(int position, View convertView) {
		ItemSaleRecordHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_sales_record_layout, null);
			holder=new ItemSaleRecordHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemSaleRecordHolder) convertView.getTag();
		}
		
		SaleRecordInfo SaleRecordInfo =list.get(position);
		holder.txtDate.setText(""+SaleRecordInfo.getAddingTime());
		// The amount is formatted to two decimals after ￥, e.g. 12.5 becomes "￥12.50". getAddSum()
		// must yield a floating-point or decimal number, or %.2f throws
		// IllegalFormatConversionException.
		holder.txtMoney.setText(String.format("￥%.2f",SaleRecordInfo.getAddSum()));
		holder.txtOrderNum.setText(""+SaleRecordInfo.getOrderNo());
		return convertView;
	}

}
