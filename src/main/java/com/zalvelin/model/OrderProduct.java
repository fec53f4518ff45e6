/*
 * One product line within an order on a droidparts Model: id, name, picture, unit, category id and
 * name, delivery fee, line total, unit price and item count. Every field sits behind a plain
 * getter and setter pair, and all money values are text.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

public class OrderProduct extends Model {
	private static final long serialVersionUID = 1L;
	private int AutoId; //id
	private String ProName;//名称
	private String SmallPicPath;//图片
	private String unit;//单位
	private int CatId;//类别id
	private String CatName;
	private String DeliveryFee; //送货费
	/**
	 * FinalSum is stored as given, not worked out from UnitPrice and ItemNum; for example,
	 * changing ItemNum from 2 to 3 leaves FinalSum unchanged.
	 */
	private String FinalSum; //总金额
	private String UnitPrice;//单价
	/**
	 * Item count is the only numeric field besides the two ids; amounts stay text.
	 */
	private int ItemNum;//数量
	
	public int getItemNum() {
		return ItemNum;
	}
	public void setItemNum(int itemNum) {
		ItemNum = itemNum;
	}
	public String getUnitPrice() {
		return UnitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		UnitPrice = unitPrice;
	}
	public String getFinalSum() {
		return FinalSum;
	}
	public void setFinalSum(String finalSum) {
		FinalSum = finalSum;
	}
	public String getDeliveryFee() {
		return DeliveryFee;
	}
	public void setDeliveryFee(String deliveryFee) {
		DeliveryFee = deliveryFee;
	}
	public int getAutoId() {
		return AutoId;
	}
	public void setAutoId(int autoId) {
		AutoId = autoId;
	}
	public String getProName() {
		return ProName;
	}
	public void setProName(String proName) {
		ProName = proName;
	}
	public String getSmallPicPath() {
		return SmallPicPath;
	}
	public void setSmallPicPath(String smallPicPath) {
		SmallPicPath = smallPicPath;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		// this. is required here because the parameter has the same name as the lowercase field.
		this.unit = unit;
	}
	public int getCatId() {
		return CatId;
	}
	public void setCatId(int catId) {
		CatId = catId;
	}
	public String getCatName() {
		return CatName;
	}
	public void setCatName(String catName) {
		CatName = catName;
	}
	
}
