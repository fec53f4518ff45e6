/*
 * One order's full detail for display: several timestamps kept as text, status as both id and
 * text, pay mode as both code and text, int flags for payment, offline payment, cancellation and
 * changing the pay type, shipping number and name, and the total as text. Every field is private
 * and read and written through its own getter and setter with no checks or conversions, so values
 * stay exactly as set and no field is derived from another. OrderData holds one of these as its
 * order part.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

/**
 * 订单详情实体类
 *
 */
public class OrderDetail extends Model {
	private static final long serialVersionUID = 1L;
	private String AddingTime; //下单时间
	private String ReceiptTime;//收货时间
	private String DeliveriedTime; //发货时间
	private String PayModeText; //支付方式
	private String DeliveryTime;//可送时间
	private String OrderNo;//订单编号
	/**
	 * Status id and status text are set independently; nothing here keeps them consistent.
	 */
	private int OrderStatusId; //订单状态id
	private String OrderStatus; //订单状态
	/**
	 * Offline payment flag held as an int, like the other flags in this class.
	 */
	private int IsOfflinePay;
	private int IsPay; //是否已支付 
	/**
	 * IsCancel and IsCanceled are separate fields with separate accessors; setting one leaves the
	 * other untouched.
	 */
	private int IsCancel;
	private String ExpNo;//物流编号
	private String Exp; //物流名称
	/**
	 * Total is text; a caller must parse it before adding or comparing amounts.
	 */
	private String TotalCost;//订单总费用	
	/**
	 * The numeric pay mode and PayModeText above are set separately, so changing one does not
	 * update the other.
	 */
	private int PayMode;//支付方式
	private String PayStatus;//支付状态
	private int IsChangePayType;//是否允许修改支付方式
	private String BuyTime;//购买时间
	private int IsCanceled;//能否取消订单
	private String PayTime;//支付时间
	
	/**
	 * Accessors follow a different order from the fields, so search by name rather than by
	 * position.
	 */
	public String getAddingTime() {
		return AddingTime;
	}
	public void setAddingTime(String addingTime) {
		AddingTime = addingTime;
	}
	public int getPayMode() {
		return PayMode;
	}
	public void setPayMode(int payMode) {
		PayMode = payMode;
	}
	public String getPayStatus() {
		return PayStatus;
	}
	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}
	public int getIsChangePayType() {
		return IsChangePayType;
	}
	public void setIsChangePayType(int isChangePayType) {
		IsChangePayType = isChangePayType;
	}
	public String getReceiptTime() {
		return ReceiptTime;
	}
	public void setReceiptTime(String receiptTime) {
		ReceiptTime = receiptTime;
	}
	public int getIsCancel() {
		return IsCancel;
	}
	public void setIsCancel(int isCancel) {
		IsCancel = isCancel;
	}
	public String getDeliveryTime() {
		return DeliveryTime;
	}
	public void setDeliveryTime(String deliveryTime) {
		DeliveryTime = deliveryTime;
	}
	public String getPayModeText() {
		return PayModeText;
	}
	public void setPayModeText(String payModeText) {
		PayModeText = payModeText;
	}
	public String getExpNo() {
		return ExpNo;
	}
	public void setExpNo(String expNo) {
		ExpNo = expNo;
	}
	public String getTotalCost() {
		return TotalCost;
	}
	public void setTotalCost(String totalCost) {
		TotalCost = totalCost;
	}
	public String getExp() {
		return Exp;
	}
	public void setExp(String exp) {
		Exp = exp;
	}
	public String getDeliveriedTime() {
		return DeliveriedTime;
	}
	public void setDeliveriedTime(String deliveriedTime) {
		DeliveriedTime = deliveriedTime;
	}
	public int getOrderStatusId() {
		return OrderStatusId;
	}
	public void setOrderStatusId(int orderStatusId) {
		OrderStatusId = orderStatusId;
	}
	public int getIsOfflinePay() {
		return IsOfflinePay;
	}
	public void setIsOfflinePay(int isOfflinePay) {
		IsOfflinePay = isOfflinePay;
	}
	public String getBuyTime() {
		return BuyTime;
	}
	public void setBuyTime(String buyTime) {
		BuyTime = buyTime;
	}
	public int getIsCanceled() {
		return IsCanceled;
	}
	public void setIsCanceled(int isCanceled) {
		IsCanceled = isCanceled;
	}
	public int getIsPay() {
		return IsPay;
	}
	public void setIsPay(int isPay) {
		IsPay = isPay;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getPayTime() {
		return PayTime;
	}
	public void setPayTime(String payTime) {
		PayTime = payTime;
	}
	public String getOrderStatus() {
		return OrderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}
	
	

}
