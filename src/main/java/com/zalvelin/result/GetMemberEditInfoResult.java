package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.Member;
import com.zalvelin.model.Status;

/**
 * 更新个人信息结果 (更新后的资料)
 */
public class GetMemberEditInfoResult implements Serializable {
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
