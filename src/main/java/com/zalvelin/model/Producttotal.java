/*
 * Bean of eight order-total fields (points, point payment, freight, product and order sums) with
 * plain accessors and a toString for logging.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

/**
 * Holds an order's totals as a droidparts Model. Unlike the double fields of ProductSubTotal, most
 * amounts here are Strings, so callers must parse them before doing arithmetic.
 */
public class Producttotal extends Model { //统计金额
	private static final long serialVersionUID = 1L;
	private int NeedPoint;// 需要支付的积分
	/**
	 * Whether points are used is kept as a String, not a boolean; nothing here checks which text
	 * it holds.
	 */
	private String IsPointPay;// 是否使用积分
	/**
	 * An int here but a double in ProductSubTotal, so moving values between the two classes needs
	 * a conversion.
	 */
	private int PointToPrice; //需要用积分抵消的现金
	private String Shf;//区域运费(邮费)
	private String ProductPriceSum; //商品的总金额
	private int ProductSum;//商品的个数
	private String OrderPrice;// 订单的总金额
	private String FeePrice;// 运费(总运费)
	public int getNeedPoint() {
		return NeedPoint;
	}
	public void setNeedPoint(int needPoint) {
		NeedPoint = needPoint;
	}
	public String getIsPointPay() {
		return IsPointPay;
	}
	public void setIsPointPay(String isPointPay) {
		IsPointPay = isPointPay;
	}
	public int getPointToPrice() {
		return PointToPrice;
	}
	public void setPointToPrice(int pointToPrice) {
		PointToPrice = pointToPrice;
	}
	public String getShf() {
		return Shf;
	}
	public void setShf(String shf) {
		Shf = shf;
	}
	public String getProductPriceSum() {
		return ProductPriceSum;
	}
	public void setProductPriceSum(String productPriceSum) {
		ProductPriceSum = productPriceSum;
	}
	public int getProductSum() {
		return ProductSum;
	}
	public void setProductSum(int productSum) {
		ProductSum = productSum;
	}
	public String getOrderPrice() {
		return OrderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		OrderPrice = orderPrice;
	}
	public String getFeePrice() {
		return FeePrice;
	}
	public void setFeePrice(String feePrice) {
		FeePrice = feePrice;
	}
	@Override
	public String toString() {
		// Prints all eight fields in declaration order; a new field shows up here only if it is
		// added by hand.
		return "Producttotal [NeedPoint=" + NeedPoint + ", IsPointPay="
				+ IsPointPay + ", PointToPrice=" + PointToPrice + ", Shf="
				+ Shf + ", ProductPriceSum=" + ProductPriceSum + ", ProductSum="
				+ ProductSum + ", OrderPrice=" + OrderPrice + ", FeePrice="
				+ FeePrice + "]";
	}
	

	
}
