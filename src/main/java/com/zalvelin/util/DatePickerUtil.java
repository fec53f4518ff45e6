package com.zalvelin.util;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

/**
 * 日期选择框工具类
 */
public class DatePickerUtil {

	/**
	 * @return the SDK version (API level) of the running system
	 */
	public static int getSDKVersionNumber() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * @return the first DatePicker in the view tree under group, or null
	 */
	public static DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null) {
						return result;
					}
				}
			}
		}
		return null;
	}

}
