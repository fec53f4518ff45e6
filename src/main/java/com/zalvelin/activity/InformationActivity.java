/*
 * Lists news articles page by page in a pull-to-refresh list and opens the detail screen for a
 * tapped article. pageindex, pagesize and mOperate are shared between the pull hooks and the
 * response callbacks. refresh and loadMore set the operation and the page, getArticleList requests
 * that page, and the callbacks read mOperate to decide whether to replace or extend the adapter.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.R;
import com.zalvelin.adapter.InformationItemAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.Article;
import com.zalvelin.result.GetArticleListResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class InformationActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;

	@InjectView(id = R.id.navbar)
	private NavBar navBar;

	private InformationItemAdapter adapter;

	private Dialog dialog;

	private ArrayList<Article> data;

	/**
	 * Current page number, starting at 1; refresh resets it and loadMore advances it.
	 */
	private int pageindex = 1;

	private int pagesize = 20;
	// 初始化
	private final int OPERATE_INIT = 0x0000;
	// 下拉
	private final int OPERATE_REFRESH = 0x0001;
	// 上拉
	private final int OPERATE_MORE = 0x0002;
	/**
	 * Holds the last operation and is not reset after a response. Because only the first load runs
	 * with OPERATE_INIT, only that load shows the dialog.
	 */
	private int mOperate = OPERATE_INIT;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_information);
		super.onPreInject();
	}

	/**
	 * The first page is requested at the end, once the pull and item listeners are in place.
	 */
	public void initListener() {
		dialog = Dialogutils.CreateDialog(this, "正在获取资讯信息---");
		navBar.addTitle("世宇资讯");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InformationActivity.this.onBackPressed();
			}
		});

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadMore();
					}
				});
		mPullRefreshListView.setOnItemClickListener(this);

		getArticleList();
	}

	// 下拉
	private void refresh() {
		mOperate = OPERATE_REFRESH;
		pageindex = 1;
		getArticleList();
	}

	// 加载更多
	private void loadMore() {
		mOperate = OPERATE_MORE;
		// The index is advanced before the request; a failed request steps it back.
		pageindex++;
		getArticleList();
	}

	/**
	 * Each callback closes the dialog and ends the list's refreshing state, so the pull indicator
	 * does not keep spinning. For example, after page 1 loads, a pull-up asks for page 2 and
	 * appends it; if that request fails, pageindex goes back to 1 and the next pull-up asks for
	 * page 2 again.
	 */
	public void getArticleList() {
		API.getArtilceList(pageindex, pagesize, new JsonHttpResponseHandler(
				"gb2312") {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				GetArticleListResult result = JsonDataHelper
						.getArticleListResult(response);
				if (result.getStatus().getSucceed() == 1) {
					data = result.getData();
					// INIT and REFRESH build a new adapter, so page 1 replaces whatever was shown.
					// MORE appends to the existing adapter, or builds one when no earlier load
					// succeeded.
					if (mOperate != OPERATE_MORE || adapter == null) {
						adapter = new InformationItemAdapter(
								InformationActivity.this, data);
						mPullRefreshListView.setAdapter(adapter);
					} else {
						adapter.addList(data);
						adapter.notifyDataSetChanged();
					}

				} else {
					// A non-success status shows the server's message and leaves the current list
					// and page index as they were.
					ToastUtil.createToast(InformationActivity.this, result
							.getStatus().getMsg(), Toast.LENGTH_SHORT);
				}
				dialog.cancel();
				dialog.dismiss();
				mPullRefreshListView.onRefreshComplete();
			}

			@Override
			public void onFailure(java.lang.Throwable e) {
				super.onFailure(e);
				// A failed pull-up is asked for again by the next one.
				if (mOperate == OPERATE_MORE) {
					pageindex--;
				}
				ToastUtil.createToast(InformationActivity.this, "获取失败!",
						Toast.LENGTH_SHORT);
				dialog.cancel();
				dialog.dismiss();
				mPullRefreshListView.onRefreshComplete();
			}
		});
		if (mOperate == OPERATE_INIT) {
			dialog.show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	/**
	 * The tapped Article is passed whole as a serializable extra, and the detail screen reads it
	 * back under the same "article" key.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Article article = (Article) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, InformatiomDetailActivity.class);
		intent.putExtra("article", article);
		startActivity(intent);
	}

}
