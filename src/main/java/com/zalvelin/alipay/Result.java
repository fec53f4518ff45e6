/*
 * Reads the payment status from the stored answer of the payment client by taking the text between
 * resultStatus={ and the next }.
 */
package com.zalvelin.alipay;

/**
 * 支付结果: the payment client answers
 * resultStatus={9000};memo={…};result={…}, where 9000 means paid.
 */
public class Result {

	/**
	 * The last answer of the payment client (set by the screens that pay).
	 */
	public static String sResult;

	/**
	 * @return the resultStatus of sResult, e.g. "9000"
	 */
	public static String getResultCode() {
		return getContent(sResult, "resultStatus={", "}");
	}

	private static String getContent(String src, String startTag, String endTag) {
		// For resultStatus={9000};memo={}, start lands just past the brace and end at the first }
		// after it, giving 9000; a null sResult throws NullPointerException.
		int start = src.indexOf(startTag) + startTag.length();
		int end = src.indexOf(endTag, start);
		return src.substring(start, end);
	}

}
