/*
 * Holds share-account ids and an access token as a Serializable bean.
 */
package com.zalvelin.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String SinaId; 
	private String TenxId;
	/**
	 * The only lower-case field name here; its accessors are named getAccess_token and
	 * setAccess_token.
	 */
	private String access_token;
	
	public String getTenxId() {
		return TenxId;
	}
	public void setTenxId(String tenxId) {
		TenxId = tenxId;
	}
	public String getSinaId() {
		return SinaId;
	}
	public void setSinaId(String sinaId) {
		SinaId = sinaId;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		// this. is needed because the parameter has the same name as the field.
		this.access_token = access_token;
	}
}
