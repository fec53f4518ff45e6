package com.zalvelin.result;

import java.io.Serializable;
import java.util.ArrayList;

import com.zalvelin.model.HelpData;
import com.zalvelin.model.Status;

/**
 * 帮助列表
 */
public class GetHelpDataResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public Status status;
	public ArrayList<HelpData> data;

	public Status getStatus() {
		return status;
	}

	public ArrayList<HelpData> getData() {
		return data;
	}
}
