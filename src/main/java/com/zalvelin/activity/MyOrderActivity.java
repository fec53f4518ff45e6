/*
 * Lists the logged-in user's orders in a pull-to-refresh list, fetched from the server page by
 * page, and shows a placeholder view when there is nothing to list. Once a login is reported,
 * listeners are set up and page 1 is loaded behind a dialog. Pull-down restarts at page 1 and
 * pull-up requests the following page. The response callback uses mOperate to decide whether to
 * replace the adapter or extend it. Tapping an order opens its detail screen for a result, and an
 * OK result reloads the list from the start.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.adapter.MyOrderAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseLoginedActivity;
import com.zalvelin.model.MyOrder;
import com.zalvelin.model.User;
import com.zalvelin.result.GetMyOrderResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class MyOrderActivity extends BaseLoginedActivity implements AdapterView.OnItemClickListener {
    /**
     * Page numbers start at 1; refresh resets this value and loadMore raises it.
     */
    private int pageindex = 1;
    /**
     * Number of orders asked for in each request.
     */
    private int pagesize = 20;
    private Dialog dialog;
    @InjectView(id = R.id.navbar)
    private NavBar navBar;
    @InjectView(id = R.id.pull_refresh_list)
    private PullToRefreshListView mPullRefreshListView;
    @InjectView(id = R.id.empty_view)
    private ViewGroup vgEmptyView;
    /**
     * Only the latest page received; earlier pages live in the adapter.
     */
    private ArrayList<MyOrder> data;
    private MyOrderAdapter adapter;
    private final int OPERATE_INIT = 0;
    private final int OPERATE_REFRESH = 1;
    private final int OPERATE_MORE = 2;
    /**
     * Set by each trigger before geOrderList runs and read later in the callback; it keeps its
     * last value between requests.
     */
    private int mOperate = OPERATE_INIT;

    @Override
    public void onPreInject() {
        // The content view must exist before super.onPreInject so that the injected views can be
        // found.
        this.setContentView(R.layout.activity_order);
        super.onPreInject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initListener() {
        navBar.addTitle("我的订单");
        // geOrderList opens and closes this dialog, so it has to be created before the first
        // request.
        dialog = Dialogutils.CreateDialog(this, "正在获取信息...");
        navBar.registerBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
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
        mPullRefreshListView.setOnItemClickListener(this);
    }

    private void refresh() {
        mOperate = OPERATE_REFRESH;
        pageindex = 1;
        geOrderList();
    }

    private void loadMore() {
        mOperate = OPERATE_MORE;
        // Each pull-up asks for the next page and appends it to the list.
        pageindex++;
        geOrderList();
    }

    /**
     * Sends an asynchronous request for the current pageindex and pagesize. The result is applied
     * in the callbacks according to whatever mOperate holds when the response arrives.
     */
    private void geOrderList() {

        // 获取当前用户
        User user = AppContext.getInstance().getLoginUser();
        // The handler decodes the response as gb2312 before the JSON is parsed; the session
        // identifies the logged-in user.
        API.getMemberOrderList(user.getSession(), pageindex, pagesize, new JsonHttpResponseHandler("gb2312") {
            @Override
            public void onSuccess(JSONObject response) {
                GetMyOrderResult result = JsonDataHelper.getMyOrderResult(response);
                // A succeed value of 1 is the only case that touches the list.
                if (result.getStatus().getSucceed() == 1) {
                    data = result.getData();
                    // INIT and REFRESH build a new adapter, which replaces all pages shown so far; so
                    // does a pull-up when no earlier load built one.
                    if (mOperate != OPERATE_MORE || adapter == null) {
                        adapter = new MyOrderAdapter(MyOrderActivity.this, data);
                        mPullRefreshListView.setAdapter(adapter);
                        // The empty view is attached with each new adapter, so it appears when the
                        // first page holds no orders.
                        mPullRefreshListView.setEmptyView(vgEmptyView);
                    } else {
                        adapter.addList(data);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.createToast(MyOrderActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
                    // It is also attached when the server refuses. If no adapter exists yet, the
                    // list then shows the placeholder instead of staying blank.
                    mPullRefreshListView.setEmptyView(vgEmptyView);
                }
                // Both branches end by closing the dialog and calling onRefreshComplete, so the
                // pull indicator resets either way.
                dialog.cancel();
                dialog.dismiss();
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A failed pull-up asks for the same page again next time.
                if (mOperate == OPERATE_MORE) {
                    pageindex--;
                }
                ToastUtil.createToast(MyOrderActivity.this, "获取失败!", Toast.LENGTH_SHORT);
                dialog.cancel();
                dialog.dismiss();
                mPullRefreshListView.onRefreshComplete();
            }
        });
        // Only the initial load shows the dialog; the pull gestures have their own indicator.
        if (mOperate == OPERATE_INIT) {
            dialog.show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Reading the order through the AdapterView keeps the position aligned with any header
        // rows the pull-to-refresh list adds.
        MyOrder order = (MyOrder) arg0.getItemAtPosition(arg2);

        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("autoid", order.getAutoId());
        // The detail screen is started for a result with request code 0; onActivityResult checks
        // only the result code.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // refresh() goes back to page 1 and builds a new adapter, so the list is reloaded from
            // the start after the detail screen returns OK.
            refresh();
        }
    }

    @Override
    public void logined() {
        // initListener comes first because it creates the dialog. mOperate is still INIT, so this
        // first request shows the dialog and installs a new adapter.
        initListener();
        geOrderList();
    }

    @Override
    public void nologin() {
        // Without a logged-in user there is no session for the request, so the screen closes.
        finish();
    }
}
