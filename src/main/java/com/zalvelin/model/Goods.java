package com.zalvelin.model;

import org.droidparts.annotation.json.Key;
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
	@Key(name = "name")
	public String name;
	@Column(name = "url")
	@Key(name = "url")
	public String url;
	@Column(name = "price")
	@Key(name = "price")
	public String price;
	@Column(name = "type")
	@Key(name = "type")
	public String type;

}
