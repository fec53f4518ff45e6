/*
 * Shows an advertisement's detail page in a WebView, loading the URL passed in the "detail_url"
 * extra. It needs no login and sets itself up directly in onCreate.
 */
package com.zalvelin.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.zalvelin.R;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.Strings;

public class AdvDetailActivity extends BaseActivity {
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectView(id = R.id.webview)
	private WebView webView;
	@InjectBundleExtra(key = "detail_url")
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navBar.addTitle("广告详细");
		navBar.registerBackListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		
		// 设置可以支持缩放 
		webView.getSettings().setBuiltInZoomControls(true); 
		// 自适应屏幕
		webView.getSettings().setUseWideViewPort(true);
		// Together with the wide viewport, this zooms the page out to fit the screen width.
		webView.getSettings().setLoadWithOverviewMode(true);

		// With no URL the WebView stays blank.
		if (!Strings.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_advdetail);
	}
}
