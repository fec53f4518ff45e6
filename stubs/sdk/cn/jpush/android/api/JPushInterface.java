/*
 * Stand-in for the JPush push-service client (cn.jpush.android.api.JPushInterface). The real client
 * registers the device with JPush's servers, which can't be had here; this one keeps only whether
 * it was started and whether debug logging is on, and receives no pushes.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	private static final String TAG = "JPushInterface";
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		if (debugMode) {
			Log.d(TAG, "init: no push service in this build");
		}
	}

	/**
	 * JPush's client counts this page visit for its statistics; here nothing happens.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
