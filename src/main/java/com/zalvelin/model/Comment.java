/*
 * Consultation entry on a droidparts Model: two int ids, member id, content and adding time, each
 * behind a plain getter and setter pair with no checks.
 */
package com.zalvelin.model;

import org.droidparts.model.Model;

/**
 * 咨询实体
 * 
 */
public class Comment extends Model {


	private static final long serialVersionUID = 1L;

	/**
	 * ROWID and AutoId are separate ints; nothing here ties one to the other.
	 */
	private int ROWID;
	private int AutoId;
	/**
	 * Member id is text, unlike the int ids above.
	 */
	private String MemberId;

	private String Content;
	private String AddingTime;


	public int getROWID() {
		return ROWID;
	}

	public void setROWID(int rOWID) {
		this.ROWID = rOWID;
	}

	
	
	public int getAutoId() {
		return AutoId;
	}

	public void setAutoId(int autoId) {
		AutoId = autoId;
	}

	

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getAddingTime() {
		return AddingTime;
	}

	public void setAddingTime(String addingTime) {
		this.AddingTime = addingTime;
	}

}
