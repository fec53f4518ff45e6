/*
 * Holds one public int points total, with no accessors or serialization interface.
 */
package com.zalvelin.model;

public class MyIntegralExt{
	
	public int PointTotal;
	
}
