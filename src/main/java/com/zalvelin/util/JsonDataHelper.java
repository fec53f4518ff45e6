/*
 * Converts a server response held as an org.json JSONObject into a typed result object from
 * com.zalvelin.result. Every method follows the same two steps: it serializes the object back to
 * JSON text with toString, then passes that text and the target class to JSONUtils.fromJson and
 * returns what that call produces. The methods share no state and can be called in any order. A
 * null rawData throws NullPointerException at toString, before JSONUtils is reached. Some methods
 * also print the raw text to standard output first, and several different responses map onto the
 * same SimpleResult type.
 */
package com.zalvelin.util;

import com.zalvelin.result.CartCheckOutResult;
import com.zalvelin.result.CartShopingFeeResult;
import com.zalvelin.result.CommitOrderResult;
import com.zalvelin.result.EditPswResult;
import com.zalvelin.result.GetAddressListResult;
import com.zalvelin.result.GetArticleDetail;
import com.zalvelin.result.GetArticleListResult;
import com.zalvelin.result.GetCommentListResult;
import com.zalvelin.result.GetHelpDataResult;
import com.zalvelin.result.GetMemberEditInfoResult;
import com.zalvelin.result.GetMyIntegralRecordResult;
import com.zalvelin.result.GetMyOrderMessageResult;
import com.zalvelin.result.GetMyOrderResult;
import com.zalvelin.result.GetMySalesRecordResult;
import com.zalvelin.result.GetOrderDetailResult;
import com.zalvelin.result.GetProductDetailDescResult;
import com.zalvelin.result.GetProductDetailResult;
import com.zalvelin.result.GetProductListResult;
import com.zalvelin.result.GetProductVideoResult;
import com.zalvelin.result.HomeDataResult;
import com.zalvelin.result.LoginResult;
import com.zalvelin.result.MemberMyInfoResult;
import com.zalvelin.result.MessageCodeResult;
import com.zalvelin.result.MyCollectionResult;
import com.zalvelin.result.RelationProductResult;
import com.zalvelin.result.SimpleResult;
import com.zalvelin.result.SyncShopCarResult;

import org.json.JSONObject;

/**
 * Holds only static methods; no method depends on another having run first.
 */
public class JsonDataHelper {

	public static HomeDataResult getHomeDataResult(JSONObject rawData) {
		// The object is turned back into text because JSONUtils.fromJson takes a String, not a
		// JSONObject; every method below starts with this same step.
		String data = rawData.toString();
		HomeDataResult result = JSONUtils.fromJson(data,
				HomeDataResult.class);
		return result;

	}
	public static LoginResult getLoginResult(JSONObject rawData) {
		String data = rawData.toString();
		// Writes the whole login response text to standard output before parsing, so every field
		// the server returns for a login appears in the console log.
		System.out.println("返回的结果"+data);
		LoginResult result = JSONUtils.fromJson(data,
				LoginResult.class);
		return result;

	}

	public static EditPswResult getEditPswResult(JSONObject rawData) {
		String data = rawData.toString();
		EditPswResult result = JSONUtils.fromJson(data,
				EditPswResult.class);
		return result;

	}
	/**
	 * Same text round-trip as above, mapped onto MessageCodeResult.
	 */
	public static MessageCodeResult getMessageCodeResult(JSONObject rawData) {
		String data = rawData.toString();
		MessageCodeResult result = JSONUtils.fromJson(data,
				MessageCodeResult.class);
		return result;

	}
	public static GetHelpDataResult getHelpDataResult(JSONObject rawData) {
		String data = rawData.toString();
		GetHelpDataResult result = JSONUtils.fromJson(data,
				GetHelpDataResult.class);
		return result;

	}

	/**
	 * The target class has no Result suffix, unlike its neighbours, but it is parsed in exactly
	 * the same way.
	 */
	public static GetArticleDetail getArticleDetail(JSONObject rawData) {
		String data = rawData.toString();
		GetArticleDetail result = JSONUtils.fromJson(data,
				GetArticleDetail.class);
		return result;

	}
	public static GetMyOrderResult getMyOrderResult(JSONObject rawData) {
		String data = rawData.toString();
		GetMyOrderResult result = JSONUtils.fromJson(data,
				GetMyOrderResult.class);
		return result;

	}
	public static MyCollectionResult getMyCollectionResult(JSONObject rawData) {
		String data = rawData.toString();
		MyCollectionResult result = JSONUtils.fromJson(data,
				MyCollectionResult.class);
		return result;

	}
	public static GetOrderDetailResult getOrderDetailResult(JSONObject rawData) {
		String data = rawData.toString();
		GetOrderDetailResult result = JSONUtils.fromJson(data,
				GetOrderDetailResult.class);
		return result;

	}

	/**
	 * Same pattern; the text is parsed as a whole, so the class passed in decides which fields the
	 * caller can read.
	 */
	public static GetMyOrderMessageResult getMyOrderMessageResult(JSONObject rawData) {
		String data = rawData.toString();
		GetMyOrderMessageResult result = JSONUtils.fromJson(data,
				GetMyOrderMessageResult.class);
		return result;

	}

	public static GetCommentListResult getCommentListResult(JSONObject rawData) {
		String data = rawData.toString();
		GetCommentListResult result = JSONUtils.fromJson(data,
				GetCommentListResult.class);
		return result;

	}

	public static SyncShopCarResult getSyncShopCarResult(JSONObject rawData) {
		String data = rawData.toString();
		SyncShopCarResult result = JSONUtils.fromJson(data,
				SyncShopCarResult.class);
		return result;

	}

	public static GetMyIntegralRecordResult getMyIntegralRecordResult(JSONObject rawData) {
		String data = rawData.toString();
		GetMyIntegralRecordResult result = JSONUtils.fromJson(data,
				GetMyIntegralRecordResult.class);
		return result;

	}

	public static GetProductListResult getProductListResult(JSONObject rawData) {
		String data = rawData.toString();
		GetProductListResult result = JSONUtils.fromJson(data,
				GetProductListResult.class);
		return result;

	}

	/**
	 * Like getLoginResult, this prints the full response text before parsing it.
	 */
	public static GetProductDetailResult getProductDetailResult(JSONObject rawData) {
		String data = rawData.toString();
		System.out.println("数据"+data);
		GetProductDetailResult result = JSONUtils.fromJson(data,
				GetProductDetailResult.class);
		return result;

	}

	public static GetProductDetailDescResult getProductDetailDescResult(JSONObject rawData) {
		String data = rawData.toString();
		GetProductDetailDescResult result = JSONUtils.fromJson(data,
				GetProductDetailDescResult.class);
		return result;

	}
	public static GetProductVideoResult getProductVideoResult(JSONObject rawData) {
		String data = rawData.toString();
		GetProductVideoResult result = JSONUtils.fromJson(data,
				GetProductVideoResult.class);
		return result;

	}
	public static GetMySalesRecordResult getMySalesRecordResult(JSONObject rawData) {
		String data = rawData.toString();
		GetMySalesRecordResult result = JSONUtils.fromJson(data,
				GetMySalesRecordResult.class);
		return result;

	}

	/**
	 * Same two steps with CartCheckOutResult; the cart and order methods that follow differ only
	 * in the class passed to fromJson.
	 */
	public static CartCheckOutResult getCartCheckOutResult(JSONObject rawData) {
		String data = rawData.toString();
		CartCheckOutResult result = JSONUtils.fromJson(data,
				CartCheckOutResult.class);
		return result;

	}

	public static CartShopingFeeResult getCartShopingFeeResult(JSONObject rawData) {
		String data = rawData.toString();
		CartShopingFeeResult result = JSONUtils.fromJson(data,
				CartShopingFeeResult.class);
		return result;

	}

	public static CommitOrderResult getCommitOrderResult(JSONObject rawData) {
		String data = rawData.toString();
		CommitOrderResult result = JSONUtils.fromJson(data,
				CommitOrderResult.class);
		return result;

	}

	/**
	 * Prints the raw text under the same label that getAddressListResult, getAddAddressResult and
	 * getMemberMyInfoResult use, so console lines from these four cannot be told apart by their
	 * prefix.
	 */
	public static GetMemberEditInfoResult getMemberEditInfoResult(JSONObject rawData) {
		String data = rawData.toString();
		System.out.println("结果"+data);
		GetMemberEditInfoResult result = JSONUtils.fromJson(data,
				GetMemberEditInfoResult.class);
		return result;

	}
	public static GetAddressListResult getAddressListResult(JSONObject rawData) {
		String data = rawData.toString();
		System.out.println("结果"+data);
		GetAddressListResult result = JSONUtils.fromJson(data,
				GetAddressListResult.class);
		return result;

	}

	public static GetArticleListResult getArticleListResult(JSONObject rawData) {
		String data = rawData.toString();
		GetArticleListResult result = JSONUtils.fromJson(data,
				GetArticleListResult.class);
		return result;

	}
	/**
	 * Maps the add-address response onto the shared SimpleResult, so the caller gets the same type
	 * as from getCancleOrderfoResult and getCollectionResult and cannot tell these responses apart
	 * by type.
	 */
	public static SimpleResult getAddAddressResult(JSONObject rawData) {
		String data = rawData.toString();
		System.out.println("结果"+data);
		SimpleResult result = JSONUtils.fromJson(data,
				SimpleResult.class);
		return result;

	}

	public static MemberMyInfoResult getMemberMyInfoResult(JSONObject rawData) {
		String data = rawData.toString();
		System.out.println("结果"+data);
		MemberMyInfoResult result = JSONUtils.fromJson(data,
				MemberMyInfoResult.class);
		return result;

	}

	/**
	 * Shares its body with getCollectionResult; only the method name differs, and neither prints
	 * the response.
	 */
	public static SimpleResult getCancleOrderfoResult(JSONObject rawData) {
		String data = rawData.toString();
		SimpleResult result = JSONUtils.fromJson(data,
				SimpleResult.class);
		return result;

	}

	public static SimpleResult getCollectionResult(JSONObject rawData) {
		String data = rawData.toString();
		SimpleResult result = JSONUtils.fromJson(data,
				SimpleResult.class);
		return result;

	}

	/**
	 * Last mapping, onto RelationProductResult, with the same toString-then-fromJson steps.
	 */
	public static RelationProductResult getRelationProductResult(JSONObject rawData) {
		String data = rawData.toString();
		RelationProductResult result = JSONUtils.fromJson(data,
				RelationProductResult.class);
		return result;

	}
}
