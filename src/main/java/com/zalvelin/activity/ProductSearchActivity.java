/*
 * Searches products by a typed keyword and lists the results. The search button rejects empty
 * text, and SearchProducList requests a list and puts the returned products in a new adapter.
 * Tapping a row opens ProductDetailActivity with that product's id. A failed status clears any
 * earlier results, and a loading dialog covers each request.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.R;
import com.zalvelin.adapter.ProductAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.Product;
import com.zalvelin.result.GetProductListResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.Strings;
import org.json.JSONObject;

public class ProductSearchActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	@InjectView(id=R.id.navbar)
	private NavBar navBar;
	@InjectView(id=R.id.et_msg)
	private EditText EdtMeaage;
	@InjectView(id=R.id.btn_search,click=true)
	private Button BtSerach;
	
	private Dialog dialog;
	/**
	 * Null until the first successful search; the error path checks it before clearing.
	 */
	private ArrayList<Product> list;
	private ProductAdapter adapter;
	@InjectView(id=R.id.listview)
	private ListView mListView;
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_search_product);
		super.onPreInject();
	}
	public void initListener()
	{
		navBar.addTitle("产品搜索");
		// Created in onCreate via initListener, before any search can show it.
		dialog=Dialogutils.CreateDialog(ProductSearchActivity.this, "正在搜索产品...");
		mListView.setOnItemClickListener(this);
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
	}
	/**
	 *  搜索产品列表
	 */
	public void SearchProducList(String keyword){
		// The fixed values 0, 1 and 30 are passed before the keyword on every search, and the
		// reply is decoded as gb2312.
		API.getProductList(0, 1, 30, keyword, new JsonHttpResponseHandler("gb2312"){
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				GetProductListResult result = JsonDataHelper.getProductListResult(response);
				if(result.getStatus().getSucceed()==1){
					ToastUtil.createToast(ProductSearchActivity.this, "获取成功！", Toast.LENGTH_SHORT);
					list=result.getData().getProducts();
					// Each success builds a new adapter over the new list instead of updating the
					// old one.
					adapter=new ProductAdapter(ProductSearchActivity.this, list);
					mListView.setAdapter(adapter);
				}else{
					// Clearing the list and notifying the old adapter empties the rows on screen;
					// before any success there is nothing to clear.
					if(list!=null){
						list.clear(); adapter.notifyDataSetChanged();
					}
					ToastUtil.createToast(ProductSearchActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
				}
				dialog.dismiss();	dialog.cancel();
			}
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				ToastUtil.createToast(ProductSearchActivity.this, "获取失败", Toast.LENGTH_SHORT);
				dialog.dismiss();	dialog.cancel();
			}
		});
		dialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	@Override
	public void onClick(View v) {
		if(v==BtSerach){
			String keyword=EdtMeaage.getText().toString();
			// An empty keyword only shows a toast and sends no request.
			if(Strings.isEmpty(keyword)){
				ToastUtil.createToast(ProductSearchActivity.this, "请输入关键字", Toast.LENGTH_SHORT);
			}else{
				SearchProducList(keyword);
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(ProductSearchActivity.this,ProductDetailActivity.class);
		// The row's autoId becomes the "productId" extra that ProductDetailActivity reads.
		intent.putExtra("productId", ((Product) parent.getItemAtPosition(position)).getAutoId());
		startActivity(intent);
	}
	

}
