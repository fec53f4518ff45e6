package com.zalvelin.util;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class RegexUtil {

	/**
	 * 中国大陆手机号: 11 digits, starting with 1 and a second digit from 3 to 9.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * @return true if phone is a mainland mobile number
	 */
	public static boolean CheckPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

}
