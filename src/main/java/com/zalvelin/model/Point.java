/*
 * Serializable pair of point counts, PayPoints and MaxNeedPoints, as public ints printed by
 * toString; CartCheckOutData holds one.
 */
package com.zalvelin.model;

import java.io.Serializable;

public class Point implements Serializable {
	private static final long serialVersionUID = 1L;
	public int PayPoints;
	public int MaxNeedPoints;
	@Override
	public String toString() {
		return "Point [PayPoints=" + PayPoints + ", MaxNeedPoints="
				+ MaxNeedPoints + "]";
	}

	
}
