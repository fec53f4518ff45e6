/*
 * Shows the logged-in user's points history in a paged pull-to-refresh list, with the current
 * point total above it. refresh resets pageindex to 1, loadMore advances it, and geRecordList
 * requests that page with the user's session. The response callback replaces or extends the
 * adapter according to mOperate. The progress dialog shows only on the first load, since nothing
 * sets mOperate back to OPERATE_INIT.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.adapter.IntegralRecordAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.Record;
import com.zalvelin.model.User;
import com.zalvelin.result.GetMyIntegralRecordResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class IntegralRecordActivity extends BaseActivity{
	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;

	@InjectView(id = R.id.txt_total)
	private TextView tvTotal;

	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	private Dialog dialog;
	
	private IntegralRecordAdapter adapter;
	
	private ArrayList<Record> data;

	/**
	 * Pages start at 1: the first load and a pull-down refresh request page 1, and each pull-up the
	 * next page.
	 */
	private int pageindex = 1;

	private int pagesize = 20;
	// 初始化
	private final int OPERATE_INIT = 0x0000;
	// 下拉
	private final int OPERATE_REFRESH = 0x0001;
	// 上拉
	private final int OPERATE_MORE = 0x0002;
	private int mOperate = OPERATE_INIT;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_record_list);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	/**
	 * The title, the dialog and the pull listeners are set up before the first request, so its
	 * callbacks find the dialog and the list ready.
	 */
	public void initListener() {
		navBar.addTitle("积分记录");
		dialog = Dialogutils.CreateDialog(IntegralRecordActivity.this, "请稍候...");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntegralRecordActivity.this.onBackPressed();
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
		geRecordList();
	}

	// 下拉
	private void refresh() {
		mOperate = OPERATE_REFRESH;
		pageindex = 1;
		geRecordList();
	}

	// 加载更多
	private void loadMore() {
		mOperate = OPERATE_MORE;
		// The index is raised before the request is sent. For example, at page 2 a pull-up asks
		// for page 3; if that fails, onFailure puts the index back to 2, and the next pull-up asks
		// for page 3 again.
		pageindex++;
		geRecordList();
	}

	public void geRecordList() {
		// Assumes a logged-in user; if getLoginUser returned null, the getSession call would throw
		// before any request is sent.
		User user = AppContext.getInstance().getLoginUser();
		API.getMemberPointLogList(user.getSession(), pageindex, pagesize,
				new JsonHttpResponseHandler("gb2312") {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						GetMyIntegralRecordResult result = JsonDataHelper
								.getMyIntegralRecordResult(response);
						if (result.getStatus().getSucceed() == 1) {
							data = result.getData();
							// The total is rewritten by every successful page that carries ext, so
							// a refresh or a pull-up also updates it. Without ext, the earlier
							// text stays.
							if (result.getExt() != null) {
								tvTotal.setText(String.format("您的当前积分:%s",
										result.getExt().PointTotal));
							}
							// INIT and REFRESH replace the adapter. MORE appends to the current
							// one, or builds it when no earlier load succeeded.
							if (mOperate != OPERATE_MORE || adapter == null) {
								adapter = new IntegralRecordAdapter(
										IntegralRecordActivity.this, data);
								mPullRefreshListView.setAdapter(adapter);
							} else {
								adapter.addList(data);
								adapter.notifyDataSetChanged();
							}

						} else {
							// A non-success status shows the server's message and leaves the list
							// and page index as they were.
							ToastUtil.createToast(IntegralRecordActivity.this,
									result.getStatus().getMsg(),
									Toast.LENGTH_SHORT);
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
						ToastUtil.createToast(IntegralRecordActivity.this,
								"获取失败!", Toast.LENGTH_SHORT);
						dialog.cancel();
						dialog.dismiss();
						mPullRefreshListView.onRefreshComplete();
					}
				});
		// The request is already queued when the dialog appears, and both of its callbacks cancel
		// and dismiss the dialog.
		if (mOperate == OPERATE_INIT) {
			dialog.show();
		}

	}
	
}
