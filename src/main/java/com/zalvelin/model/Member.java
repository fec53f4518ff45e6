package com.zalvelin.model;

import java.io.Serializable;

/**
 * 会员个人资料
 */
public class Member implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Name;
	private String Email;
	private String Realname;
	private String Mobile;
	/** "男" / "女" */
	private String Sex;
	/** y-m-d */
	private String Birthday;
	/** 省-市-县 */
	private String Region;
	private String Address;

	public String getName() {
		return Name;
	}

	public String getEmail() {
		return Email;
	}

	public String getRealname() {
		return Realname;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getSex() {
		return Sex;
	}

	public String getBirthday() {
		return Birthday;
	}

	public String getRegion() {
		return Region;
	}

	public String getAddress() {
		return Address;
	}
}
