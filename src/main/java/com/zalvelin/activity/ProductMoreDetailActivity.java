/*
 * Shows a product's long description as HTML in a WebView. The id arrives as the "productId"
 * extra, getDesc requests the description, and a successful reply is loaded into the page while a
 * loading dialog covers the request.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.R;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.result.GetProductDetailDescResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class ProductMoreDetailActivity extends BaseActivity {
	@InjectView(id = R.id.product_detaildesc_nav)
	private NavBar navBar;
	@InjectView(id = R.id.webview)
	private WebView webView;

	private String productId = "";
	private Dialog dialog;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_product_more_detail);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	public void initListener() {
		navBar.addTitle("商品详情");
		// Created before getDesc, which shows it.
		dialog = Dialogutils.CreateDialog(ProductMoreDetailActivity.this,
				"正在加载---");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		productId = getIntent().getStringExtra("productId");
		webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		WebSettings ws = webView.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 把所有内容放到WebView组件等宽的一列中
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		// Called last so the WebView settings are in place before any content can load.
		getDesc(productId);
		
	}
	public void getDesc(String pid){
		API.getProductDetailDesc(pid, new JsonHttpResponseHandler("gb2312"){

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				GetProductDetailDescResult result = JsonDataHelper.getProductDetailDescResult(response);
				// Only a succeed value of 1 loads content; otherwise the server message is shown
				// and the page stays empty.
				if(result.getStatus().getSucceed()==1){
					String str=result.getData();
					// A null base URL loads the page as about:blank, so relative links in the
					// description have no site to resolve against.
					webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
				}else{
					ToastUtil.createToast(ProductMoreDetailActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
				}
				dialog.cancel();
				dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				ToastUtil.createToast(ProductMoreDetailActivity.this, "获取失败", Toast.LENGTH_SHORT);
				dialog.cancel();
				dialog.dismiss();
			}
		});
		// Shown after the request is queued; both callbacks close it.
		dialog.show();
	}

}
