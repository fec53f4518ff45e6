/*
 * Backs a county spinner whose list holds plain names. It also holds nameView, the row builder
 * that the province and city adapters call too, so all three spinners share one row layout.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;

import java.util.List;

/**
 * 区县选择框适配器: getItem gives the name shown at that position, in the order of the list.
 * @ClassName CountryAdapter
 * 
 */
public class CountryAdapter extends MyBaseAdapter<String> {

	public CountryAdapter(Context ctx, List<String> list) {
		super(ctx, list);
	}

	@Override
	public View initView(int position, View convertView) {
		return nameView(layoutInflater, (String) getItem(position), convertView);
	}

	/** A spinner row showing the name. */
	static View nameView(LayoutInflater layoutInflater, String name, View convertView) {
		if (convertView == null) {
			// A recycled row from any of the three spinners fits, because they all inflate the
			// same layout; the root of spinner_text must itself be a TextView or the cast below
			// throws ClassCastException.
			convertView = layoutInflater.inflate(R.layout.spinner_text, null);
		}
		((TextView) convertView).setText(name);
		return convertView;
	}

}
