package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.Session;
import com.zalvelin.model.Status;
import com.zalvelin.model.User;

/**
 * 登录 / 注册 / 找回密码结果
 */
public class LoginResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public User user;
	public Session session;

	public Status getStatus() {
		return status;
	}

	public User getUser() {
		return user;
	}

	public Session getSession() {
		return session;
	}
}
