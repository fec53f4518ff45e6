/*
 * Shows the home screen: a header fragment at the top, six horizontal product rows and one
 * headline, all filled from the shared AppContext.homeData when the activity is created. onCreate
 * sets the layout and calls initListener, which looks up the views, places the header fragment,
 * wires the click listeners and then calls initView. initView builds an adapter for each non-empty
 * list and hides the row and its header view for each list that is null or empty. Tapping a
 * product starts ProductDetailActivity with the product's auto id as the "productId" extra, and
 * the two buttons open the information screen or the search screen.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.adapter.HomeItemAdapter;
import com.zalvelin.adapter.SpecialAdapter;
import com.zalvelin.base.BaseFragmentActivity;
import com.zalvelin.common.UIHelper;
import com.zalvelin.fragment.NewFocusAdvFragment;
import com.zalvelin.model.Article;
import com.zalvelin.model.HomeData;
import com.zalvelin.model.Product;
import com.zalvelin.model.SpecialProduct;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.widget.HorizontalListView;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

public class HomeActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Button BtMore;
	private Button BtSearch;
	private NavBar navBar;
	private NewFocusAdvFragment fragment;
	private ImageView ivXsqg, ivRxcp;
	private TextView tv963, tv962, tv961, tv959;
	private HorizontalListView mHorizontalListView, mHorizontalListView1,
			mHorizontalListView959, mHorizontalListView961,
			mHorizontalListView962, mHorizontalListView963;

	private TextView TxtMessage;

	private SpecialAdapter adapter;
	private HomeItemAdapter adapter1, adapter959, adapter961, adapter962,
			adapter963;

	private Dialog dialog;

	/**
	 * Must run after setContentView, because findViewById returns null before the layout is set;
	 * the casts assume the layout's ids belong to views of these types. Both buttons report to
	 * this activity's onClick.
	 */
	public void finViewById() {
		navBar = (NavBar) findViewById(R.id.navbar);
		ivXsqg = (ImageView) findViewById(R.id.iv_xsqg);
		ivRxcp = (ImageView) findViewById(R.id.iv_rxcp);
		tv959 = (TextView) findViewById(R.id.tv_959);
		tv961 = (TextView) findViewById(R.id.tv_961);
		tv962 = (TextView) findViewById(R.id.tv_962);
		tv963 = (TextView) findViewById(R.id.tv_963);

		mHorizontalListView = (HorizontalListView) findViewById(R.id.hor_listview);
		mHorizontalListView1 = (HorizontalListView) findViewById(R.id.hor_listview1);
		mHorizontalListView959 = (HorizontalListView) findViewById(R.id.hor_959);
		mHorizontalListView961 = (HorizontalListView) findViewById(R.id.hor_961);
		mHorizontalListView962 = (HorizontalListView) findViewById(R.id.hor_962);
		mHorizontalListView963 = (HorizontalListView) findViewById(R.id.hor_963);
		TxtMessage = (TextView) findViewById(R.id.txt_message);
		BtMore = (Button) findViewById(R.id.bt_more);
		BtMore.setOnClickListener(this);
		BtSearch = (Button) findViewById(R.id.bt_search);
		BtSearch.setOnClickListener(this);
	}

	/**
	 * Order matters: the views are looked up first because every later step uses them, and the row
	 * listeners are set before initView fills the rows. replace puts the header fragment into the
	 * top_fragment container and swaps out any fragment already there.
	 */
	public void initListener() {
		finViewById();
		navBar.showLogo();
		navBar.registerPhone();
		dialog = Dialogutils.createCustomProgressDialog(this);
		fragment = new NewFocusAdvFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.top_fragment, fragment).commit();

		// The first row gets its own listener because it casts the item to SpecialProduct, while
		// the shared onItemClick casts to Product.
		mHorizontalListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(HomeActivity.this,
								ProductDetailActivity.class);
						SpecialProduct product = (SpecialProduct) parent
								.getItemAtPosition(position);

						intent.putExtra("productId", product.getAutoId());
						startActivity(intent);
					}
				});

		mHorizontalListView1.setOnItemClickListener(this);
		mHorizontalListView959.setOnItemClickListener(this);
		mHorizontalListView961.setOnItemClickListener(this);
		mHorizontalListView962.setOnItemClickListener(this);
		mHorizontalListView963.setOnItemClickListener(this);
		// The data comes from the static AppContext.homeData, so this screen shows whatever was
		// stored there before it opened. A null value leaves every row as the layout defines it.
		initView(AppContext.homeData);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initListener();
	}

	/**
	 * Views are matched by identity, so a click from any view other than the two buttons does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == BtMore) {
			UIHelper.showInformationActivity(this);
		} else if (v == BtSearch) {
			Intent intent = new Intent(this, ProductSearchActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Each of the six lists follows the same rule. A non-null list with at least one item gets a
	 * new adapter. Otherwise the row and its header view are set to GONE. For example, a null
	 * hot-product list hides ivRxcp and mHorizontalListView1 while the other rows still fill.
	 */
	public void initView(HomeData homeData) {
		if (homeData != null) {
			ArrayList<SpecialProduct> specialProducts = homeData.getSpecial_product();
			if (specialProducts != null && specialProducts.size() > 0) {
				adapter = new SpecialAdapter(this,specialProducts);
				mHorizontalListView.setAdapter(adapter);
			} else {
				ivXsqg.setVisibility(View.GONE);
				mHorizontalListView.setVisibility(View.GONE);
			}

			ArrayList<Product> hotProducts = homeData.getHot_product();
			if (hotProducts != null && hotProducts.size() > 0) {
				adapter1 = new HomeItemAdapter(this,hotProducts);
				mHorizontalListView1.setAdapter(adapter1);
			} else {
				ivRxcp.setVisibility(View.GONE);
				mHorizontalListView1.setVisibility(View.GONE);
			}

			ArrayList<Product> products959 = homeData.getProduct_959();
			if (products959 != null && products959.size() > 0) {
				adapter959 = new HomeItemAdapter(this,products959);
				mHorizontalListView959.setAdapter(adapter959);
			} else {
				tv959.setVisibility(View.GONE);
				mHorizontalListView959.setVisibility(View.GONE);
			}

			ArrayList<Product> products961 = homeData.getProduct_961();
			if (products961 != null && products961.size() > 0) {
				adapter961 = new HomeItemAdapter(this,products961);
				mHorizontalListView961.setAdapter(adapter961);
			} else {
				tv961.setVisibility(View.GONE);
				mHorizontalListView961.setVisibility(View.GONE);
			}

			ArrayList<Product> products962 = homeData.getProduct_962();
			if (products962 != null && products962.size() > 0) {
				adapter962 = new HomeItemAdapter(this,products962);
				mHorizontalListView962.setAdapter(adapter962);
			} else {
				tv962.setVisibility(View.GONE);
				mHorizontalListView962.setVisibility(View.GONE);
			}

			ArrayList<Product> products963 = homeData.getProduct_963();
			if (products963 != null && products963.size() > 0) {
				adapter963 = new HomeItemAdapter(this,products963);
				mHorizontalListView963.setAdapter(adapter963);
			} else {
				tv963.setVisibility(View.GONE);
				mHorizontalListView963.setVisibility(View.GONE);
			}

			// Only the first article's title is shown.
			ArrayList<Article> articles = homeData.getArticle();
			if (articles != null && articles.size() > 0) {
				String message = homeData.getArticle().get(0).getTitle();
				TxtMessage.setText(message);
			}
		}
	}

	/**
	 * Shared by the five Product rows. The item comes from the tapped row's adapter, and its auto
	 * id is passed under the same "productId" key that the special row uses.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ProductDetailActivity.class);
		Product product = (Product) parent.getItemAtPosition(position);
		System.out.println("id=" + product.getAutoId());
		intent.putExtra("productId", product.getAutoId());
		startActivity(intent);
	}

}
