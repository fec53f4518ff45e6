/*
 * Holds one product's catalogue data (name, codes, category, stock, prices, picture paths, video
 * link and special-offer times) as a Serializable bean with one getter and setter per field. The
 * accessors copy values in and out with no checks or conversion, so the caller decides what a
 * value means. The class is Serializable with a fixed serialVersionUID, so one product can be
 * written out and read back whole, including its PicScroll list.
 */
package com.zalvelin.model;

import java.io.Serializable;
import java.util.ArrayList;

//我的产品
public class Product implements Serializable {

	/**
	 * Fixed at 1, so adding or removing fields does not change the stream identifier; an older
	 * stream still reads, and fields it lacks keep their Java defaults (null, 0 or 0.0).
	 */
	private static final long serialVersionUID = 1L;
	private String ProName;
	/**
	 * The id and category id are kept as text, so compare them with equals rather than as numbers.
	 */
	private String AutoId;
	private String CatId;
	private String AddingTime;
	/**
	 * Plain int; the setter accepts any value, including negatives.
	 */
	private int StockNumber;// 库存数量
	private String CatName;// 类别名称
	/**
	 * An int flag that no code here interprets; read it alongside the special price and times.
	 */
	private int IsSpecial;
	/**
	 * The getter and setter pass this list by reference, so changing the list returned by
	 * getPicScroll changes this product too.
	 */
	private ArrayList<PicScroll> PicScroll;
	private double RetailPrice ;//原价
	/**
	 * Each time appears twice, as a text time and a separate timestamp string; nothing here parses
	 * either one or keeps the two in step.
	 */
	private String ServerNowTime;
	private String ServerNowTimeStamp;
	private String SpecialBeginTime;
	private String SpecialBeginTimeStamp;
	private String SpecialEndTime;
	private String SpecialEndTimeStamp;
	private String SpecialPicPath;
	/**
	 * Kept beside RetailPrice rather than in its place, so both prices stay available and callers
	 * choose which one to show.
	 */
	private double SpecialPrice;//特惠价
	private String ProCode;
	private String SmallPicPath;
	private int SellNum;
	private String BigPicPath;
	private String Unit;
	private String VideoUrl;
	
	
	public int getSellNum() {
		return SellNum;
	}

	public void setSellNum(int sellNum) {
		SellNum = sellNum;
	}

	public String getBigPicPath() {
		return BigPicPath;
	}

	public void setBigPicPath(String bigPicPath) {
		BigPicPath = bigPicPath;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public String getCatId() {
		return CatId;
	}

	public void setCatId(String catId) {
		CatId = catId;
	}

	public String getProName() {
		return ProName;
	}

	public void setProName(String proName) {
		ProName = proName;
	}
	
	public String getAddingTime() {
		return AddingTime;
	}

	public void setAddingTime(String addingTime) {
		AddingTime = addingTime;
	}

	public int getStockNumber() {
		return StockNumber;
	}

	public void setStockNumber(int stockNumber) {
		StockNumber = stockNumber;
	}

	public String getProCode() {
		return ProCode;
	}

	public void setProCode(String proCode) {
		ProCode = proCode;
	}

	public String getAutoId() {
		return AutoId;
	}

	public void setAutoId(String autoId) {
		AutoId = autoId;
	}

	public String getSmallPicPath() {
		return SmallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		SmallPicPath = smallPicPath;
	}
	
	public String getCatName() {
		return CatName;
	}

	public void setCatName(String catName) {
		CatName = catName;
	}

	public int getIsSpecial() {
		return IsSpecial;
	}

	public void setIsSpecial(int isSpecial) {
		IsSpecial = isSpecial;
	}

	public ArrayList<PicScroll> getPicScroll() {
		return PicScroll;
	}

	public void setPicScroll(ArrayList<PicScroll> picScroll) {
		PicScroll = picScroll;
	}

	public double getRetailPrice() {
		return RetailPrice;
	}

	public void setRetailPrice(double retailPrice) {
		RetailPrice = retailPrice;
	}

	public String getServerNowTime() {
		return ServerNowTime;
	}

	public void setServerNowTime(String serverNowTime) {
		ServerNowTime = serverNowTime;
	}

	public String getServerNowTimeStamp() {
		return ServerNowTimeStamp;
	}

	public void setServerNowTimeStamp(String serverNowTimeStamp) {
		ServerNowTimeStamp = serverNowTimeStamp;
	}

	public String getSpecialBeginTime() {
		return SpecialBeginTime;
	}

	public void setSpecialBeginTime(String specialBeginTime) {
		SpecialBeginTime = specialBeginTime;
	}

	public String getSpecialBeginTimeStamp() {
		return SpecialBeginTimeStamp;
	}

	public void setSpecialBeginTimeStamp(String specialBeginTimeStamp) {
		SpecialBeginTimeStamp = specialBeginTimeStamp;
	}

	public String getSpecialEndTime() {
		return SpecialEndTime;
	}

	public void setSpecialEndTime(String specialEndTime) {
		SpecialEndTime = specialEndTime;
	}

	public String getSpecialEndTimeStamp() {
		return SpecialEndTimeStamp;
	}

	public void setSpecialEndTimeStamp(String specialEndTimeStamp) {
		SpecialEndTimeStamp = specialEndTimeStamp;
	}

	public String getSpecialPicPath() {
		return SpecialPicPath;
	}

	public void setSpecialPicPath(String specialPicPath) {
		SpecialPicPath = specialPicPath;
	}

	public double getSpecialPrice() {
		return SpecialPrice;
	}

	public void setSpecialPrice(double specialPrice) {
		SpecialPrice = specialPrice;
	}

	

}
