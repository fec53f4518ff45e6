/*
 * Shows the comments for one product in a pull-to-refresh list. The product id comes from the
 * launching intent's "productId" extra, and the first page is requested as soon as the listeners
 * are set up. Pulling down reloads page 1, and pulling up requests the next page. The mOperate
 * flag, read when the response arrives, decides whether the handler builds a new adapter or
 * appends to the current one.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.R;
import com.zalvelin.adapter.CommentListAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.Comment;
import com.zalvelin.result.GetCommentListResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class ProductCommonActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	private CommentListAdapter adapter;
	private Dialog dialog;
	/**
	 * Starts at 1, so the first request asks for page 1 without any reset.
	 */
	private int pageindex = 1;
	private int pagesize = 20;// 默认显示20个数据
	private ArrayList<Comment> data;
	/**
	 * 返回数据后删除list中的数据
	 */
	private final int OPERATE_INIT = 0;
	/**
	 * 返回数据后，替换list中的数据
	 */
	private final int OPERATE_REFRESH = 1;
	/**
	 * 返回数据后，添加到list后面
	 */
	private final int OPERATE_MORE = 2;
	/**
	 * 标记操作，OPERATE_INT初始化数据，OPERATE_REFRESH刷新，OPERATE_MORE添加更多数据
	 */
	private int mOperate = OPERATE_INIT;
	private String productId = "";
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@Override
	public void onPreInject() {
		// Sets the layout before the base pre-inject step, so its views exist when the @InjectView
		// fields are filled.
		this.setContentView(R.layout.activity_product_comment);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initListener uses navBar and mPullRefreshListView, so it runs after the base onCreate.
		initListener();
	}

	public void initListener() {
		dialog = Dialogutils.CreateDialog(this,
				"\u6b63\u5728\u83b7\u53d6\u8bc4\u8bba\u4fe1\u606f---");
		navBar.addTitle("用户评论");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductCommonActivity.this.onBackPressed();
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
		// 下载数据
		productId = getIntent().getStringExtra("productId");
		// mOperate is still OPERATE_INIT here, so this first load shows the dialog and builds the
		// adapter.
		geCommentList(productId);
	}

	private void refresh() {
		mOperate = OPERATE_REFRESH;
		pageindex = 1;
		geCommentList(productId);
	}

	private void loadMore() {
		mOperate = OPERATE_MORE;
		// The next page; the handler appends it to the adapter built by an earlier load.
		pageindex += 1;
		geCommentList(productId);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
	}

	public void geCommentList(String productId) {
		API.getCommentList(productId, pageindex, pagesize,
				new JsonHttpResponseHandler("gb2312") {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						GetCommentListResult result = JsonDataHelper
								.getCommentListResult(response);
						if (result.getStatus().getSucceed() == 1) {
							data = result.getData();
							// INIT and REFRESH build a new adapter that replaces the list, while
							// MORE appends to the existing one.
							if (mOperate != OPERATE_MORE) {
								adapter = new CommentListAdapter(
										ProductCommonActivity.this, data);
								mPullRefreshListView.setAdapter(adapter);
							} else {
								adapter.addList(data);
								adapter.notifyDataSetChanged();
							}
						} else {
							ToastUtil.createToast(
									ProductCommonActivity.this, result
											.getStatus().getMsg(),
									Toast.LENGTH_SHORT);
						}
						dialog.cancel();
						dialog.dismiss();
						// Stops the pull indicator on every response, whatever the status.
						mPullRefreshListView.onRefreshComplete();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						ToastUtil.createToast(
								ProductCommonActivity.this, "获取失败!",
								Toast.LENGTH_SHORT);
						dialog.cancel();
						dialog.dismiss();
						mPullRefreshListView.onRefreshComplete();
					}
				});
		// Refresh and pull-up show no dialog; only the first load does.
		if (mOperate == OPERATE_INIT) {
			dialog.show();
		}
	}

}
