/*
 * Shows the shopping cart held in the shared AppContext.shopCarManager and keeps its totals in
 * step with the server. Each change edits the local cart first and then calls doCommitAllProduct.
 * A change can be a plus, minus or delete from a list row, a switch of the yhtype radio buttons,
 * or resuming while the manager is marked changed. doCommitAllProduct sends the whole cart with
 * yhtype to API.SyncCartShoping, and the server's reply, not the local cart, fills the list
 * adapter and the footer totals. The settlement button builds its product list from the local cart
 * and hands it with yhtype to AccountingCenterActivity.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.CarItem;
import com.zalvelin.R;
import com.zalvelin.ShopCarItemListener;
import com.zalvelin.ShopCarManager;
import com.zalvelin.adapter.ShopCarItemAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.ShopCarItem;
import com.zalvelin.model.SyncShopCarProduct;
import com.zalvelin.result.SyncShopCarResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JSONUtils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;
import java.util.Collection;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

/**
 * 购物车
 * 
 */
public class ShopCardActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	@InjectView(id = R.id.lv_card)
	private ListView mListView;
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectView(id = R.id.empty_view)
	private ViewGroup emptyView;
	
	private View footerView;
	private TextView txtSubTotal;
	private TextView txtYhPrice;
	private RadioButton rb1;
	private RadioButton rb2;
	/**
	 * Set by the footer radio group, 1 for rb1 and 2 for rb2, and sent as a string both in every
	 * sync and at settlement.
	 */
	private int yhtype = 1;

	private RadioGroup rgType;
	private Dialog waitingDialog;

	private Button btnSettlement;

	@Override
	public void onPreInject() {
		// The layout is set before super.onPreInject so the view ids exist when the @InjectView
		// fields are filled.
		setContentView(R.layout.activity_shop_card);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		// Shown at the start of each sync and dismissed in both the success and the failure
		// callback.
		waitingDialog = Dialogutils.CreateDialog(this, "loading...");
		LayoutInflater factory = LayoutInflater.from(this);
		// Inflated with a null parent because the ListView adopts it as a footer; the totals,
		// radio group and settlement button live here, not in the activity layout.
		footerView = factory.inflate(R.layout.shop_car_bottom, null);
		txtSubTotal = (TextView) footerView.findViewById(R.id.txt_product_num);
		txtYhPrice = (TextView) footerView.findViewById(R.id.txt_yh_price);
		rgType = (RadioGroup) footerView.findViewById(R.id.rb_group);
		rb1 = (RadioButton) footerView.findViewById(R.id.rb_left);
		rb2 = (RadioButton) footerView.findViewById(R.id.rb_right);

		btnSettlement = (Button) footerView.findViewById(R.id.btn_settlement);
		btnSettlement.setOnClickListener(this);

		// The footer is added once here, before any adapter is set. Each successful sync re-adds the
		// footer and then swaps the adapter.
		mListView.addFooterView(footerView);

		rgType.setOnCheckedChangeListener(this);
		
		// emptyView stands in for the list while it has no adapter, as before the first sync or
		// after a sync that returns no products.
		mListView.setEmptyView(emptyView);
	}

	public void initListener() {
		navBar.showLogo();
	}

	/** 购物车管理对象 */
	ShopCarManager shopCarManager = AppContext.shopCarManager;
	/**
	 * Row callbacks from ShopCarItemAdapter: each changes the local cart by ProId, then resyncs
	 * the whole cart so the rows and totals are redrawn from the server's answer.
	 */
	private ShopCarItemListener shopCarItenListener = new ShopCarItemListener() {

		@Override
		public void minus(SyncShopCarProduct product) {
			// 减少数量 -1
			shopCarManager.reduceProductById(product.ProId, 1);
			// 请求服务器计算
			doCommitAllProduct();
		}

		@Override
		public void del(SyncShopCarProduct product) {
			// 删除购物物品
			shopCarManager.removeProductById(product.ProId);
			// 请求服务器计算
			doCommitAllProduct();
		}

		@Override
		public void add(SyncShopCarProduct product) {
			// 增加购物数量 +1
			shopCarManager.addProductById(product.ProId, 1);
			// 请求服务器计算
			doCommitAllProduct();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// A resync happens here only while the shared manager is flagged as changed; the flag is
		// cleared after a successful sync.
		if (AppContext.shopCarManager.isChanged) {
			doCommitAllProduct();
		}
	}

	/** 同步购物车，请求服务器计算 */
	private void doCommitAllProduct() {
		waitingDialog.show();
		String memberid = "";

		// Each local CarItem becomes a ShopCarItem of product id and quantity as a string, e.g. a
		// product with sum 3 goes out with "3".
		ArrayList<ShopCarItem> shopCarItems = new ArrayList<ShopCarItem>();
		Collection<CarItem> carItems = shopCarManager.getAllItem();
		ShopCarItem shopCarItem;
		for (CarItem carItem : carItems) {
			shopCarItem = new ShopCarItem(carItem.getProductId(), String.valueOf(carItem.getSum()));
			shopCarItems.add(shopCarItem);
		}
		String cart = JSONUtils.toJson(shopCarItems, false);
		// The reply is read as gb2312 text; yhtype goes out as "1" or "2".
		API.SyncCartShoping(memberid, cart, String.valueOf(yhtype), new JsonHttpResponseHandler("gb2312") {
			@Override
			public void onSuccess(JSONObject response) {

				SyncShopCarResult result = JsonDataHelper.getSyncShopCarResult(response);
				if (result != null) {
					// With a null result or a status other than 1 the list is left as it was, but
					// the dialog is still dismissed below.
					if (result.status.getSucceed() == 1) {
						System.out.println(result.data);
						if (result.data != null && result.data.products != null) {
							ArrayList<SyncShopCarProduct> list = result.data.products;
							// Removing before adding keeps exactly one footer; it is added before the
							// adapter is set, as ListView below Android 4.4 requires.
							mListView.removeFooterView(footerView);
							mListView.addFooterView(footerView);
							// 设置购物商品列表
							ShopCarItemAdapter adapter = new ShopCarItemAdapter(ShopCardActivity.this, list,
									shopCarItenListener);
							mListView.setAdapter(adapter);

							// 设置购物车展示
							txtSubTotal.setText(String.format("商品数量总计: %s台 商品总价: ￥%.2f", result.data.ProductSum,
									result.data.ProductPriceSum));
							txtYhPrice.setText(String.format("优惠:￥%.2f", result.data.yh_price));
						} else {
							// 设置购物商品列表 为空
							mListView.setAdapter(null);
							mListView.removeFooterView(footerView);
						}
						// 设置本地购物车处于 没有改变状态
						AppContext.shopCarManager.setChanged(false);
					}
				}
				waitingDialog.dismiss();
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// The list and totals keep whatever the last successful sync showed.
				ToastUtil.createToast(ShopCardActivity.this, "网络异常", 1000);
				waitingDialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == btnSettlement) {
			// Built from the local cart rather than the last server reply, in the same way as in
			// doCommitAllProduct.
			ArrayList<ShopCarItem> shopCarItems = new ArrayList<ShopCarItem>();
			Collection<CarItem> carItems = shopCarManager.getAllItem();

			ShopCarItem shopCarItem;
			for (CarItem carItem : carItems) {
				shopCarItem = new ShopCarItem(carItem.getProductId(), String.valueOf(carItem.getSum()));
				shopCarItems.add(shopCarItem);
			}
			Intent intent = new Intent(this, AccountingCenterActivity.class);
			intent.putParcelableArrayListExtra("pay_products", shopCarItems);
			intent.putExtra("yhtype", String.valueOf(yhtype));
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		if (arg0.getCheckedRadioButtonId() == rb1.getId()) {
			yhtype = 1;
		} else if (arg0.getCheckedRadioButtonId() == rb2.getId()) {
			yhtype = 2;
		}
		// Each change of the checked button resyncs so the server recomputes yh_price for the new
		// yhtype; if neither rb1 nor rb2 is checked, yhtype keeps its old value.
		doCommitAllProduct();

	}

}
