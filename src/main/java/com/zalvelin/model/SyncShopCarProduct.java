/*
 * Holds one synced cart line in public fields: prices, points, flash-sale data, stock, supplier
 * and the chosen attribute.
 */
package com.zalvelin.model;

import java.io.Serializable;

public class SyncShopCarProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Money fields here are doubles, but FlashSalePrice and Weight are Strings, so those two must
	 * be parsed before any arithmetic.
	 */
	public double Postage;
	public int DonatePoints;
	public int PointsDonation;
	/**
	 * IsBuyByPoint, IsGift and IsFlashSale are booleans, while IsPostage is a double despite its
	 * name.
	 */
	public boolean IsBuyByPoint;
	public double SpecialPrice;
	public String Weight;
	public int Increment;
	public String ShopsName;
	/**
	 * The flash-sale status, start and end times are all kept as text; nothing in this class
	 * checks them against each other or against a clock.
	 */
	public String FlashSaleStatus;
	public double FinalSum;
	public double RetailPrice;
	public String FlashSaleEndTime;
	public String SupplierAccount;
	public String ProName;
	public int StockNumber;
	public String FlashSaleStartTime;
	public String Description;
	public double MarketPrice;
	public int NeedPoints;
	public String ProId;
	public boolean IsGift;
	

	public String SmallPicPath;
	/**
	 * ItemNum and StockNumber are separate ints; nothing here stops the count from going above the
	 * stock.
	 */
	public int ItemNum;
	public double IsPostage;
	public String FlashSalePrice;
	public String guid;
	public String SelectedAttr;	
	public double Price;
	public boolean IsFlashSale;
	public String Preference;
	public String SupplierId;

	@Override
	public String toString() {
		// Prints every field in declaration order, 31 in all, so a new field appears in logs only
		// if it is added here by hand.
		return "SyncShopCarProduct [Postage=" + Postage + ", DonatePoints="
				+ DonatePoints + ", PointsDonation=" + PointsDonation
				+ ", IsBuyByPoint=" + IsBuyByPoint + ", SpecialPrice="
				+ SpecialPrice + ", Weight=" + Weight + ", Increment="
				+ Increment + ", ShopsName=" + ShopsName
				+ ", FlashSaleStatus=" + FlashSaleStatus + ", FinalSum="
				+ FinalSum + ", RetailPrice=" + RetailPrice
				+ ", FlashSaleEndTime=" + FlashSaleEndTime
				+ ", SupplierAccount=" + SupplierAccount + ", ProName="
				+ ProName + ", StockNumber=" + StockNumber
				+ ", FlashSaleStartTime=" + FlashSaleStartTime
				+ ", Description=" + Description + ", MarketPrice="
				+ MarketPrice + ", NeedPoints=" + NeedPoints + ", ProId="
				+ ProId + ", IsGift=" + IsGift + ", SmallPicPath="
				+ SmallPicPath + ", ItemNum=" + ItemNum + ", IsPostage="
				+ IsPostage + ", FlashSalePrice=" + FlashSalePrice + ", guid="
				+ guid + ", SelectedAttr=" + SelectedAttr + ", Price=" + Price
				+ ", IsFlashSale=" + IsFlashSale + ", Preference="
				+ Preference + ", SupplierId=" + SupplierId + "]";
	}

}
