package com.zalvelin.model;

/**
 * 保存在本地的登录信息: type 为 "basic" (用户名/密码) 或第三方平台 ("qq"/"sina", userName 为 openid, password 为 token)
 */
public class LoginUser {
	public String type;
	public String userName;
	public String password;

	public LoginUser(String type, String userName, String password) {
		this.type = type;
		this.userName = userName;
		this.password = password;
	}
}
