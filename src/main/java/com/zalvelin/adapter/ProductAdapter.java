/*
 * Lists products from a search with picture, name, category and retail price, and acts as the
 * list's scroll listener to stop image loading during flings. initView binds the Product at each
 * position through a tagged ItemProductHolder. onScrollStateChanged pauses or resumes the
 * ImageFetcher those rows use.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemProductHolder;
import com.zalvelin.model.Product;

import java.util.ArrayList;

import org.droidparts.net.image.ImageFetcher;

/**
 * 搜索的游戏列表
 * @ClassName ProductAdapter
 * 
 */
public class ProductAdapter extends MyBaseAdapter<Product> implements AbsListView.OnScrollListener{
	private ArrayList<Product> list;
	private ImageFetcher imageFetcher;
	public ProductAdapter(Context ctx, ArrayList<Product> list) {
		super(ctx, list);
		this.list=list;
		imageFetcher=new ImageFetcher(ctx);
	}
	
	@Override
	public View initView(int position, View convertView) {
		ItemProductHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_product, null);
			holder=new ItemProductHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemProductHolder) convertView.getTag();
		}
		Product product=list.get(position);
		imageFetcher.attachImage(product.getSmallPicPath(),holder.ivItem);
		holder.txtTitle.setText(product.getProName());
		// Category and price get fixed labels; a retail price of 99.9 renders as "价格:￥99.9"
		// because the value is concatenated, not formatted.
		holder.txtCate.setText("游戏类别:"+product.getCatName());
		holder.txtPrice.setText("价格:￥"+product.getRetailPrice());
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * Pausing only takes effect once this adapter is registered with the list through
	 * setOnScrollListener.
	 */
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
