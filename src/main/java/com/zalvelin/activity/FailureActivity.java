/*
 * Shows a paged list of help entries for one type, fetched from the server and filtered by an
 * optional keyword, and opens the detail screen for a tapped entry. onCreate wires the nav bar and
 * the pull-to-refresh list, then loads page one. Pull-down goes through refresh, pull-up goes
 * through loadMore, and the search button stores the typed text as the keyword before refreshing.
 * All three paths end in doSearch, whose response handler reads mOperate to decide whether to
 * replace or extend the adapter and whether to roll back pageindex.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.R;
import com.zalvelin.adapter.HelpDataAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.HelpData;
import com.zalvelin.result.GetHelpDataResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class FailureActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	
	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	
	@InjectView(id = R.id.et_msg)
	private EditText et_msg;
	
	@InjectView(click = true, id = R.id.btn_search)
	private Button btn_search;
	
	private ArrayList<HelpData> data;
	private HelpDataAdapter adapter;
	private Dialog dialog; 
	/**
	 * Read from the "typeid" intent extra, defaulting to 1 when the extra is absent, and sent with
	 * every page request.
	 */
	private int typeid;
	
	/**
	 * Pages start at 1. Refresh resets to 1, and load-more adds one before sending the request
	 * (and takes it back if the request fails).
	 */
	private int pageindex = 1;
	private int pagesize = 20;
	
	/**
	 * mOperate records which path issued the latest request. It is never reset, so after the first
	 * refresh or load-more it no longer equals OPERATE_INIT.
	 */
	private final int OPERATE_INIT = 0;
	private final int OPERATE_REFRESH = 1;
	private final int OPERATE_MORE = 2;
	private int mOperate = OPERATE_INIT;
	
	/**
	 * Null until the search button is pressed. After that, refresh and load-more keep sending the
	 * last searched text, even though the edit box is cleared on each response.
	 */
	private String  keyword = null;

	@Override
	public void onPreInject() {
		// The layout is set before super.onPreInject so the @InjectView fields above can be found
		// in it.
		setContentView(R.layout.activity_failure_list);
		super.onPreInject();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ininListener();
	}

	/**
	 * 初始化列表
	 */
	private void ininListener() {
		navBar.addTitle("常见故障与排查");
		typeid = getIntent().getIntExtra("typeid", 1);
		dialog = Dialogutils.CreateDialog(this, "正在搜索中---");
		navBar.registerBackListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMore();
			}
		});
		
		mPullRefreshListView.setOnItemClickListener(this);
		
		doSearch(keyword);
		
	}
	
	/**
	 * 刷新
	 */
	private void refresh() {
		mOperate = OPERATE_REFRESH;
		pageindex  = 1;
		doSearch(keyword);
	}
	
	/**
	 * 加载更多
	 */
	private void loadMore() {
		mOperate = OPERATE_MORE;
		pageindex ++;
		doSearch(keyword);
	}
	
	/**
	 * 根据关键字搜索
	 */
	private void doSearch(String keyword) {
		// The keyword parameter shadows the field, and every caller passes the field. Both
		// handlers clear the search box and call onRefreshComplete, so the pull indicator stops
		// whatever the outcome.
		API.getHelpFAQ(typeid,pageindex,pagesize,keyword,new JsonHttpResponseHandler("gb2312") {
			@Override
			public void onSuccess(JSONObject response) {
				GetHelpDataResult result = JsonDataHelper.getHelpDataResult(response);
				if (result.getStatus().getSucceed() == 1) {
					// data holds only the page just received, not the whole list on screen.
					data = result.getData();
					// Init and refresh rebuild the adapter from this page alone. Load-more
					// appends, or builds the adapter when no earlier response did.
					if(mOperate != OPERATE_MORE || adapter == null){
						adapter = new HelpDataAdapter(FailureActivity.this,data);
						mPullRefreshListView.setAdapter(adapter);
					}else{
						adapter.addList(data);
						adapter.notifyDataSetChanged();
					}

				} else {
					ToastUtil.createToast(FailureActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
				}
				dialog.cancel();
				dialog.dismiss();
				et_msg.setText("");
				mPullRefreshListView.onRefreshComplete();
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// A failed load-more is asked for again by the next one.
				if(mOperate == OPERATE_MORE){
					pageindex --;
				}
				ToastUtil.createToast(FailureActivity.this, "获取失败!", Toast.LENGTH_SHORT);
				et_msg.setText("");
				dialog.cancel();
				dialog.dismiss();
				mPullRefreshListView.onRefreshComplete();
			}
		});
		// The blocking dialog is shown only for the first load. Later requests, including the
		// search button's, rely on the pull-to-refresh indicator instead.
		if(mOperate == OPERATE_INIT){
			dialog.show();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Reads the item through the parent view rather than the data field, because after a
		// load-more data holds only the last page.
		HelpData data = (HelpData) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, FailureDetailActivity.class);
		// FailureDetailActivity reads this value as its "id" extra.
		intent.putExtra("id", data.getAutoId());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// An empty box gives an empty keyword rather than null, and the search restarts from page
		// one.
		if(v == btn_search){
			keyword = et_msg.getText().toString();
			refresh();
		}
	}

}
