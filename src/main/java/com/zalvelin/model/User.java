package com.zalvelin.model;

import java.io.Serializable;

/**
 * 登录用户: Name 由服务器返回, session 与 password 由客户端登录后设置
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Name;
	private String session;
	private String password;

	public String getName() {
		return Name;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
