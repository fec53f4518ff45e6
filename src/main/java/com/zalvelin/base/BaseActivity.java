/*
 * Gives plain activities shared lifecycle bookkeeping: registration in AppManager, analytics page
 * and session timing, push resume and pause, and EventBus registration while the screen is in the
 * foreground. Subclasses override onPreInject to set their layout, because injection runs right
 * after it.
 */
package com.zalvelin.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.zalvelin.AppManager;
import com.umeng.analytics.MobclickAgent;

import org.droidparts.Injector;
import org.droidparts.bus.EventBus;
import org.droidparts.contract.Injectable;

/**
 * Base of the plain activities: onPreInject() runs first (subclasses set their layout there),
 * then the @Inject fields are filled, so they are ready when super.onCreate returns.
 */
public class BaseActivity extends Activity implements Injectable {

	/**
	 * A fixed value, so every subclass is reported under this same page name.
	 */
	private final String mPageName = "BaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before inject, so the views that the @Inject fields look up already exist.
		onPreInject();
		Injector.inject(this);
		// Set here because onResume and onPause pass it to the analytics calls.
		mContext = this;
		MobclickAgent.setDebugMode(true);
		// Automatic per-activity timing is off, so pages are timed only by the onPageStart and
		// onPageEnd pairs below.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Taking the activity off the stack here keeps AppExit and currentActivity from seeing it
		// after it is destroyed.
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);//统计时长
		JPushInterface.onResume(this);
		// Registered only while resumed and removed in onPause, so events sent while the screen is
		// paused do not reach it.
		EventBus.registerAnnotatedReceiver(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
		JPushInterface.onPause(this);
		EventBus.unregisterAnnotatedReceiver(this);
	}

	private Context mContext;

	@Override
	public void onPreInject() {

	}

}
