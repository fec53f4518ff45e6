/*
 * Shows a product's picture strip: each row holds one image, which the ImageFetcher fills from the
 * small picture path of the PicScroll at that position. Image loading is paused while the list
 * flings.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemProductDetailHolder;
import com.zalvelin.model.PicScroll;

import java.util.ArrayList;

import org.droidparts.net.image.ImageFetcher;

public class ProductDetailItemAdapter extends MyBaseAdapter<PicScroll> implements AbsListView.OnScrollListener{
	private ImageFetcher imageFetcher;
	public ProductDetailItemAdapter(Context ctx, ArrayList<PicScroll> list) {
		super(ctx, list);
		// This class declares no list field, so this.list refers to the one inherited from
		// MyBaseAdapter.
		this.list=list;
		imageFetcher=new ImageFetcher(ctx);
	}

	@Override
	public View initView(int position, View convertView) {
		ItemProductDetailHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_product_image, null);
			holder=new ItemProductDetailHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ItemProductDetailHolder) convertView.getTag();
		}
		PicScroll product=list.get(position);
		// Prints the image path to standard output on every bind; on Android this output goes to
		// the log.
		System.out.println("地址"+product.getSmallPicPath());
		imageFetcher.attachImage(product.getSmallPicPath(),holder.IVProduct);
		return convertView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only SCROLL_STATE_FLING pauses loading; idle and touch scrolling fall through to the
		// default branch and resume it.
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
