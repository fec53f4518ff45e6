/*
 * Serializable record with four public text fields, product id, name, adding time and small
 * picture path, all printed by toString.
 */
package com.zalvelin.model;

import java.io.Serializable;

public class MyCollection implements Serializable {

	public String proid;
	public String ProName;
	public String AddingTime;
	public String SmallPicPath;
	
	@Override
	public String toString() {
		return "MyCollection [proid=" + proid + ", ProName=" + ProName
				+ ", AddingTime=" + AddingTime + ", SmallPicPath="
				+ SmallPicPath + "]";
	}
}
