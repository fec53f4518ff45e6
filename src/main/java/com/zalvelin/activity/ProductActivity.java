/*
 * Shows a product list under a horizontal row of category buttons, with pull-to-refresh paging. On
 * creation, a first request (category 0, page 1, size 30) fills the list and returns the
 * categories. A made-up category with id 0 is put first, and one radio button is built for each
 * category. Checking a button, which typeInit does for the first one, reloads page 1 of that
 * category; pulling down reloads page 1 and pulling up fetches the next page. The shared fields
 * mOperate, pageindex and category tell the response handler in getProducList whether to replace
 * the adapter or append to it.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.R;
import com.zalvelin.adapter.ProductAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseFragmentActivity;
import com.zalvelin.model.Category;
import com.zalvelin.model.Product;
import com.zalvelin.result.GetProductListResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.util.ResourceUtils;
import org.json.JSONObject;

public class ProductActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	private NavBar navBar;
	private PullToRefreshListView mPullRefreshListView;
	private ProductAdapter adapter1;
	private Dialog dialog;
	/**
	 * Page number sent to the server; a category check or a refresh sets it to 1, and each pull-up
	 * raises it by one before the request.
	 */
	private int pageindex = 0;
	private int pagesize = 20;// 默认显示20个数据
	/**
	 * Category whose products are shown; null until a radio button is checked, and refresh and
	 * loadMore read its id.
	 */
	private Category category;
	/**
	 * Holds only the last page received, not the whole list on screen.
	 */
	private ArrayList<Product> list1;
	private RadioGroup rgTypeContent;
	private HorizontalScrollView hScrollView;
	private FrameLayout layout;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product);
		navBar = (NavBar) findViewById(R.id.product_nav);
		rgTypeContent = (RadioGroup) findViewById(R.id.rg_product_type_content);
		hScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// initListener must run first because it creates the dialog that initProducList shows and
		// dismisses.
		initListener();
		initProducList();
		dialog.show();
	}

	/**
	 * Pull in both directions is switched on only here, and only when the status succeeds,
	 * together with showing the category bar.
	 */
	public void initProducList() {
		API.getProductList(0, 1, 30, "", new JsonHttpResponseHandler(
				"gb2312") {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				GetProductListResult result = JsonDataHelper
						.getProductListResult(response);
				if (result.getStatus().getSucceed() == 1) {
					ArrayList<Product> list = result.getData().getProducts();
					ProductAdapter adapter = new ProductAdapter(
							ProductActivity.this, list);
					mPullRefreshListView.getRefreshableView()
							.setAdapter(adapter);
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					hScrollView.setVisibility(View.VISIBLE);
					ArrayList<Category> categories = result.getData()
							.getCategorys();
					// Made-up first entry with id 0, the same id this request used, so checking it
					// loads the same category again.
					Category category = new Category();
					category.setCatName("全部");
					category.setCatId(0);
					categories.add(0, category);
					// typeInit checks the first button, which fires onTypeChecked and replaces
					// this adapter with a page-1 load of size 20.
					typeInit(categories);
				}
				// Stops the refresh indicator whether or not the status succeeded.
				mPullRefreshListView.onRefreshComplete();
				dialog.dismiss();
				dialog.cancel();
			}

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				ToastUtil.createToast(ProductActivity.this, "获取失败", Toast.LENGTH_SHORT);
				dialog.dismiss();
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * 获取产品列表
	 * 
	 * @param catId
	 *            分类编号
	 */
	public void getProducList(int catId) {
		// The handler reads mOperate when the response arrives, not when the request is sent.
		API.getProductList(catId, pageindex, pagesize, "",
				new JsonHttpResponseHandler("gb2312") {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						GetProductListResult result = JsonDataHelper
								.getProductListResult(response);
						if (result.getStatus().getSucceed() == 1) {
							list1 = result.getData().getProducts();
							// INIT and REFRESH both build a new adapter, and so does MORE when no
							// earlier load built one. Otherwise MORE appends to adapter1.
							if (mOperate != OPERATE_MORE || adapter1 == null) {
								adapter1 = new ProductAdapter(
										ProductActivity.this, list1);
								mPullRefreshListView
										.getRefreshableView()
										.setAdapter(adapter1);
							} else {
								adapter1.addList(list1);
								adapter1.notifyDataSetChanged();
							}
						} else {
							ToastUtil.createToast(
									ProductActivity.this, result.getStatus()
											.getMsg(),Toast.LENGTH_SHORT);
						}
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
						ToastUtil.createToast(
								ProductActivity.this, "获取失败!",Toast.LENGTH_SHORT);
						dialog.cancel();
						dialog.dismiss();
						mPullRefreshListView.onRefreshComplete();
					}
				});
		// Only the first load of a category shows the dialog; refresh and pull-up rely on the
		// list's own indicator.
		if (mOperate == OPERATE_INIT) {
			dialog.show();
		}
	}

	public void initListener() {
		navBar.showLogo();
		// One dialog is created here and reused by every request in this activity.
		dialog = Dialogutils.CreateDialog(this,
				"\u6b63\u5728\u52a0\u8f7d\u4ea7\u54c1---");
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
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(this);
		layout = (FrameLayout) findViewById(R.id.fragment);
	}

	private void refresh() {
		mOperate = OPERATE_REFRESH;
		// Back to page 1 so the handler's new adapter replaces everything shown.
		pageindex = 1;
		getProducList(category.getCatId());
	}

	private void loadMore() {
		mOperate = OPERATE_MORE;
		// The page advances before the request; a failed pull-up steps it back.
		pageindex += 1;
		getProducList(category.getCatId());
	}

	private void typeInit(ArrayList<Category> list) {
		for (int i = 0; i < list.size(); i++) {
			RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(
					R.layout.type_item, null);
			rb.setText(list.get(i).getCatName());
			// The id equals the index, so the checked-change listener can find this button with
			// getChildAt(checkedId).
			rb.setId(i);
			// The tag carries the Category that onTypeChecked receives.
			rb.setTag(list.get(i));
			rb.setMinWidth(ResourceUtils.dpToPx(this, 100));
			rb.setMinHeight(ResourceUtils.dpToPx(this, 55));

			rb.setPadding(20, 5, 20, 5);
			rgTypeContent.addView(rb, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}
		rgTypeContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View view = group.getChildAt(checkedId);
				// Centers the checked button: with left 300, button width 100 and scroll view
				// width 500, the scroll position is 300 - (500 - 100) / 2 = 100.
				int scrollPos = view.getLeft()
						- (hScrollView.getWidth() - view.getWidth()) / 2;
				hScrollView.smoothScrollTo(scrollPos, 0);
				Category type = (Category) view.getTag();
				onTypeChecked(type);
			}
		});
		// The listener is already set, so checking the first button here also starts that
		// category's load.
		if (rgTypeContent.getChildCount() > 0) {
			((RadioButton) rgTypeContent.getChildAt(0)).setChecked(true);
		}

	}

	public void onTypeChecked(Category type) {
		category = type;
		// OPERATE_INIT makes the handler build a new adapter and makes getProducList show the
		// dialog.
		mOperate = OPERATE_INIT;
		pageindex = 1;
		getProducList(category.getCatId());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		// Uses the item the list reports at this position, so the id matches the row that was
		// tapped.
		intent.putExtra("productId",
				((Product) parent.getItemAtPosition(position)).getAutoId());
		startActivity(intent);
	}

}
