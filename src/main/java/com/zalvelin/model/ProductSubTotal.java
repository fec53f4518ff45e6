/*
 * Holds an order's money totals in public double and int fields with no accessors, so callers read
 * and write them directly.
 */
package com.zalvelin.model;

import java.io.Serializable;

public class ProductSubTotal implements Serializable {
	private static final long serialVersionUID = 1L;
	public double OrderPrice;// 订单的总金额
	public double FeePrice;// 运费
	public double PointToPrice;// 需要用积分抵消的现金
	public int NeedPoint;// 需要支付的积分
	public double ProductPriceSum;// 商品总金额
	public int ProductSum;
	public double Shf;
}
