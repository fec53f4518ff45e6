/*
 * Shows points records: each row holds an ItemIntegralHolder and displays the point amount, the
 * order id, the time added, the point type and the remarks of the Record at that position.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemIntegralHolder;
import com.zalvelin.model.Record;

import java.util.ArrayList;

/**
 * 积分记录适配器
 * @ClassName IntegralRecordAdapter
 * 
 */
public class IntegralRecordAdapter extends MyBaseAdapter<Record>{

	private ArrayList<Record> list;
	public IntegralRecordAdapter(Context ctx, 
				ArrayList<Record> list) {
		super(ctx, list);
		this.list=list;
	}

	@Override
	public View initView(int position, View convertView) {
		ItemIntegralHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_integral_record_layout, null);
			holder=new ItemIntegralHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemIntegralHolder) convertView.getTag();
		}
		Record Record=list.get(position);
		// Values are prefixed with "" so that setText receives a String; a bare int would be taken
		// by TextView.setText(int) as a resource id.
		holder.txtInteger.setText(""+Record.getPointSum());
		holder.txtNum.setText(""+Record.getPointOrderId());
		// getAddingTime() must not be null here, since toString() is called before the
		// concatenation.
		holder.txtDate.setText(""+Record.getAddingTime().toString());
		holder.txtNature.setText(""+Record.getPointType());
		holder.txtNote.setText(Record.getRemarks());
		return convertView;
	}

}
