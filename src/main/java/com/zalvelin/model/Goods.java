package com.zalvelin.model;

import org.droidparts.annotation.serialize.JSON;
import org.droidparts.annotation.sql.Column;
import org.droidparts.annotation.sql.Table;
import org.droidparts.model.Entity;

@Table

(name = "goods")
public class Goods extends Entity {
	private static final long serialVersionUID = 1L;
	// Each field uses the same name for its table column and its JSON key. If you rename one,
	// rename the other, or they no longer match.
	@Column(name = "name")
	@JSON(key = "name")
	public String name;
	@Column(name = "url")
	@JSON(key = "url")
	public String url;
	@Column(name = "price")
	@JSON(key = "price")
	public String price;
	@Column(name = "type")
	@JSON(key = "type")
	public String type;

}
