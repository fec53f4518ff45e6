package com.zalvelin.result;

/**
 * 更新个人信息结果 (更新后的资料)
 */
public class GetMemberEditInfoResult extends MemberMyInfoResult {
	private static final long serialVersionUID = 1L;
}
