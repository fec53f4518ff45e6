/*
 * Stores login details and a first-launch flag in a private SharedPreferences file named by the
 * caller. The constructor opens the file and creates one editor that every setter reuses. Each
 * write is committed synchronously, and the getters read straight from the preferences. Both
 * setUserInfo overloads write the "user" key, so one overwrites what the other stored.
 */
package com.zalvelin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvelin.model.LoginUser;

import org.droidparts.util.Strings;

/**
 * 共享参数类
 * 
 */
public class SharePreferenceUtils {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	/**
	 * 初始化 共享参数
	 * 
	 * @param context
	 * @param fileName
	 *            文件名
	 */
	public SharePreferenceUtils(Context context, String fileName) {
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = sp.edit();// 获取编辑器;
	}

	/**
	 * 保存userId到sharePrefrence 文件
	 * 
	 * @param userId
	 */
	public void setUserInfo(String userId) {
		editor.putString("user", userId);
		editor.commit();
	}

	/**
	 * 从本地文件sharePreferences 加载userInfo 用户信息
	 * 
	 * @return
	 */
	public String getUserInfo() {
		// Returns an empty string when nothing has been saved yet.
		return sp.getString("user", "");
	}

	/**
	 * 存储登录信息
	 * 
	 * @param loginType
	 * @param userName
	 * @param password
	 */
	public void setUserInfo(String loginType, String userName, String password) {
		editor.putString("type", loginType);
		editor.putString("user", userName);
		editor.putString("password", password);
		editor.commit();
	}

	/**
	 * 获取登陆用户信息 LoginUser
	 * 
	 * @return
	 */
	public LoginUser getLoginUser() {
		String loginType = sp.getString("type", "");
		String userName = sp.getString("user", "");
		String password = sp.getString("password", "");
		// Returns null unless both the user name and the password are non-empty, so callers must
		// check for null before using the result.
		if (Strings.isEmpty(userName) || Strings.isEmpty(password)) {
			return null;
		}
		return new LoginUser(loginType, userName, password);
	}

	/**
	 * 设置是否第一次使用app
	 */
	public void setIsFirst() {
		editor.putBoolean("isFirst", false);
		editor.commit();
	}

	/**
	 * 是否是第一次使用APP
	 * 
	 * @return
	 */
	public boolean getIsFirst() {
		// Defaults to true while the key is absent, so this reports a first launch until
		// setIsFirst has run once.
		return sp.getBoolean("isFirst", true);
	}
}
