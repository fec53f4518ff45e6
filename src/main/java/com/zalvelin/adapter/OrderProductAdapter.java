/*
 * Lists the products inside an order, each with picture, category, unit price, quantity and total,
 * and pauses image loading while the list is flung. initView binds an OrderProduct through a
 * tagged ItemOrderProductHolder and hands its small picture to the ImageFetcher.
 * onScrollStateChanged pauses or resumes that same fetcher.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemOrderProductHolder;
import com.zalvelin.model.OrderProduct;

import java.util.ArrayList;

import org.droidparts.net.image.ImageFetcher;

/**
 * 订单下商品的适配器
 * @ClassName OrderProductAdapter
 * 
 */
public class OrderProductAdapter extends MyBaseAdapter<OrderProduct> implements AbsListView.OnScrollListener{

	/**
	 * Created once in the constructor and used by both initView and the scroll callbacks.
	 */
	private ImageFetcher imageFetcher;
	private ArrayList<OrderProduct> list;
	public OrderProductAdapter(Context ctx, ArrayList<OrderProduct> list) {
		super(ctx, list);
		imageFetcher=new ImageFetcher(ctx);
		this.list=list;
	}

	@Override
	public View initView(int position, View convertView) {
		ItemOrderProductHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_order_product, null);
			holder=new ItemOrderProductHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemOrderProductHolder) convertView.getTag();
		}
		OrderProduct OrderProduct=list.get(position);
		imageFetcher.attachImage(OrderProduct.getSmallPicPath(),holder.ivItem);
		// Logs the category under the tag "initView" at debug level on every bind.
		Log.d("initView", "游戏类别:"+OrderProduct.getCatName());
		holder.txtCate.setText(OrderProduct.getProName());
		holder.txtCate.setText("游戏类别:"+OrderProduct.getCatName());
		// Labels are fixed prefixes joined to raw values; e.g. a unit price of 25 shows as
		// "价格:￥25".
		holder.txtPrice.setText("价格:￥"+OrderProduct.getUnitPrice());
		holder.txtNum.setText("数量:"+OrderProduct.getItemNum());
		holder.txtPcs.setText("台数:"+OrderProduct.getFinalSum());
		holder.txtPcs.setText("总价:"+OrderProduct.getFinalSum());
		return convertView;
	}

	/**
	 * This empty body is required by OnScrollListener; only state changes matter here.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			//ListView滑动中 禁止加载图片
			imageFetcher.pause();
			break;
		default:
			//恢复加载图片
			imageFetcher.resume(true);
			break;
		}
	}
}
