/*
 * Shows one help entry: it reads the entry id from the launching intent, requests that entry from
 * the server, and fills the title, the time and a WebView with the returned fields. onCreate calls
 * initListener, which builds the progress dialog, sets up the nav bar, starts the request and then
 * configures the WebView. The response handler either fills the views or shows a toast, and it
 * closes the dialog in both cases.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.R;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.ArticleDetail;
import com.zalvelin.result.GetArticleDetail;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class FailureDetailActivity extends BaseActivity {

	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	
	@InjectView(id = R.id.txt_content_title)
	private TextView txtTitle;
	
	@InjectView(id = R.id.txt_time)
	private TextView txtTime;
	
	@InjectView(id = R.id.iv_line)
	private ImageView IvLine;

	@InjectView(id = R.id.web_content)
	private WebView webView;
	
	private Dialog dialog;
	/**
	 * Taken from the "id" extra, or 0 when the extra is absent. It is passed to getArticleDetail
	 * without any check.
	 */
	private int id;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_failure_detail);
		super.onPreInject();
	}

	public void initListener() {
		dialog = Dialogutils.CreateDialog(this, "正在获取资讯内容---");
		navBar.addTitle("详细内容");
		id = getIntent().getIntExtra("id", 0);
		System.out.println("文章id"+id);
		navBar.registerBackListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// The request starts before the WebView settings below are applied. The WebView only
		// receives content inside the success handler.
		getArticleDetail(id);
		
		webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		WebSettings ws = webView.getSettings();
		ws.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		ws.setRenderPriority(RenderPriority.HIGH);
	}
	
	/**
	 * 获取资讯信息
	 */
	public void getArticleDetail(int id) {
		API.getHelpDataDetail(id, new JsonHttpResponseHandler("gb2312") {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				GetArticleDetail result = JsonDataHelper.getArticleDetail(response);
				if (result.getStatus().getSucceed() == 1) {
					ArticleDetail detail = result.getData();
					txtTime.setText(detail.getAddingtime());
					txtTitle.setText(detail.getTitle());
					// The divider is made visible only when an entry is returned.
					IvLine.setVisibility(View.VISIBLE);
					// A null base URL loads the HTML with no origin against which relative links
					// could resolve. The content is prefixed with four tab characters.
					webView.loadDataWithBaseURL(null, "\t\t\t\t"+detail.getContent(), "text/html", "utf-8", null);
				} else {
					ToastUtil.createToast(FailureDetailActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
				}
				dialog.cancel();
				dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				ToastUtil.createToast(FailureDetailActivity.this, "获取失败", Toast.LENGTH_SHORT);
				dialog.cancel();
				dialog.dismiss();
			}
		});
		// Shown after the request is handed off. Both handlers cancel and dismiss it.
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}
}
