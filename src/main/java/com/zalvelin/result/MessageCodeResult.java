package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.Session;
import com.zalvelin.model.Status;

/**
 * 发送短信验证码结果, session 在注册 / 找回密码时带回
 */
public class MessageCodeResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public Session session;

	public Status getStatus() {
		return status;
	}

	public Session getSession() {
		return session;
	}
}
