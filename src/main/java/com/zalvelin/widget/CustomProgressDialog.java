/*
 * Dialog that shows the custom_progress_dialog layout with the CustomDialog3 style and keeps the
 * context it was built with in mContext.
 */
package com.zalvelin.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.zalvelin.R;

public class CustomProgressDialog extends Dialog {

	private static CustomProgressDialog customProgressDialog = null;
	private Context mContext = null;

	public CustomProgressDialog(Context context) {
		super(context, R.style.CustomDialog3);
		setContentView(R.layout.custom_progress_dialog);
		mContext = context;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Returns early while the static customProgressDialog field is null.
		if (customProgressDialog == null) {
			return;
		}
		ImageView imageView = (ImageView) customProgressDialog
				.findViewById(R.id.loading_image);
	}

	/**
	 * 
	 * [Summary] setTitile 标题
	 * 
	 * @param strTitle
	 * @return
	 * 
	 */
	public CustomProgressDialog setTitile(String strTitle) {
		// Returns the static customProgressDialog field, not the receiver, so chained calls act on
		// that shared instance.
		return customProgressDialog;
	}

	/**
	 * 
	 * [Summary] setMessage
	 * 
	 * @param strMessage
	 * @return
	 * 
	 */
	public CustomProgressDialog setMessage(String strMessage) {
		return customProgressDialog;
	}

}
