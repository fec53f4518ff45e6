/*
 * Stand-in for the Alipay payment client (com.alipay.android.app.sdk.AliPay). The real client hands
 * the signed order to Alipay, where the user pays. No payment service can be had here, so an order
 * is never paid: pay() answers resultStatus 4000 (order not paid), in the form
 * resultStatus={…};memo={…};result={…}. Only a test's own call to setPaidForTest(true) makes it
 * answer 9000 (paid) for a complete order.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static volatile boolean paidForTest;

	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests only: whether orders handed to pay() from now on are paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/**
	 * @param orderInfo key="value"&... order string ending with &sign="…"&sign_type="RSA"
	 * @return resultStatus={…};memo={…};result={…}
	 */
	public String pay(String orderInfo) {
		// Alipay verifies the RSA signature of the order; this only checks that these keys are
		// present.
		boolean complete = orderInfo != null && orderInfo.contains("out_trade_no=\"")
				&& orderInfo.contains("&sign=\"") && orderInfo.contains("sign_type=\"");
		if (paidForTest && complete) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
