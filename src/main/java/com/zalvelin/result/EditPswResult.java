package com.zalvelin.result;

/**
 * 修改密码结果
 */
public class EditPswResult extends SimpleResult {
	private static final long serialVersionUID = 1L;
}
