/*
 * Runs the home-page banner: a ViewPager of ads taken from AppContext.homeData, a row of dot
 * indicators, and a Timer that advances the page every five seconds. The timer thread only
 * computes the next index and posts it to doActionHandler, which moves the pager on the main
 * thread. onPageSelected then repaints the dots, whatever caused the page change.
 */
package com.zalvelin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.activity.AdvDetailActivity;
import com.zalvelin.base.BaseFragment;
import com.zalvelin.model.Player;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.net.image.ImageFetcher;
import org.droidparts.util.Strings;

public class NewFocusAdvFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener {

	
	

	@InjectDependency
	private ImageFetcher imageFetcher;

	private ViewPager mPager;

	/** 保存圆点图标 */
	private ArrayList<ImageView> mPointViews;
	/** 圆点panel控件 */
	private ViewGroup mPointPanel;

	private Timer timer;
	private int i = 0;

	private boolean isScroll = false;

	/**
	 * Message what carries the target page index. The handler exists so that setCurrentItem runs
	 * on the main thread, not on the Timer thread.
	 */
	private Handler doActionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			mPager.setCurrentItem(msgId, true);
		}
	};
	/**
	 * Advanced only by the timer task. Manual swipes do not update it, so the next tick continues
	 * from the timer's own count.
	 */
	private int currentItemIndex = 0;

	@Override
	public View onCreateView(Bundle savedInstanceState,
			LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.focus_adv_new, null);
		mPager = (ViewPager) view.findViewById(R.id.pager);
        mPager.setOnPageChangeListener(this);
		mPointPanel = (ViewGroup) view.findViewById(R.id.point_panel);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mPointViews = new ArrayList<ImageView>();
		ArrayList<Player> advs = AppContext.homeData.getPlayer();
		if (advs == null || advs.isEmpty())
			return;
		AdvAdapter adapter = new AdvAdapter(getActivity(), advs);
		mPager.setAdapter(adapter);

		for (int i = 0; i < advs.size(); i++) {
			ImageView imgView = new ImageView(getActivity());
			imgView.setImageResource(R.drawable.point_b);
			imgView.setPadding(10, 5, 10, 5);
			imgView.setScaleType(ImageView.ScaleType.CENTER);
			mPointViews.add(imgView);
			mPointPanel.addView(imgView);
		}
		// Page 0 is shown first without an onPageSelected call, so its dot is lit here.
		mPointViews.get(0).setImageResource(R.drawable.point_a);
		startTimer();
	}

	public void setScroll(boolean b) {
		this.isScroll = b;
	}

	public void startTimer() {
		// Rotation needs at least two pages and relies on onActivityCreated having filled
		// mPointViews.
		if (mPointViews != null && mPointViews.size() > 1) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					currentItemIndex++;

					// 轮播到最后一页后回到第一页
					if (currentItemIndex >= mPointViews.size()) {
						// Wraps after the last page: with three ads, index 2 becomes 3 and resets
						// to 0.
						currentItemIndex = 0;
					}
					doActionHandler.sendEmptyMessage(currentItemIndex);

				}
			}, 5 * 1000, 5 * 1000);
		}
	}

	public void stopTimer() {
		if (timer != null) {
			// Cancelling stops further ticks; a later startTimer builds a fresh Timer.
			timer.cancel();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		
		for (ImageView view : mPointViews) {
			view.setImageResource(R.drawable.point_b);
		}
		// Dots and pages share indices because one dot was added per ad.
		mPointViews.get(arg0).setImageResource(R.drawable.point_a);
	}

	class AdvAdapter extends PagerAdapter implements View.OnClickListener {
		private Context ctx;
		private ArrayList<Player> advs;

		public AdvAdapter(Context ctx, ArrayList<Player> advs) {
			this.ctx = ctx;
			this.advs = advs;
			
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return advs == null ? 0 : advs.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Player adv = advs.get(position);
			View view = LayoutInflater.from(ctx).inflate(R.layout.adv_item,
					null);
			try {
				ImageView imgview = (ImageView) view
						.findViewById(R.id.imgview_pic);
				imgview.setOnClickListener(this);
				String url = adv.getPhoto();
				// A placeholder banner is shown until the fetched image is attached.
				imgview.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.banner_default));
				imageFetcher.attachImage(url, imgview, 400);
				container.addView(view);
			} catch (Exception e) {
			}
			return view;
		}

		@Override
		public void onClick(View v) {
			
			// The ad is chosen from the pager's current page rather than from the clicked view,
			// since every image shares this one listener.
			int i = mPager.getCurrentItem();
			if (advs == null || advs.size() < 1)
				return;
			
			String url =advs.get(i).getUrl();
				// Ads without a link do nothing when tapped.
				if (!Strings.isEmpty(url)) {
					Intent intent = new Intent(getActivity(),
							AdvDetailActivity.class);
					intent.putExtra("detail_url", url);
					startActivity(intent);
				}
		}

	}
}
