package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.Member;
import com.zalvelin.model.Status;

/**
 * 会员个人信息
 */
public class MemberMyInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public Member data;

	public Status getStatus() {
		return status;
	}

	public Member getData() {
		return data;
	}
}
