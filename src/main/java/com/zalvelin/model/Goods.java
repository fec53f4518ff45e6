/*
 * Goods row for droidparts: the class maps to the DB.Table.GOODS table, and each field is both a
 * column named in DB.ColumnGoods and a JSON key, so one object can be filled from JSON and stored.
 */
package com.zalvelin.model;

import org.droidparts.annotation.serialize.JSON;
import org.droidparts.annotation.sql.Column;
import org.droidparts.annotation.sql.Table;
import org.droidparts.model.Entity;

import com.zalvelin.sqlite.DB;

@Table(name = DB.Table.GOODS)
public class Goods extends Entity {
	private static final long serialVersionUID = 1L;
	@Column(name = DB.ColumnGoods.NAME)
	@JSON(key = "name")
	public String name;
	@Column(name = DB.ColumnGoods.URL)
	@JSON(key = "url")
	public String url;
	/**
	 * Price is text in both the column and JSON; nothing here converts it to a number.
	 */
	@Column(name = DB.ColumnGoods.PRICE)
	@JSON(key = "price")
	public String price;
	@Column(name = DB.ColumnGoods.TYPE)
	@JSON(key = "type")
	public String type;

}
