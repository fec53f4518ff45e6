/*
 * Holds one province and its cities, the top level of the data behind the province, city and
 * county spinners.
 */
package com.zalvelin.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省份: read by Gson from assets/area.json, {"name":"…","citys":[…]}.
 */
public class Area implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 省名
	 */
	private String name;
	/**
	 * 该省的市
	 */
	private List<City> citys;

	public String getName() {
		return name;
	}

	/**
	 * Returns the list itself, not a copy, so a city spinner can be built directly on it.
	 */
	public List<City> getCitys() {
		return citys;
	}

}
