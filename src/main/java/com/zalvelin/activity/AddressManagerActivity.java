/*
 * Shows the user's delivery addresses in a pull-to-refresh list, fetched from the server a page at
 * a time. Once login is confirmed it wires the nav bar and list and fetches page 1. mOperate
 * records which action started the current request, and pageindex records the page; the response
 * handler reads both to decide whether to replace the adapter or append to it. The add button
 * opens AddAdressActivity, and a RESULT_OK from it triggers a refresh. When opened with
 * "address_operation_type" set to "Select", tapping a row returns that address to the caller.
 */
package com.zalvelin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.adapter.AddressAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseLoginedActivity;
import com.zalvelin.model.Address;
import com.zalvelin.model.User;
import com.zalvelin.result.GetAddressListResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.Strings;
import org.json.JSONObject;

public class AddressManagerActivity extends BaseLoginedActivity implements OnItemClickListener {
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	
	/**
	 * Holds only the most recently received page, not the whole list shown.
	 */
	private ArrayList<Address> data;
	private AddressAdapter adapter;
	private Dialog dialog;
	/**
	 * Optional extra; only the exact value "Select" changes what a row tap does.
	 */
	@InjectBundleExtra(key = "address_operation_type")
	private String addressOperationType;
	
	/**
	 * Pages are 1-based, with pagesize rows per request; pageindex 3 asks for rows 41 to 60.
	 */
	private int pageindex=1;
	private int pagesize=20;
	private final int OPERATE_INIT = 0;
	private final int OPERATE_REFRESH = 1;
	private final int OPERATE_MORE = 2;
	/**
	 * Starts at OPERATE_INIT and is never set back to it, so only the very first load shows the
	 * blocking dialog.
	 */
	private int mOperate = OPERATE_INIT;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_address_manager);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initListener() {
		navBar.addTitle("收货信息");
		dialog = Dialogutils.CreateDialog(this, "正在获取信息---");
		navBar.registerBackListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		navBar.registerAddListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressManagerActivity.this,AddAdressActivity.class);
				// onActivityResult ignores the request code and reacts only to RESULT_OK.
				startActivityForResult(intent, 0);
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
	}
	
	private void refresh(){
		mOperate = OPERATE_REFRESH;
		// Going back to page 1 means the next pull-up asks for page 2.
		pageindex=1;
		geAddressList();
	}
	
	private void loadMore(){
		mOperate = OPERATE_MORE;
		// The page is advanced before the request; a failure steps it back.
		pageindex++;
		geAddressList();
	}

	public void geAddressList() {
		User user = AppContext.getInstance().getLoginUser();
		API.getMemberDeliverAddressList(user.getSession(),pageindex,pagesize, new JsonHttpResponseHandler("gb2312"){
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				// On a server-reported failure the list and adapter are left as they were and only
				// the message is shown.
				super.onSuccess(statusCode, response);
				GetAddressListResult result=JsonDataHelper.getAddressListResult(response);
				if (result.getStatus().getSucceed()==1) {
					data=result.getData();
					// The first load and a refresh replace the adapter. Load-more appends to the
					// existing one, or builds it when no earlier load did.
					if(mOperate != OPERATE_MORE || adapter == null){
						adapter = new AddressAdapter(AddressManagerActivity.this, data);
						mPullRefreshListView.setAdapter(adapter);
					}else{
						adapter.addList(data);
						adapter.notifyDataSetChanged();
					}
				}else{
					ToastUtil.createToast(AddressManagerActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
				}
				// The dialog and the pull indicator are closed whether or not the server accepted
				// the request.
				dialog.cancel();
				dialog.dismiss();
				// Ends the pull-to-refresh spinner; without this call the header or footer would
				// stay in its loading state.
				mPullRefreshListView.onRefreshComplete();
			}
			@SuppressWarnings("deprecation")
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				// A failed pull-up asks for the same page again next time.
				if (mOperate == OPERATE_MORE) {
					pageindex--;
				}
				ToastUtil.createToast(AddressManagerActivity.this, "获取失败!", Toast.LENGTH_SHORT);
				dialog.cancel();
				dialog.dismiss();
				mPullRefreshListView.onRefreshComplete();
			}
		});
		// The request is asynchronous, so the dialog is shown after it is queued. Pull actions
		// rely on the list's own indicator instead.
		if (mOperate == OPERATE_INIT) {
			dialog.show();
		} 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Reloads from page 1 and replaces the adapter, so a newly added address shows up.
			refresh();
		} 
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// 判断是否是 选择地址
		Address address = (Address) parent.getItemAtPosition(position);
		// In any other mode a tap does nothing; the comparison is case-sensitive.
		if (!Strings.isEmpty(addressOperationType)&& addressOperationType.equals("Select")) {
			Intent intent = getIntent();
			intent.putExtra("select_address", address);
			// The incoming intent is reused to carry the chosen address back to the caller.
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void logined() {
		initListener();
		// The first fetch runs with mOperate still at OPERATE_INIT, so it builds the adapter and
		// shows the dialog.
		mPullRefreshListView.setOnItemClickListener(this);
		geAddressList();
	}

	@Override
	public void nologin() {
		finish();
	}
}
