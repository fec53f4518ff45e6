/*
 * Help entry on a droidparts Model: int id, int type id, title and adding time, each behind a
 * plain getter and setter pair.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

/**
 * 帮助信息实体类
 *
 */
public class HelpData extends Model {
	
	
	private static final long serialVersionUID = 1L;
	private int AutoId;
	/**
	 * typeID breaks the capitalized naming of its siblings; its accessors are getTypeID and
	 * setTypeID.
	 */
	private int typeID;
	private String Title;
	private String AddingTime;
	public int getAutoId() {
		return AutoId;
	}
	public void setAutoId(int autoId) {
		this.AutoId = autoId;
	}
	public int getTypeID() {
		return typeID;
	}
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		this.Title = title;
	}
	public String getAddingTime() {
		return AddingTime;
	}
	public void setAddingTime(String addingTime) {
		this.AddingTime = addingTime;
	}
	
	
}
