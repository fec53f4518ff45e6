/*
 * Holds the splash layout for about 1.5 seconds, then loads home data through API.getHomeData and
 * opens MainActivity, finishing itself whether the load succeeds or fails. A background thread
 * sleeps and posts message 1 to mHandler, which initApp creates on the main thread before that
 * thread starts. getdata and the request therefore run from the main thread. A reply that parses
 * is stored in AppContext.homeData for the screens that follow.
 */
package com.zalvelin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.api.API;
import com.zalvelin.result.HomeDataResult;
import com.zalvelin.util.JsonDataHelper;

import org.json.JSONObject;

/**
 * 闪屏
 * 
 */
public class SplashActivity extends Activity {
	private Handler mHandler;
	private TextView tvMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		tvMsg = (TextView) findViewById(R.id.tv_msg);
		// Must run before the thread starts, since the thread posts to mHandler.
		initApp();
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// If the sleep is interrupted the message is still sent, only earlier.
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private void getdata() {
		tvMsg.setText("正在加载...");
		API.getHomeData(new JsonHttpResponseHandler("gb2312") {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				HomeDataResult result = JsonDataHelper.getHomeDataResult(response);
				// Either status stores result.getData() and moves on; the text set here is seen
				// only briefly before finish.
				if (result.getStatus().getSucceed() == 1) {
					tvMsg.setText("加载成功...");
				} else {
					tvMsg.setText(result.getStatus().getMsg());
				}
				AppContext.homeData = result.getData();
				Intent it = new Intent(SplashActivity.this, MainActivity.class);
				SplashActivity.this.startActivity(it);
				SplashActivity.this.finish();
			}

			@Override
			public void onFailure(Throwable error) {
				tvMsg.setText("网络异常...");
				// Any failure (no network, a server error) also goes on to MainActivity, leaving homeData unchanged.
				Intent it = new Intent(SplashActivity.this, MainActivity.class);
				SplashActivity.this.startActivity(it);
				SplashActivity.this.finish();
			}
		});
	}

	private void initApp() {
		// Created on the thread running onCreate, so handleMessage and with it getdata run there;
		// message codes other than 1 are ignored.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					getdata();
					break;
				default:
					break;
				}
			}
		};
	}
}
