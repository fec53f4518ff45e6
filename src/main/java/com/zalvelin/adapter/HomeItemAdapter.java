/*
 * Shows products on the home list with image, price and name, and also serves as a scroll listener
 * that pauses the shared ImageFetcher during flings. initView binds a Product through a tagged
 * ItemHomeHolder and asks the fetcher to load the small picture into the row's image;
 * onScrollStateChanged throttles that same fetcher.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemHomeHolder;
import com.zalvelin.model.Product;

import java.util.ArrayList;

import org.droidparts.net.image.ImageFetcher;

/**
 * homefragment
 * @ClassName HomeItemAdapter
 * 
 */
public class HomeItemAdapter extends MyBaseAdapter<Product> implements AbsListView.OnScrollListener{
	private ArrayList<Product> list;
	/**
	 * One fetcher per adapter, shared by all rows and by the scroll callbacks.
	 */
	private ImageFetcher imageFetcher;
	public HomeItemAdapter(Context ctx, ArrayList<Product> list) {
		super(ctx, list);
		this.list=list;
		imageFetcher=new ImageFetcher(ctx);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View initView(int position, View convertView) {
		ItemHomeHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_home_layout, null);
			holder=new ItemHomeHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemHomeHolder) convertView.getTag();
		}
		Product product=list.get(position);
		imageFetcher.attachImage(product.getSmallPicPath(),holder.ivProduct);
		holder.txtPrice.setText("￥"+product.getRetailPrice());
		// Product names may hold HTML markup, which Html.fromHtml turns into styled text; the
		// single-argument form is deprecated on newer platforms, hence the suppression above.
		holder.txtName.setText(Html.fromHtml(product.getProName()));
		return convertView;
	}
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
