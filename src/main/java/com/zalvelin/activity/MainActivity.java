/*
 * Hosts five screens as tabs of a TabHost, each tab launching its own activity under a custom
 * indicator view. It opens on the tab index given by the launching intent's "tag" extra and starts
 * an update check on creation. Back-key handling is overridden: on any other tab, back returns to
 * the first tab, and on the first tab two presses within two seconds exit the app.
 */
package com.zalvelin.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.Toast;

import com.zalvelin.AppManager;
import com.zalvelin.R;
import com.zalvelin.base.BaseTabActivity;
import com.zalvelin.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseTabActivity implements
		OnTabChangeListener, OnClickListener {

	private TabHost tabHost;
	/**
	 * Static flag that onCreate sets to true, readable from other classes.
	 */
	public static boolean isOpened = false;
	private static final String TAB1 = "tab1";
	private static final String TAB2 = "tab2";
	private static final String TAB3 = "tab3";
	private static final String TAB4 = "tab4";
	private static final String TAB5 = "tab5";
	/**
	 * Time in milliseconds of the last back press on the first tab; being static, it keeps its
	 * value across instances of this activity.
	 */
	private static long back_pressed;

	private int tag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOpened = true;
		setContentView(R.layout.main);
		@SuppressWarnings("unused")
		SharedPreferences mainPrefs = getSharedPreferences("Prefs", MODE_PRIVATE);
		tabHost = getTabHost();// 获取当前主标签
		init();
		// 自动更新
		UmengUpdateAgent.update(this);
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 初始化主界面下面的tab标签
		View tab1 = LayoutInflater.from(this).inflate(R.layout.main_tab1, null);
		View tab2 = LayoutInflater.from(this).inflate(R.layout.main_tab2, null);
		View tab3 = LayoutInflater.from(this).inflate(R.layout.main_tab3, null);
		View tab4 = LayoutInflater.from(this).inflate(R.layout.main_tab4, null);
		View tab5 = LayoutInflater.from(this).inflate(R.layout.main_tab5, null);

		tabHost.addTab(tabHost
				.newTabSpec(TAB1)
				.setIndicator(tab1)
				.setContent(new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(TAB2)
				.setIndicator(tab2)
				.setContent(new Intent(this, ProductActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(TAB3)
				.setIndicator(tab3)
				.setContent(new Intent(this, ShopCardActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(TAB4)
				.setIndicator(tab4)
				.setContent(new Intent(this, UserCenterActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec(TAB5)
				.setIndicator(tab5)
				.setContent(new Intent(this, MoreActivity.class)));
		tabHost.setOnTabChangedListener(this);

		// 当前显示的标签页
		tag = getIntent().getIntExtra("tag", 0);
		tabHost.setCurrentTab(tag);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onTabChanged(String tabId) {

	}

	/**
	 * 处理返回键
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isHandled = false;

		// Only the key-down half of a back press is acted on, so its key-up event does not count
		// as a second press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (tabHost.getCurrentTab() == 0) {
				// Example: a first press at t=10000 stores 10000; a second at t=11500 passes
				// 10000+2000 > 11500 and exits, while one at t=12500 fails and restarts the
				// two-second window.
				if (back_pressed + 2000 > System.currentTimeMillis()) {
					// isHandled stays false on this branch, so the event still goes on to the
					// superclass after the exit call.
					AppManager.getAppManager().AppExit(this);
				} else {
					back_pressed = System.currentTimeMillis();
					ToastUtil.createToast(this, "再按一次退出程序",
							Toast.LENGTH_SHORT);
					isHandled = true;
				}
			} else {
				tabHost.setCurrentTab(0);
				isHandled = true;
			}
		}
		// Consumed events stop here, and every other key event takes normal dispatch.
		return (isHandled) ? true : super.dispatchKeyEvent(event);
	}
}
