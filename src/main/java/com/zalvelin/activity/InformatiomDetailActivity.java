/*
 * Shows one news article: its title and HTML body are requested by id and rendered into a TextView
 * and a WebView. The Article comes from the "article" serializable extra that the list screen
 * sets; its id drives the request and its share fields feed the share button. A progress dialog
 * shows while the request runs, and both callbacks close it.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.Article;
import com.zalvelin.model.ArticleDetail;
import com.zalvelin.result.GetArticleDetail;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class InformatiomDetailActivity extends BaseActivity {

	private Dialog dialog;

	@InjectView(id = R.id.navbar)
	private NavBar navBar;

	@InjectView(id = R.id.txt_information_title)
	private TextView txtTitle;

	@InjectView(id = R.id.web_content)
	private WebView webView;

	private Article article;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_information_detail);
		super.onPreInject();
	}

	/**
	 * Assumes the "article" extra is present; a missing one makes the getAutoId call throw. The
	 * same Article object supplies the share content and the share URL when the share button is
	 * tapped.
	 */
	public void initListener() {
		dialog = Dialogutils.CreateDialog(this, "正在获取资讯内容---");
		navBar.addTitle("新闻详细");

		article = (Article) getIntent().getSerializableExtra("article");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InformatiomDetailActivity.this.onBackPressed();
			}
		});
		navBar.registerShareListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppContext.showShare(false, article.getShareContent(),
						article.getShareUrl());
			}
		});
		getArticleDetail(article.getAutoId());

		// 将背景设置成透明
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings ws = webView.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置网页自适应屏幕大小
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
	}

	/**
	 * The response body is decoded as gb2312. Only a status with succeed == 1 fills the views; any
	 * other status just closes the dialog, so the title and body stay empty.
	 */
	public void getArticleDetail(int artileId) {
		API.getArtilceDetail(artileId, new JsonHttpResponseHandler("gb2312") {
			@Override
			public void onSuccess(JSONObject response) {
				GetArticleDetail result = JsonDataHelper
						.getArticleDetail(response);
				if (result.getStatus().getSucceed() == 1) {
					ArticleDetail articleDetail = result.getData();
					txtTitle.setText(articleDetail.getTitle());

					// Four tab characters are placed before the HTML body. The body is loaded with
					// no base URL, so relative links in it have nothing to resolve against.
					String content = "\t\t\t\t" + articleDetail.getContent();
					webView.loadDataWithBaseURL(null, content, "text/html",
							"utf-8", null);

				}
				dialog.cancel();
				dialog.dismiss();
			}

			@Override
			public void onFailure(java.lang.Throwable e) {
				super.onFailure(e);
				dialog.cancel();
				dialog.dismiss();
			};
		});
		dialog.show();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

}
