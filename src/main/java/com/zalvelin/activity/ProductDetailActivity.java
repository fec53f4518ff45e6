/*
 * Shows one product's details: the id comes from the launching Intent's "productId" extra, a
 * request fetches the product, and the reply fills the title, sales, price, an optional flash-sale
 * countdown and an image gallery. The fetched product is kept in a field, and onClick returns
 * early until it is set, so the quantity buttons, buying, cart adding and the tabs only work after
 * a successful load. Buying opens checkout with a one-item list, adding goes through the shared
 * cart manager and then offers a choice dialog, and each tab opens another screen with the same
 * id. One loading dialog covers the detail fetch and the favorite request.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.ShopCarManager;
import com.zalvelin.adapter.ProductDetailItemAdapter;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.PicScroll;
import com.zalvelin.model.Product;
import com.zalvelin.model.ShopCarItem;
import com.zalvelin.model.User;
import com.zalvelin.result.GetProductDetailResult;
import com.zalvelin.result.SimpleResult;
import com.zalvelin.sqlite.GoodsManager;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.AddToCarDialog;
import com.zalvelin.widget.NavBar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.L;
import org.droidparts.util.Strings;
import org.json.JSONObject;

/**
 *  Class describe：产品详情
 *
 */
public class ProductDetailActivity extends BaseActivity implements
        View.OnClickListener,AdapterView.OnItemClickListener {

	@InjectView(id = R.id.product_detail_nav)
	private NavBar navBar;
	@InjectView(id = R.id.ct_product_del, click = true)
	private CheckedTextView CkDetail;
	@InjectView(id = R.id.ct_product_video, click = true)
	private CheckedTextView CkVideo;
	@InjectView(id = R.id.ct_product_comment, click = true)
	private CheckedTextView CkComment;
	@InjectView(id = R.id.bt_add_card, click = true)
	private Button btaddCar;
	@InjectView(id = R.id.bt_pay, click = true)
	private Button btPay;
	
	@InjectView(id=R.id.btn_add,click=true)
	private ImageView mBtAdd;
	@InjectView(id=R.id.edt_num)
	private EditText EdtNum;
	@InjectView(id=R.id.btn_minus,click=true)
	private ImageView mBtMinus;
	
	@InjectView(id = R.id.product_hor_listview)
	private Gallery mHorizontalListView;
	
	@InjectView(id = R.id.tv_title)
	private TextView txtTitle;
	@InjectView(id = R.id.tv_sales)
	private TextView txtSales;
	@InjectView(id = R.id.tv_price)
	private TextView TxtPrice;
	@InjectView(id = R.id.ct_relation_product,click = true)
	private CheckedTextView ckRelationProduct;
	@InjectView(id = R.id.txt_price_lab)
	private TextView txtPriceLab;

	@InjectView(id = R.id.ll_special)
	private ViewGroup specialPanel;
	@InjectView(id = R.id.txt_time)
	private TextView txtTime;
	
	@InjectDependency
	private GoodsManager manager;
	
	/**
	 * Replaced in initListener by the Intent extra; the favorite listener checks it for emptiness
	 * only when clicked.
	 */
	private String productId = "";
	/**
	 * Loading dialog shared by the detail fetch and the favorite request; initListener creates it
	 * before either can run.
	 */
	private Dialog dialog;
	private AddToCarDialog addcardialog;

	/**
	 * Null until the detail fetch succeeds.
	 */
	private Product product;

	@Override
	public void onPreInject() {
		// The layout is set before super.onPreInject so the @InjectView fields can be bound to
		// views in it.
		setContentView(R.layout.activity_product_detail);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the injected views exist when the listeners and the fetch
		// are set up.
		initListener();
	}

	public void getDetail(String productId) {
		// The response is decoded as gb2312, and both callbacks close the loading dialog whatever
		// the outcome.
		API.getProductDetail(productId, new JsonHttpResponseHandler("gb2312") {
			@Override
			public void onSuccess(JSONObject response) {
				GetProductDetailResult result = JsonDataHelper
						.getProductDetailResult(response);
				// Only a succeed value of 1 counts as success; any other value shows the server's
				// message and leaves product null.
				if (result.getStatus().getSucceed() == 1) {
					product = result.getData();
					initView(product);
					initProductImage(result.getData().getPicScroll());
				} else {
					ToastUtil.createToast(ProductDetailActivity.this, result
							.getStatus().getMsg(), Toast.LENGTH_SHORT);
				}
				dialog.cancel();
				dialog.dismiss();
			}

			@Override
			public void onFailure(Throwable e) {
				ToastUtil.createToast(ProductDetailActivity.this, "获取失败",
						Toast.LENGTH_SHORT);
				dialog.cancel();
				dialog.dismiss();
			}
		});
		// Shown after the request is queued; the callbacks run later and close it.
		dialog.show();
	}

	private void initView(Product product){
		if (product.getIsSpecial() == 1) {
			specialPanel.setVisibility(View.VISIBLE);
			txtPriceLab.setText("抢  购  价");
			// The server's current time is used rather than the device clock; the difference is
			// truncated to an int and treated as seconds by the divisions below.
			double serverTime = Double.parseDouble(product.getServerNowTimeStamp());
			double endTime = Double.parseDouble(product.getSpecialEndTimeStamp());
			int range = (int) (endTime - serverTime);
			// At or past the end time, buying and cart adding are disabled.
			if (range <= 0) {
				txtTime.setText("抢购已结束");
				btaddCar.setEnabled(false);
				btPay.setEnabled(false);
			} else {
				// Each unit subtracts the larger units already counted: for a range of 90061, day
				// is 1, hour is 25 - 24 = 1 and minute is 1501 - (1440 + 60) = 1, giving 1天 1时 1分;
				// leftover seconds are dropped.
				int day = range / (60 * 60 * 24);
				int hour = range / (60 * 60) - day * 24;
				int minute = range / 60 - (day * 24 * 60 + hour * 60);
				txtTime.setText(String.format("限时抢购  %s天 %s时 %s分",day, hour, minute));
			}
		}else{
			specialPanel.setVisibility(View.GONE);
			txtPriceLab.setText("售        价");
		}
		txtTitle.setText(product.getProName());
		// Both the sold count and the stock count are followed by the product's unit.
		txtSales.setText(product.getSellNum()+product.getUnit()+"(库存"+product.getStockNumber()+product.getUnit()+")");
		TxtPrice.setText("￥"+product.getRetailPrice());
	}

	private void initProductImage(ArrayList<PicScroll> picScroll) {
		ProductDetailItemAdapter adapter = new ProductDetailItemAdapter(
				ProductDetailActivity.this, picScroll);
		// The adapter holds the PicScroll items that onItemClick casts back.
		mHorizontalListView.setAdapter(adapter);
	}

	
	/**
	 * Read from the static AppContext field when the activity instance is created.
	 */
	ShopCarManager  shopCarManager=AppContext.shopCarManager;
	
	public void initListener() {		
		navBar.addTitle("宝贝展示");
		navBar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		navBar.registerCollectionListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Strings.isEmpty(productId)){
					doCollection(productId);
				}
			}
		});
		// Must be read before getDetail below; a missing extra leaves productId null.
		productId = getIntent().getStringExtra("productId");
		// Created before getDetail, which shows it.
		dialog = Dialogutils.CreateDialog(ProductDetailActivity.this, "正在加载...");		
		addcardialog=new AddToCarDialog(ProductDetailActivity.this);
		
		
		mHorizontalListView.setOnItemClickListener(this);
		
		L.d("productId="+productId);
		getDetail(productId);
	}

	private void doPayment(){
		if (product != null) {
			// Checkout gets the trimmed field text as the count, paired with the Intent's product
			// id.
			String count=EdtNum.getText().toString().trim();
			
			Intent intent=new Intent(ProductDetailActivity.this, AccountingCenterActivity.class);
			ArrayList<ShopCarItem> carItems = new ArrayList<ShopCarItem>();
			ShopCarItem shopCarItem=new ShopCarItem(productId, count);
			carItems.add(shopCarItem);
			intent.putExtra("pay_products", carItems);
			intent.putExtra("yhtype", "1");
			startActivity(intent);
		}
		
	}
	
	/** The quantity typed; an empty field counts as 0, which the buttons treat like any count below 1. */
	private int quantity(){
		String text=EdtNum.getText().toString();
		return Strings.isEmpty(text)?0:Integer.parseInt(text);
	}

	private void addToShopCar(){
		int count=quantity();
		// Counts below 1, an empty field included, are rejected before anything is added to the cart.
		if(count<1){
			ToastUtil.createToast(ProductDetailActivity.this, "请输入购买数量", 1000);
			return;
		}
		// Stamps the Intent's id onto the fetched product before the cart manager receives it.
		product.setAutoId(productId);
		
		// False from the manager is shown as a failure toast; true opens the choice dialog.
		boolean b=shopCarManager.addProduct(product,count);
		System.out.println(shopCarManager.toString());
		if(b){
			showDialog();			
		}else{
			ToastUtil.createToast(ProductDetailActivity.this, "添加失败", Toast.LENGTH_SHORT);
		}					
	}
	/**
	 *  产品收藏
	 */
	private void doCollection(String id){
		User user=AppContext.getInstance().getLoginUser();
    	// Without a logged-in user, a blank User stands in so the request still goes out with its
    	// session value.
    	if(user==null){
    		user=new User();
    	}
    	dialog.show();
    	API.collectionProduct(user.getSession(), id, new JsonHttpResponseHandler("gb2312"){
    		@Override
    		public void onSuccess(JSONObject response) {
    			SimpleResult result = JsonDataHelper.getCollectionResult(response);
    			// A null status gives no toast at all, but the dialog still closes.
    			if(result.getStatus()!=null&&result.getStatus().getSucceed()==1){
    				ToastUtil.createToast(ProductDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT);
    			}else if(result.getStatus()!=null){
    				 ToastUtil.createToast(ProductDetailActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
    			}
    			dialog.cancel();
				dialog.dismiss();
    		}
    		@Override
    		public void onFailure(Throwable e) {
    			super.onFailure(e);
    			ToastUtil.createToast(ProductDetailActivity.this, "网络异常", Toast.LENGTH_SHORT);
    			dialog.cancel();
				dialog.dismiss();
    		}
    	});
	}

	@Override
	public void onClick(View v) {
		if(product==null)return;
		// Read once here for the minus and plus branches.
		int num =quantity();
		if(v==mBtMinus){
			// Minus stops at 1; plus on an empty field gives 1, since quantity() reads it as 0.
			if(num > 1){
				num--;
				EdtNum.setText(""+num);
			}
		}else if(v == mBtAdd){
			num++;
			EdtNum.setText(""+num);
		}else if(v == btPay){ //购买
			doPayment();
		}else if(v==btaddCar){//添加到购物功能实现
			addToShopCar();
		}else if (v == CkDetail) {
			Intent intent = new Intent(ProductDetailActivity.this,
					ProductMoreDetailActivity.class);
			intent.putExtra("productId", productId);
			startActivity(intent);
		} else if (v == CkVideo) {
			Intent intent = new Intent(ProductDetailActivity.this,
					ProductVideoActivity.class);
			intent.putExtra("productId", productId);
			startActivity(intent);
		} else if (v == CkComment) {
			Intent intent = new Intent(ProductDetailActivity.this,
					ProductCommonActivity.class);
			intent.putExtra("productId", productId);
			startActivity(intent);
		}else if(v==ckRelationProduct){
			Intent intent = new Intent(ProductDetailActivity.this,
					RelationProductActivity.class);
			intent.putExtra("productId", productId);
			startActivity(intent);
			
		}

	}

	 public void showDialog() {
		 
		 // The dialog object from initListener is reused, and its text and both buttons are set
		 // again on every call.
		 addcardialog.registerInfo("您好,\n产品已加入购物车");
		 addcardialog.registerIntoCarListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtil.createToast(ProductDetailActivity.this, "加入购物车", Toast.LENGTH_SHORT);
				// CLEAR_TOP brings back an existing MainActivity with tag 2 and removes the
				// screens above it; this screen is then finished too.
				Intent i=new Intent(ProductDetailActivity.this,MainActivity.class);
                //重新进入MainActivity
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("tag", 2);
                startActivity(i);
                finish();
                addcardialog.cancel();
				addcardialog.dismiss();
				
			}
		}, "进入购物车");
		 addcardialog.registermGoShoppingListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Continuing to shop only closes the dialog and stays on this screen.
					addcardialog.cancel();
					addcardialog.dismiss();
				}
			}, "继续购物");
		 addcardialog.show();	        	
		 
      }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items come from the PicScroll list given to the gallery adapter, and the large picture
		// path is passed on.
		PicScroll pic=(PicScroll) parent.getItemAtPosition(position);
		Intent intent=new Intent(ProductDetailActivity.this,ImageShowActivity.class);
		intent.putExtra("url", pic.getBigPicPath());
		startActivity(intent);
	}

	

	

}
