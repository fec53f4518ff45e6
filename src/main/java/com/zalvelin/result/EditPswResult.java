package com.zalvelin.result;

import java.io.Serializable;

import com.zalvelin.model.Status;

/**
 * 修改密码结果
 */
public class EditPswResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;

	public Status getStatus() {
		return status;
	}
}
