/*
 * Serializable wrapper around one public OrderCommitResult, which toString prints.
 */
package com.zalvelin.model;

import java.io.Serializable;

public class OrderCommitData implements Serializable {

	public OrderCommitResult order;
	
	@Override
	public String toString() {
		return "OrderCommitData [order=" + order + "]";
	}
	
}
