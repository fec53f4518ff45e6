/*
 * Lists help entries by title only. Each row is inflated from item_fail once, given an
 * ItemHelpHolder tag, and refilled from the HelpData at its position when reused.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemHelpHolder;
import com.zalvelin.model.HelpData;

import java.util.ArrayList;

/**
 * 帮助适配器
 * @ClassName HelpDataAdapter
 * 
 */
public class HelpDataAdapter extends MyBaseAdapter<HelpData>{

	private ArrayList<HelpData> list;
	public HelpDataAdapter(Context ctx, ArrayList<HelpData> list) {
		super(ctx, list);
		this.list=list;
	}

	@Override
	public View initView(int position, View convertView) {
		ItemHelpHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// holder saved in the tag; otherwise the saved holder is reused.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_fail, null);
			holder=new ItemHelpHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemHelpHolder) convertView.getTag();
		}
		HelpData HelpData=list.get(position);
		holder.ct_title.setText(HelpData.getTitle());
		return convertView;
	}

}
