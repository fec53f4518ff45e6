/*
 * Shows the home screen's limited-time sale products. Each row loads the product picture through
 * an ImageFetcher, shows the time left as days, hours and minutes, and shows the stock left. Rows
 * are recycled with an ItemSpecialHolder kept in the view's tag.
 */
package com.zalvelin.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.R;
import com.zalvelin.hoder.ItemSpecialHolder;
import com.zalvelin.model.SpecialProduct;

import java.util.ArrayList;

import org.droidparts.net.image.ImageFetcher;

/**
 * 首页限时抢购
 * @ClassName SpecialAdapter
 * 
 */
public class SpecialAdapter extends MyBaseAdapter<SpecialProduct> {
	private ArrayList<SpecialProduct> list;
	/**
	 * One fetcher per adapter, built from the constructor's context and used for every row's
	 * picture.
	 */
	private ImageFetcher imageFetcher;

	public SpecialAdapter(Context ctx, ArrayList<SpecialProduct> list) {
		super(ctx, list);
		this.list = list;
		imageFetcher = new ImageFetcher(ctx);
	}

	@Override
	public View initView(int position, View convertView) {
		ItemSpecialHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_home1_layout, null);
			holder = new ItemSpecialHolder(convertView);
			// The tag carries the holder, so a recycled row skips the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (ItemSpecialHolder) convertView.getTag();
		}
		SpecialProduct product = list.get(position);
		imageFetcher.attachImage(product.getSpecialPicPath(), holder.ivProduct);
		// Time left, in seconds, between the server's time and the end of the sale, counted down
		// the same way as on the product detail screen.
		double serverTime = Double.parseDouble(product.getServerNowTimeStamp());
		// If either timestamp string fails to parse, NumberFormatException is thrown out of
		// getView.
		double endTime = Double.parseDouble(product.getSpecialEndTimeStamp());
		// The cast drops any fraction of a second; zero or less means the sale has ended.
		int range = (int) (endTime - serverTime);
		if (range <= 0) {
			holder.txtTime.setText("抢购已结束");
		} else {
			// For example, a range of 90061 gives day 90061/86400 = 1, hour 90061/3600 − 24 = 1
			// and minute 1501 − 1500 = 1, shown as 1天 1时 1分; the leftover seconds are dropped.
			int day = range / (60 * 60 * 24);
			int hour = range / (60 * 60) - day * 24;
			int minute = range / 60 - (day * 24 * 60 + hour * 60);
			holder.txtTime.setText(String.format("%s天 %s时 %s分", day, hour, minute));
		}
		// The stock number is placed into the 剩余…件 text as it is.
		holder.txtNum.setText("剩余" + product.getStockNumber() + "件");
		return convertView;
	}

}
