/*
 * Gives the tab host the same bookkeeping as BaseActivity: stack registration, analytics timing,
 * and push resume and pause. It has no injection and no EventBus registration.
 */
package com.zalvelin.base;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.zalvelin.AppManager;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the tab host screen: the same bookkeeping as BaseActivity, without injection
 * (the subclass sets its layout after super.onCreate).
 */
@SuppressWarnings("deprecation")
public class BaseTabActivity extends TabActivity {

	/**
	 * A fixed value, so the tab screen is always reported under this page name.
	 */
	private final String mPageName = "BaseTabActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here because onResume and onPause pass it to the analytics calls.
		mContext = this;
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		// Registered after super.onCreate, so the tab host is on the stack before the subclass
		// builds its tabs.
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Taking the activity off the stack here keeps AppExit from finishing it again after it is
		// destroyed.
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);//统计时长
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
		JPushInterface.onPause(this);
	}

	private Context mContext;

}
