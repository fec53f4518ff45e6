/*
 * Holds the views of one row: name, price and subtotal texts, an image, an editable number field,
 * and add, minus and delete buttons. All are bound by id through @InjectView.
 */
package com.zalvelin.hoder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ItemGoodsHolder extends ViewHolder {

	@InjectView(id = R.id.txt_product_name)
	public TextView txtName;
	@InjectView(id = R.id.txt_price)
	public TextView txtPrice;
	@InjectView(id = R.id.iv_item)
	public ImageView iVItem;
	/**
	 * The add and minus buttons sit beside edtNum; wiring them to change it is left to the row's
	 * adapter.
	 */
	@InjectView(id = R.id.btn_add)
	public Button btAdd;
	@InjectView(id = R.id.btn_minus)
	public Button btMinus;
	@InjectView(id = R.id.edt_num)
	public EditText edtNum;
	@InjectView(id = R.id.txt_sub_total)
	public TextView txtSubTotal;
	@InjectView(id = R.id.bt_del)
	public Button btDel;

	public ItemGoodsHolder(View view) {
		super(view);
	}

}
