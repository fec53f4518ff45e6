/*
 * Factory helpers that build dialogs but never show them, so callers must call show() themselves.
 * They produce a ProgressDialog, a CustomProgressDialog that ignores touches outside it, or a
 * LoadingProgress, with an optional message.
 */
package com.zalvelin.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.zalvelin.widget.CustomProgressDialog;
import com.zalvelin.widget.LoadingProgress;

public class Dialogutils {

	
	/**
	 * Builds the same ProgressDialog as CreateCustomerLoginDialog does.
	 */
	public static ProgressDialog CreateLoadDataDialog(Context context, String msg) {
	    ProgressDialog pDialog = new ProgressDialog(context);
	    pDialog.setMessage(msg);
	    return pDialog;
	}
	
	/**
	 * 客服登陆，加载提示框
	 */
	public static ProgressDialog CreateCustomerLoginDialog(Context context, String msg) {
		ProgressDialog pDialog = new ProgressDialog(context);
		pDialog.setMessage(msg);
		return pDialog;
	}
	
	public static Dialog CreateDialog(Context context,String msg){
		CustomProgressDialog pDialog = new CustomProgressDialog(context);
		// Touches outside do not dismiss the dialog; the back key is left at the dialog's default.
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setMessage(msg);
		return pDialog;
	}
	
	/**
	 * 一般加载数据提示框
	 */
	public static LoadingProgress CreateProgressDialog(Context context, String msg){
		LoadingProgress pDialog = new LoadingProgress(context);
		pDialog.setMessage(msg);
		return pDialog;
	}
	
	/**
	 * Overload that sets no message.
	 */
	public static LoadingProgress CreateProgressDialog(Context context){
		LoadingProgress pDialog = new LoadingProgress(context);
		return pDialog;
	}
	
	/**
	 * 创建一个点击外部不会关闭的进度条对话框
	 */
	public static Dialog createCustomProgressDialog(Context context) {
		// Same as CreateDialog, but with no message set.
		CustomProgressDialog pDialog = new CustomProgressDialog(context);
		pDialog.setCanceledOnTouchOutside(false);
		return pDialog;
	}


}
