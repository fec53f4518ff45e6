/*
 * Lists the products related to the productId passed in the launching intent. On creation it sets
 * the title and back action, attaches the empty view, creates the loading dialog and requests the
 * list at once. The request sends the logged-in user's session, or the session of a blank User
 * when nobody is logged in. A success status always installs a new adapter, possibly over an empty
 * list. An error status shows the server message, and a missing status shows nothing. Both
 * callbacks close the dialog.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.adapter.ProductAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.User;
import com.zalvelin.result.RelationProductResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

public class RelationProductActivity extends BaseActivity {

	
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectView(id = R.id.listview)
	private ListView listView;
	@InjectView(id = R.id.empty_view)
	private ViewGroup vgEmptyView;
	
	private ProductAdapter adapter;
	/**
	 * Filled by injection from the extra stored under "productId".
	 */
	@InjectBundleExtra(key="productId")
	private String productId;
	/**
	 * 数据加载提示框
	 */
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		navBar.addTitle("相关产品");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();		
			}
		});
		
		// The list shows vgEmptyView whenever its adapter holds no items, which includes the
		// empty-list case below.
		listView.setEmptyView(vgEmptyView);
		dialog = Dialogutils.CreateDialog(this, "正在加载...");
		doGetRelationProduct();
	}
	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_relation_product);
	}
	
	private void doGetRelationProduct(){
		User user = AppContext.getInstance().getLoginUser();
    	// A blank User stands in for an anonymous visitor so getSession can still be called.
    	if(user == null){
    		user = new User();
    	}
    	dialog.show();
		API.relationProduct(user.getSession(),productId, new JsonHttpResponseHandler("gb2312"){
			@Override
			public void onSuccess(JSONObject response) {
				RelationProductResult result = JsonDataHelper.getRelationProductResult(response);
				// Status is checked for null before use. A reply with no status skips both
				// branches and only closes the dialog.
				if (result.getStatus()!=null&&result.getStatus().getSucceed() == 1) {
					// An empty result still gets an adapter over an empty list, so the empty view
					// appears instead of leaving any earlier adapter in place.
					if(result.data.aboutproducts.size()>0){
						adapter = new ProductAdapter(RelationProductActivity.this,result.data.aboutproducts);
						listView.setAdapter(adapter);
					}else{
						adapter = new ProductAdapter(RelationProductActivity.this,new ArrayList<>());
						listView.setAdapter(adapter);
					}
				}else if(result.getStatus()!=null){
					ToastUtil.createToast(RelationProductActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
				}
				dialog.cancel();
				dialog.dismiss();
			}
			
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				ToastUtil.createToast(RelationProductActivity.this, "网络异常", Toast.LENGTH_SHORT);
				dialog.cancel();
				dialog.dismiss();
			}
		});
	}
	
}
