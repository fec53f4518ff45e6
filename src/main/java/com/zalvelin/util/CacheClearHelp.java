package com.zalvelin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 清除缓存: the user clears the app's cache on the system's app details page.
 */
public class CacheClearHelp {

	/**
	 * Opens the system app details page of the package.
	 */
	public static void showInstalledAppDetails(Context context, String packageName) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", packageName, null));
		context.startActivity(intent);
	}

}
