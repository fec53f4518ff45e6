/*
 * Stand-in for the ShareSDK social sign-in/share client (cn.sharesdk.framework.ShareSDK). Knows the
 * platforms this app offers (Sina Weibo, QZone) and keeps, per platform: the account a sign-in
 * yields (only one bound by a test's own call to bindAccount), whether the user is signed in, and
 * the last content shared.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ShareSDK {

	private static final Map<String, PlatformDb> accounts = new HashMap<String, PlatformDb>();
	private static final Set<String> authorized = new HashSet<String>();
	private static final Map<String, Platform.ShareParams> shared = new HashMap<String, Platform.ShareParams>();

	/**
	 * Neither overload does anything here, where ShareSDK's set up the app key and platform
	 * settings, so nothing in this stub needs them called.
	 */
	public static void initSDK(Context context) {
	}

	public static void initSDK(Context context, String appKey, boolean enableStatistics) {
	}

	/** The platform of that name, or null if this app offers no such platform. */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (QZone.NAME.equals(name)) {
			return new QZone(context);
		}
		return null;
	}

	/** All platforms this app offers. */
	public static Platform[] getPlatformList(Context context) {
		return new Platform[] { new SinaWeibo(context), new QZone(context) };
	}

	/**
	 * For tests only: the account the user signs in with on that platform (e.g. SinaWeibo.NAME);
	 * from now on authorize()/showUser()/share() there complete and sign in with it, until
	 * removeAccount(). An empty token: the sign-in fails (onError).
	 */
	public static synchronized void bindAccount(String platformName, String userId, String token,
			String userIcon) {
		accounts.put(platformName, new PlatformDb(userId, token, userIcon));
	}

	static synchronized PlatformDb boundAccount(String name) {
		return accounts.get(name);
	}

	static synchronized boolean isAuthorized(String name) {
		return authorized.contains(name);
	}

	static synchronized void authorize(String name) {
		authorized.add(name);
	}

	static synchronized void unbind(String name) {
		authorized.remove(name);
		accounts.remove(name);
	}

	static synchronized void keepShared(String name, Platform.ShareParams params) {
		shared.put(name, params);
	}

	static synchronized Platform.ShareParams lastShared(String name) {
		return shared.get(name);
	}
}
