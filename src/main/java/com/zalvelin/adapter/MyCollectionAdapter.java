/*
 * Renders saved-item rows with picture, product name and time added, and listens to list scrolling
 * to pause image loading while flinging. initView copies public fields of MyCollection directly
 * into a tagged MyCollectionHolder. The ImageFetcher created in the constructor serves both the
 * rows and onScrollStateChanged.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.zalvelin.R;
import com.zalvelin.hoder.MyCollectionHolder;
import com.zalvelin.model.MyCollection;

import java.util.ArrayList;

import org.droidparts.net.image.ImageFetcher;

/**
 * 收藏列表
 * @ClassName MyCollectionAdapter
 * 
 */
public class MyCollectionAdapter extends MyBaseAdapter<MyCollection> implements AbsListView.OnScrollListener {
	private ArrayList<MyCollection> list;
	private ImageFetcher imageFetcher;
	public MyCollectionAdapter(Context ctx, ArrayList<MyCollection> list) {
		super(ctx, list);
		this.list=list;
		imageFetcher=new ImageFetcher(ctx);
	}

	@Override
	public View initView(int position, View convertView) {
		MyCollectionHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_mycollection, null);
			holder=new MyCollectionHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(MyCollectionHolder) convertView.getTag();
		}
		MyCollection MyCollection=list.get(position);
		// The picture loads asynchronously into ivItem; requesting it on each bind keeps a
		// recycled row in step with its current item.
		imageFetcher.attachImage(MyCollection.SmallPicPath,holder.ivItem);
		holder.txtTitle.setText(MyCollection.ProName);
		holder.txtTime.setText(MyCollection.AddingTime);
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
		// Any state other than a fling, such as idle or finger-driven scrolling, restarts loading.
		default:
			//恢复加载图片
			imageFetcher.resume(true);
			break;
		}
	}

}
