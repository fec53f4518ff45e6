package com.zalvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvelin.R;
import com.zalvelin.model.City;

import java.util.List;

/**
 * 市选择框适配器: getItem gives the name shown at that position, in the order of the list.
 * @ClassName CityAdapter
 * 
 */
public class CityAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<City> list;

	public CityAdapter(Context ctx, List<City> list) {
		this.layoutInflater = LayoutInflater.from(ctx);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position).getName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.spinner_text, parent, false);
		}
		((TextView) convertView).setText((String) getItem(position));
		return convertView;
	}

}
