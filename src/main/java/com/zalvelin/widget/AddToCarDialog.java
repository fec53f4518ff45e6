/*
 * Dialog shown after an item is added to the cart, with a title, an optional info line and up to
 * two action buttons. The constructor inflates the layout and looks up the four text views once.
 * Each register method fills one view's text and makes it visible, and the two button methods also
 * attach the caller's click listener. Views that are never registered keep the visibility set in
 * the layout.
 */
package com.zalvelin.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalvelin.R;

/**
 * 添加成功时的dialog
 * 
 */
public class AddToCarDialog extends Dialog {
	private TextView mTxtTitle, mTxtIntoCar, mTxtGoShopping,mTxtInfo;

	public AddToCarDialog(Activity context) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.dialog_add_car);
		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		mTxtInfo = (TextView) findViewById(R.id.txt_info);
		mTxtIntoCar = (TextView) findViewById(R.id.txt_into_car);
		mTxtGoShopping = (TextView) findViewById(R.id.txt_go_shopping);
	}

	/**
	 * 注册 已添加信息
	 * @param text
	 */
	public void registerInfo(String text) {
		mTxtInfo.setVisibility(View.VISIBLE);
		mTxtInfo.setText(text);
	}
	/**
	 * 注册 已添加标题
	 * @param text
	 */
	public void setTitle(String text) {
		// A String argument selects this overload over Dialog.setTitle(CharSequence), so the text
		// goes into the layout's title view rather than the window title.
		mTxtTitle.setText(text);
	}

	/**
	 * 去购物车
	 *
	 * @param listener
	 * @param text
	 * 			显示的text
	 */
	public void registerIntoCarListener(View.OnClickListener listener,
			String text) {
		mTxtIntoCar.setText(text);
		mTxtIntoCar.setVisibility(View.VISIBLE);
		mTxtIntoCar.setOnClickListener(listener);
	}

	/**
	 * 继续购物
	 *
	 * @param listener
	 * @param text
	 * 			显示的text
	 */
	public void registermGoShoppingListener(View.OnClickListener listener,
			String text) {
		mTxtGoShopping.setText(text);
		mTxtGoShopping.setVisibility(View.VISIBLE);
		// Replaces any listener set earlier, because a view keeps only one click listener.
		mTxtGoShopping.setOnClickListener(listener);
	}

}
