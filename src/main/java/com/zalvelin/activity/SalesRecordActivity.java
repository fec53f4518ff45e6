/*
 * Shows the logged-in user's sales records as a paged, pull-to-refresh list. logined() wires the
 * listeners and makes the first load, and nologin() just finishes. Pulling down reloads page 1 and
 * pulling up requests the next page. refresh and loadMore set mOperate and pageindex before the
 * shared request, and its callbacks read both to choose between replacing the list and appending
 * to it. The dialog appears only on the first load; later loads use the list's own pull indicator.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.adapter.SalesRecordAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseLoginedActivity;
import com.zalvelin.model.SaleRecordInfo;
import com.zalvelin.model.User;
import com.zalvelin.result.GetMySalesRecordResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class SalesRecordActivity extends BaseLoginedActivity {

	@InjectView(id=R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * 顶部导航条
	 */
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	/**
	 * 数据加载提示框
	 */
	private Dialog dialog;
	
	private ArrayList<SaleRecordInfo> data;
	private SalesRecordAdapter adapter;
	/**
	 * The initial load and a refresh send page 1, and each load-more adds 1 to the current value
	 * (taken back if it fails).
	 */
	private int  pageindex=1;
	/**
	 * Each request asks for 20 records per page.
	 */
	private int  pagesize=20;
	
	private final int OPERATE_INIT = 0;
	private final int OPERATE_REFRESH = 1;// 刷新
	private final int OPERATE_MORE = 2;// 加载更多
	/**
	 * Starts as INIT for the first load. After any pull it holds REFRESH or MORE and never returns
	 * to INIT.
	 */
	private int mOperate = OPERATE_INIT;
	
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_sales_record);
		super.onPreInject();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void initListener(){
		navBar.addTitle("消费记录");
		// The dialog is created here, and logined() runs this before getSalesRecordList, which
		// shows the dialog.
		dialog = Dialogutils.CreateDialog(this, "正在获取信息---");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		
		// The two-way listener separates pull down (refresh) from pull up (load more).
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadMore();
			}

		});
		
		
	}

	private void refresh() {
		mOperate = OPERATE_REFRESH;
		pageindex=1;
		getSalesRecordList();
	}

	private void loadMore() {
		mOperate = OPERATE_MORE;
		// With pages 1 and 2 loaded, this asks for page 3; if that fails, onFailure sets it back
		// to 2.
		pageindex += 1;
		getSalesRecordList();
	}

	/**
	 * 获取消费记录
	 */
	private void getSalesRecordList(){
		User user = AppContext.getInstance().getLoginUser();
    	// With no logged-in user, a blank User supplies the session value for the request.
    	if(user == null){
    		user = new User();
    	}
    	API.getSaleRecord(user.getSession(),pageindex,pagesize, new JsonHttpResponseHandler("gb2312"){
    		@Override
    		public void onSuccess(JSONObject response) {
    			GetMySalesRecordResult result = JsonDataHelper.getMySalesRecordResult(response);
    			if(result.getStatus().getSucceed()==1){
    				// data holds only the latest page, not the whole list.
    				data=result.getData();
    				// INIT and REFRESH both build a new adapter that replaces the list. MORE
    				// appends to the existing adapter, or builds one when there is none yet.
    				if(mOperate != OPERATE_MORE || adapter == null){
    					adapter = new SalesRecordAdapter(SalesRecordActivity.this, data);
    					mPullRefreshListView.setAdapter(adapter);
    				}else{
    					// The new page is appended to the adapter's list, and notifyDataSetChanged
    					// redraws the rows.
    					adapter.addList(data);
    					adapter.notifyDataSetChanged();
    				}
    			}else{
    				ToastUtil.createToast(SalesRecordActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
    			}
          	  	dialog.cancel();
          	  	dialog.dismiss();
          	  	// Ends the pull indicator whatever the status, so a refresh cannot stay spinning.
          	  	mPullRefreshListView.onRefreshComplete();
    		};
    		@Override
    		public void onFailure(Throwable e) {
    			super.onFailure(e);
    			// A failed load-more is asked for again by the next one.
    			if(mOperate == OPERATE_MORE){
    				pageindex -= 1;
    			}
    			ToastUtil.createToast(SalesRecordActivity.this, "获取失败!", Toast.LENGTH_SHORT);
    			dialog.cancel();
        	  	dialog.dismiss();
        	  	mPullRefreshListView.onRefreshComplete();
    		}
    	});
    	// Only the first load shows the dialog, because a pull already shows its own progress.
    	if(mOperate == OPERATE_INIT){
    		dialog.show();
    	}
	}
	
	@Override
	public void logined() {
		initListener();
		getSalesRecordList();
	}

	@Override
	public void nologin() {
		finish();
	}

	
	
}
