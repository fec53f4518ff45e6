/*
 * Backs a city spinner. Each row shows the City's name through CountryAdapter.nameView, and
 * getItem returns that name rather than the City object.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.model.City;

import java.util.List;

/**
 * 市选择框适配器: getItem gives the name shown at that position, in the order of the list.
 * @ClassName CityAdapter
 * 
 */
public class CityAdapter extends MyBaseAdapter<City> {

	public CityAdapter(Context ctx, List<City> list) {
		super(ctx, list);
	}

	@Override
	public Object getItem(int position) {
		// Because the name is returned, AdapterView.getItemAtPosition yields a String; the City
		// itself is still list.get(position).
		return list.get(position).getName();
	}

	@Override
	public View initView(int position, View convertView) {
		return CountryAdapter.nameView(layoutInflater, (String) getItem(position), convertView);
	}

}
