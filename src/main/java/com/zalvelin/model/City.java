/*
 * Holds one city and its county names, the level between Area and the county spinner, whose
 * adapter takes the plain name list.
 */
package com.zalvelin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 市: read by Gson from assets/area.json, {"name":"…","countrys":["…"]}.
 */
public class City implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 市名
	 */
	private String name;
	/**
	 * 该市的区县名
	 */
	private List<String> countrys;

	public String getName() {
		return name;
	}

	/**
	 * Returns the list itself, not a copy, so a county spinner can be built directly on it.
	 */
	public List<String> getCountrys() {
		return countrys;
	}

}
