/*
 * Inline loading indicator: a RelativeLayout that inflates loading_progress into itself. show
 * makes it visible and can also replace the message text. setMessage changes the text without
 * touching visibility. onComplete hides the view with GONE, so it takes no layout space.
 */
package com.zalvelin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvelin.R;

public class LoadingProgress extends RelativeLayout {

	private TextView txtMsg;

	public LoadingProgress(Context context) {
		super(context);
		initWidthContext(context);
	}

	public LoadingProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidthContext(context);
	}

	private void initWidthContext(Context ctx) {
		// attachToRoot is true, so the inflated views become children of this layout and txt_msg
		// can be found right away.
		LayoutInflater.from(ctx).inflate(R.layout.loading_progress, this, true);
		txtMsg = (TextView) findViewById(R.id.txt_msg);
	}

	/**
	 * 显示loading 控件
	 * 
	 * @param txt
	 */
	public void show(String txt) {
		setVisibility(View.VISIBLE);
		txtMsg.setText(txt);
	}

	/**
	 * Keeps whatever message text was set last.
	 */
	public void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * 设置显示文本信息
	 * 
	 * @param txt
	 */
	public void setMessage(String txt) {
		txtMsg.setText(txt);
	}

	/**
	 * 加载完毕
	 */
	public void onComplete() {
		setVisibility(View.GONE);
	}
}
