/*
 * Holds the views of one list row: a check box and seven text views. @InjectView binds each field
 * to the child with the given id inside the view passed to the constructor.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemAddressHolder extends ViewHolder {

	/**
	 * Field and id names match here, so each field maps to the same-named id.
	 */
	@InjectView(id = R.id.check)
	public CheckBox checkBox;
	@InjectView(id = R.id.txt_name)
	public TextView txtName;
	@InjectView(id = R.id.txt_tel)
	public TextView txtTel;
	@InjectView(id = R.id.txt_mobile)
	public TextView txtMobile;
	@InjectView(id = R.id.txt_area)
	public TextView txtArea;
	@InjectView(id = R.id.txt_address)
	public TextView txtAddress;
	@InjectView(id = R.id.txt_zipcode)
	public TextView txtZipcode;
	@InjectView(id = R.id.txt_pos)
	public TextView txtPos;

	public ItemAddressHolder(View view) {
		super(view);
	}

}
