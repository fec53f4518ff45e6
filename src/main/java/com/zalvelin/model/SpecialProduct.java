/*
 * Holds one special-offer product as a droidparts Model with one getter and setter per field.
 * Every field is a String, including stock and both prices, so callers must parse numbers
 * themselves. The accessors copy values in and out with no checks.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

public class SpecialProduct extends Model {

	private static final long serialVersionUID = 1L;

	private String AutoId;
	private String ProName;
	private String ProCode;
	/**
	 * Stock is text here but an int in Product, so moving a value between the two classes needs a
	 * parse.
	 */
	private String StockNumber;
	private String SmallPicPath;
	private String SpecialPicPath;
	private String SpecialBeginTime;
	private String SpecialEndTime;
	/**
	 * Both prices are Strings here but doubles in Product; an empty or non-numeric value reaches
	 * the caller unchanged.
	 */
	private String RetailPrice;
	private String SpecialPrice;
	/**
	 * As in Product, each time comes as a text time and a separate timestamp string; no code here
	 * compares or converts them.
	 */
	private String SpecialEndTimeStamp;
	private String ServerNowTime;
	private String AddingTime;
	/**
	 * The server time travels with the offer times, so a caller can work out how far the offer has
	 * run against the server clock, whatever the local clock says.
	 */
	private String ServerNowTimeStamp;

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

	public String getRetailPrice() {
		return RetailPrice;
	}

	public void setRetailPrice(String retailPrice) {
		RetailPrice = retailPrice;
	}

	public String getProCode() {
		return ProCode;
	}

	public void setProCode(String proCode) {
		ProCode = proCode;
	}

	public String getSpecialPrice() {
		return SpecialPrice;
	}

	public void setSpecialPrice(String specialPrice) {
		SpecialPrice = specialPrice;
	}

	public String getSpecialEndTime() {
		return SpecialEndTime;
	}

	public void setSpecialEndTime(String specialEndTime) {
		SpecialEndTime = specialEndTime;
	}

	public String getAutoId() {
		return AutoId;
	}

	public void setAutoId(String autoId) {
		AutoId = autoId;
	}

	public String getSpecialBeginTime() {
		return SpecialBeginTime;
	}

	public void setSpecialBeginTime(String specialBeginTime) {
		SpecialBeginTime = specialBeginTime;
	}

	public String getProName() {
		return ProName;
	}

	public void setProName(String proName) {
		ProName = proName;
	}

	public String getStockNumber() {
		return StockNumber;
	}

	public void setStockNumber(String stockNumber) {
		StockNumber = stockNumber;
	}

	public String getSmallPicPath() {
		return SmallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		SmallPicPath = smallPicPath;
	}

	public String getSpecialBeginTimeStamp() {
		return SpecialBeginTimeStamp;
	}

	public void setSpecialBeginTimeStamp(String specialBeginTimeStamp) {
		SpecialBeginTimeStamp = specialBeginTimeStamp;
	}

	public String getAddingTime() {
		return AddingTime;
	}

	public void setAddingTime(String addingTime) {
		AddingTime = addingTime;
	}

	/**
	 * Declared after the accessors, but it is an ordinary private field like the others;
	 * getSpecialBeginTimeStamp and setSpecialBeginTimeStamp read and write it.
	 */
	private String SpecialBeginTimeStamp;

}
