/*
 * Wraps the list of related products in a single Serializable object.
 */
package com.zalvelin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RelationProductData implements Serializable{

	public ArrayList<Product> aboutproducts;
	
}
