/*
 * Backs a province spinner. Each row shows the Area's name through CountryAdapter.nameView, and
 * getItem returns that name rather than the Area object.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.model.Area;

import java.util.List;

/**
 * 省选择框适配器: getItem gives the name shown at that position, in the order of the list.
 * @ClassName ProvinceAdapter
 * 
 */
public class ProvinceAdapter extends MyBaseAdapter<Area> {

	public ProvinceAdapter(Context ctx, List<Area> list) {
		super(ctx, list);
	}

	@Override
	public Object getItem(int position) {
		// Because the name is returned, AdapterView.getItemAtPosition yields a String; the Area
		// and its cities are still list.get(position).
		return list.get(position).getName();
	}

	@Override
	public View initView(int position, View convertView) {
		return CountryAdapter.nameView(layoutInflater, (String) getItem(position), convertView);
	}

}
