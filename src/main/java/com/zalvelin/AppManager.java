/*
 * Keeps a process-wide stack of live activities. Base activities push themselves when created and
 * are taken off when destroyed, so the last element is the most recently created activity still
 * alive. AppExit can then finish them all in one pass. Both the stack and the single instance are
 * static and are created lazily on first use.
 */
package com.zalvelin;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 * Every base activity adds itself when created and removes itself when destroyed.
 */
public class AppManager {

	/**
	 * Static, so every caller of getAppManager shares it; it stays null until the first
	 * addActivity.
	 */
	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		// Throws NoSuchElementException when the stack is empty, and needs addActivity to have run
		// once so that the stack exists.
		return activityStack.lastElement();
	}

	/**
	 * 结束指定的Activity: removes it from the stack and finishes it unless it is already finishing
	 * or destroyed (the base activities call this from onDestroy).
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			if (activityStack != null) {
				activityStack.remove(activity);
			}
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				activity.finish();
			}
		}
	}

	/**
	 * 退出应用程序: finishes every activity on the stack and the calling one.
	 */
	public void AppExit(Context context) {
		if (activityStack != null) {
			for (Activity activity : activityStack) {
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}
			}
			// finish() only asks for destruction, so each activity's onDestroy, and with it
			// finishActivity's remove, runs after this loop and finds the stack already cleared.
			activityStack.clear();
		}
		// The caller may not be on the stack, so it is finished separately; a context that is not
		// an activity is ignored.
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			((Activity) context).finish();
		}
	}
}
