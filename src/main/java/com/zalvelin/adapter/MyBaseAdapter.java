/*
 * Base of the list and spinner adapters. It keeps the list and a LayoutInflater and answers count,
 * item and id from that list. getView is routed to the subclass's initView, which gets the
 * position and the recycled row but not the parent.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类: rows come from the list given to the constructor; subclasses build each row in
 * initView.
 * @ClassName MyBaseAdapter
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected LayoutInflater layoutInflater;
	protected List<T> list;

	public MyBaseAdapter(Context ctx, List<T> list) {
		// Built once from the context, so subclasses can inflate rows without holding the context
		// themselves.
		this.layoutInflater = LayoutInflater.from(ctx);
		this.list = list;
	}

	/**
	 * Appends the rows to the list given to the constructor (the same object, so subclasses that
	 * keep their own reference to it see them too); callers then call notifyDataSetChanged().
	 */
	public void addList(List<T> rows) {
		if (rows != null) {
			list.addAll(rows);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives; getItem
		// still needs a real list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids follow list order and shift when rows are inserted
		// before them.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initView(position, convertView);
	}

	public abstract View initView(int position, View convertView);

}
