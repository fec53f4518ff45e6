/*
 * Shows the logged-in user's collected products in a pull-to-refresh list that is loaded from the
 * server one page at a time. After a login is reported, listeners are wired and page 1 is fetched
 * behind a blocking dialog. Pull-down reloads from page 1 and pull-up asks for the next page. Each
 * trigger sets pageindex and mOperate before the request, and the response callback reads them
 * again to either install a fresh adapter or append to the current one. Tapping a row opens that
 * product's detail screen.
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
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.adapter.MyCollectionAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseLoginedActivity;
import com.zalvelin.model.MyCollection;
import com.zalvelin.model.User;
import com.zalvelin.result.MyCollectionResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class MyCollectionActivity extends BaseLoginedActivity implements AdapterView.OnItemClickListener {
    /**
     * Page numbers start at 1; refresh puts this back to 1 and each pull-up advances it by one.
     */
    private int pageindex = 1;
    /**
     * Number of rows asked for in each request.
     */
    private int pagesize = 20;
    private Dialog dialog;
    @InjectView(id = R.id.navbar)
    private NavBar navBar;
    @InjectView(id = R.id.pull_refresh_list)
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Holds only the page received last, not every row on screen; the adapter keeps the
     * accumulated rows.
     */
    private ArrayList<MyCollection> data;
    private MyCollectionAdapter adapter;
    private final int OPERATE_INIT = 0;
    private final int OPERATE_REFRESH = 1;
    private final int OPERATE_MORE = 2;
    /**
     * Records which trigger started the current request. The callback reads it to choose between
     * replacing and appending, and it keeps its value until the next trigger overwrites it.
     */
    private int mOperate = OPERATE_INIT;

    @Override
    public void onPreInject() {
        // The layout is set before super.onPreInject so that the views named by @InjectView exist
        // when they are looked up.
        this.setContentView(R.layout.activity_my_collection);
        super.onPreInject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initListener() {
        navBar.addTitle("我的收藏");
        // getCollectionList uses this dialog, so initListener has to run before the first fetch.
        dialog = Dialogutils.CreateDialog(this, "请稍候...");
        navBar.registerBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // OnRefreshListener2 gives separate callbacks, so pull-down and pull-up can take different
        // paths.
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
        getCollectionList();
    }

    private void loadMore() {
        mOperate = OPERATE_MORE;
        pageindex++;
        getCollectionList();
    }

    /**
     * The request is asynchronous and its callbacks read mOperate and pageindex only when the
     * response arrives, so callers must set both before calling.
     */
    private void getCollectionList() {

        // 获取当前用户
        User user = AppContext.getInstance().getLoginUser();
        // The session comes from the logged-in user, and the handler decodes the response body as
        // gb2312 before parsing it as JSON.
        API.getMyCollection(user.getSession(), pageindex, pagesize, new JsonHttpResponseHandler("gb2312") {
            @Override
            public void onSuccess(JSONObject response) {
                MyCollectionResult result = JsonDataHelper.getMyCollectionResult(response);
                // Any succeed value other than 1 leaves the list untouched and shows the server's
                // message instead.
                if (result.getStatus().getSucceed() == 1) {
                    data = result.getData();
                    // INIT and REFRESH build a new adapter, which resets both the list and the
                    // scroll position. MORE builds one too when no earlier load did.
                    if (mOperate != OPERATE_MORE || adapter == null) {
                        adapter = new MyCollectionAdapter(MyCollectionActivity.this, data);
                        mPullRefreshListView.setAdapter(adapter);
                    } else {
                        adapter.addList(data);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.createToast(MyCollectionActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
                }
                // Both outcomes close the dialog and call onRefreshComplete, so the pull header or
                // footer stops spinning however the request ends.
                dialog.cancel();
                dialog.dismiss();
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A failed pull-up is asked for again by the next one.
                if (mOperate == OPERATE_MORE) {
                    pageindex--;
                }
                ToastUtil.createToast(MyCollectionActivity.this, "获取失败!", Toast.LENGTH_SHORT);
                dialog.cancel();
                dialog.dismiss();
                mPullRefreshListView.onRefreshComplete();
            }
        });
        // Only the first load blocks with the dialog; pull-down and pull-up rely on the list's own
        // loading indicator.
        if (mOperate == OPERATE_INIT) {
            dialog.show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        // The row is fetched through the AdapterView, so the position is matched against any
        // header rows the pull-to-refresh list places before the adapter's items. Its proid is
        // sent as the productId extra.
        intent.putExtra("productId", ((MyCollection) arg0.getItemAtPosition(arg2)).proid);
        this.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the list is requested again, keeping the page and mode left by the last
        // load.
        if (resultCode == RESULT_OK) {
            getCollectionList();
        }
    }

    @Override
    public void logined() {
        // initListener has to run first. mOperate is still INIT here, so this load shows the
        // dialog and builds a new adapter.
        initListener();
        getCollectionList();
    }

    @Override
    public void nologin() {
        // With no logged-in user there is no session to send, so the screen closes.
        finish();
    }
}
