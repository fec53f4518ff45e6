/*
 * Builds the unsigned order string. It holds partner, order number, a subject and body made from
 * that number, the amount, the notify address, and fixed service, charset and payment type, then
 * the seller, each written as key="value" and joined by &. getSignType supplies the sign_type pair
 * that goes with the signed string.
 */
package com.zalvelin.alipay;

import java.net.URLEncoder;

/**
 * 支付宝订单信息: builds the key="value"&... order string the payment client is handed, before
 * it is signed with Rsa.sign.
 */
public class PayUtil {

	/**
	 * 合作者身份(PID) and 收款支付宝账号 of the merchant; the merchant's own values go here.
	 */
	public static final String PARTNER = "PARTNER_ID_PLACEHOLDER";
	public static final String SELLER = "SELLER_ACCOUNT_PLACEHOLDER";
	/**
	 * 服务器异步通知页面路径
	 */
	public static final String NOTIFY_URL = "http://www.mall.example/alipay/notify_url.aspx";

	/**
	 * @param orderNo 商户网站唯一订单号
	 * @param amount 商品金额
	 */
	@SuppressWarnings("deprecation")
	public static String getNewOrderInfo(String orderNo, String amount) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(PARTNER);
		sb.append("\"&out_trade_no=\"");
		sb.append(orderNo);
		sb.append("\"&subject=\"");
		// Subject and body both embed the order number; order 123, for example, gives subject
		// 订单123 and body 商城订单123.
		sb.append("订单" + orderNo);
		sb.append("\"&body=\"");
		sb.append("商城订单" + orderNo);
		sb.append("\"&total_fee=\"");
		sb.append(amount);
		sb.append("\"&notify_url=\"");
		// Only the notify address is URL-encoded; the one-argument encode is deprecated and uses
		// the default charset, hence the suppressed warning.
		sb.append(URLEncoder.encode(NOTIFY_URL));
		// Each append first closes the previous value's quote and then opens the next one, so
		// every value ends up inside double quotes, and the last append closes seller_id.
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"");
		sb.append(SELLER);
		sb.append("\"");
		return sb.toString();
	}

	/**
	 * 签名方式, appended after the sign: sign_type="RSA"
	 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}

}
