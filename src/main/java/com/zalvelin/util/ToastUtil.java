/*
 * Shows an Android Toast at the top, centre or bottom of the screen. Each public method picks a
 * gravity and an offset and passes them to the six-argument createToast, which builds, positions
 * and shows the toast in a single call. showTime is passed straight to Toast.makeText as the
 * duration.
 */
package com.zalvelin.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 创建toast 工具类
 * 
 */
public class ToastUtil {

	/**
	 * 创建toast
	 * 
	 * @param context
	 *            上下文对象
	 * @param granvity
	 *            重心
	 */
	private static void createToast(Context context, String msg, int showTime,
			int granvity) {
		// Passes zero offsets, so the toast sits exactly at the given gravity.
		createToast(context, msg, showTime, granvity, 0, 0);
	}

	/**
	 * 创建toast
	 * 
	 * @param context
	 *            上下文对象
	 * @param granvity
	 *            重心
	 * @param left
	 *            左边距
	 * @param top
	 *            上边距
	 */
	private static void createToast(Context context, String msg, int showTime,
			int granvity, int left, int top) {
		Toast toast = Toast.makeText(context, msg, showTime);
		toast.setGravity(granvity, left, top);
		toast.show();
	}

	/**
	 * 创建 上部显示的toast
	 * 
	 * @param context
	 * @param msg
	 * @param showTime
	 */
	public static void createTopToast(Context context, String msg, int showTime) {
		// Uses a y offset of -100 against TOP gravity; the bottom variant uses +100 instead.
		createToast(context, msg, showTime, Gravity.TOP, 0, -100);
	}

	/**
	 * 创建 中间显示的toast
	 * 
	 * @param context
	 * @param msg
	 * @param showTime
	 */
	public static void createCenterToast(Context context, String msg,
			int showTime) {
		createToast(context, msg, showTime, Gravity.CENTER);
	}

	/**
	 * 创建 下部显示的toast
	 * 
	 * @param context
	 * @param msg
	 * @param showTime
	 */
	public static void createToast(Context context, String msg, int showTime) {
		// This public overload shares the generic name but always places the toast at the bottom,
		// with a y offset of 100.
		createToast(context, msg, showTime, Gravity.BOTTOM, 0, 100);
	}

}
