/*
 * Shows the logged-in member's order messages in a pull-to-refresh list, twenty per page. After
 * login it wires the nav bar and pull listeners and loads page 1; pulling down resets to page 1
 * and pulling up asks for the next page. mOperate records which action started the current request
 * so the shared response handler knows whether to replace the adapter or append to it, and whether
 * to show the blocking dialog.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.adapter.MyOrderMessageAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseLoginedActivity;
import com.zalvelin.model.OrderMessage;
import com.zalvelin.model.User;
import com.zalvelin.result.GetMyOrderMessageResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class OrderMessageActivity extends BaseLoginedActivity {
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	private Dialog dialog;
	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	private MyOrderMessageAdapter adapter;
	private ArrayList<OrderMessage> data;
	
	/**
	 * Page numbers start at 1; refresh resets it, loadMore raises it before the request, and a
	 * failed load-more lowers it again.
	 */
	private int pageindex = 1; // 页数
	private int pagesize = 20; // 每页数量
	private final int OPERATE_INIT = 0;
	private final int OPERATE_REFRESH = 1;
	private final int OPERATE_MORE = 2;
	
	/**
	 * Left at its last value after each request, so once any pull has happened the blocking dialog
	 * is never shown again.
	 */
	private int mOperate = OPERATE_INIT;

	/**
	 * The layout is set before the base class runs its own pre-inject step.
	 */
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_order_message);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public void initListener() {
		navBar.addTitle("订单消息");
		dialog = Dialogutils.CreateDialog(this, "正在获取信息---");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderMessageActivity.this.onBackPressed();
			}
		});

		// 添加下拉刷新和上拉加载事件监听器.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMore();
			}
		});
	}

	private void refresh() {
		mOperate = OPERATE_REFRESH;
		pageindex = 1;
		geOrderList();
	}
	
	/**
	 * Example: while on page 2 a pull-up requests page 3; if that fails, onFailure puts the index
	 * back to 2 so the next pull retries page 3.
	 */
	private void loadMore() {
		mOperate = OPERATE_MORE;
		pageindex++;
		geOrderList();
	}

	/**
	 * Falls back to an empty User when nobody is logged in, so the request is still sent.
	 */
	private void geOrderList() {
		User user = AppContext.getInstance().getLoginUser();
		if (user == null)
			user = new User();

		API.getMemberOrderMessageList(user.getSession(), pageindex, pagesize,
				new JsonHttpResponseHandler("gb2312") {
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						GetMyOrderMessageResult result = JsonDataHelper
								.getMyOrderMessageResult(response);
						 if (result.getStatus().getSucceed() == 1) {
							data = result.getData();
							 // Replaces the list for the initial load and refreshes, or when no
							 // adapter exists yet; only a load-more with an existing adapter
							 // appends the new page.
							 if (mOperate != OPERATE_MORE || adapter == null) {
								 adapter = new MyOrderMessageAdapter(OrderMessageActivity.this, data);
								 mPullRefreshListView.setAdapter(adapter);
							 } else {
							     adapter.addList(data);
							     adapter.notifyDataSetChanged();
							 }
						} else {
							ToastUtil.createToast(OrderMessageActivity.this,
									result.getStatus().getMsg(),
									Toast.LENGTH_SHORT);
						}
						dialog.cancel();
						dialog.dismiss();
						// Called on both success and failure so the pull indicator always stops.
						mPullRefreshListView.onRefreshComplete();
						
					};

					public void onFailure(Throwable e) {
						super.onFailure(e);
						if (mOperate == OPERATE_MORE)
							pageindex--;
						ToastUtil.createToast(OrderMessageActivity.this, "获取失败!",
								Toast.LENGTH_SHORT);
						dialog.cancel();
						dialog.dismiss();
						mPullRefreshListView.onRefreshComplete();
					};
				});
		// Only the first load blocks with the dialog; pulls rely on the list's own indicator.
		if (mOperate == OPERATE_INIT)
		    dialog.show();
	}

	@Override
	public void logined() {
		initListener();
		geOrderList();
	}

	@Override
	public void nologin() {
		finish();
	}

}
