/*
 * Navigation shortcuts: each static method builds an explicit intent from the calling activity to
 * one fixed screen and starts it, with no extras, flags or request code. Because startActivity is
 * used rather than startActivityForResult, nothing comes back to the caller. For example,
 * showLoginActivity does not reach the result handling keyed on request code 120 in
 * BaseLoginedActivity.
 */
package com.zalvelin.common;

import android.app.Activity;
import android.content.Intent;

import com.zalvelin.activity.AboutActivity;
import com.zalvelin.activity.AddAdressActivity;
import com.zalvelin.activity.AddressManagerActivity;
import com.zalvelin.activity.ChangePassWordActivity;
import com.zalvelin.activity.EditMemberInfoActivity;
import com.zalvelin.activity.FailureActivity;
import com.zalvelin.activity.ForgetPwdActivity;
import com.zalvelin.activity.InformationActivity;
import com.zalvelin.activity.IntegralRecordActivity;
import com.zalvelin.activity.LoginActivity;
import com.zalvelin.activity.MemberInfoActivity;
import com.zalvelin.activity.MyCollectionActivity;
import com.zalvelin.activity.MyOrderActivity;
import com.zalvelin.activity.OrderMessageActivity;
import com.zalvelin.activity.RegisterActivity;
import com.zalvelin.activity.SalesRecordActivity;
import com.zalvelin.activity.ServiceContentActivity;

/**
 * Stateless helper. Every method needs a non-null activity, since it serves both as the intent's
 * context and as the object that starts the new screen.
 */
public class UIHelper {
	/**
	 * The new screen opens on top of the caller, which stays in the back stack, as with every
	 * method here.
	 */
	public static void showFailureActivity(Activity ctx){
		Intent intent = new Intent(ctx,FailureActivity.class);
		ctx.startActivity(intent);
	}
	public static void showAboutActivity(Activity ctx){
		Intent intent = new Intent(ctx,AboutActivity.class);
		ctx.startActivity(intent);
	}
	public static void showServiceContentActivity(Activity ctx){
		Intent intent = new Intent(ctx,ServiceContentActivity.class);
		ctx.startActivity(intent);
	}
	
	public static void showRegisterActivity(Activity ctx){
		Intent intent = new Intent(ctx,RegisterActivity.class);
		ctx.startActivity(intent);
	}
	
	public static void showForgetPwdActivity(Activity ctx){
		Intent intent = new Intent(ctx,ForgetPwdActivity.class);
		ctx.startActivity(intent);
	}
	
	/**
	 * A login started here returns no result, so callers cannot learn whether it succeeded.
	 */
	public static void showLoginActivity(Activity ctx){
		Intent intent = new Intent(ctx,LoginActivity.class);
		ctx.startActivity(intent);
	}
	public static void showMemberInfoActivity(Activity ctx){
		Intent intent = new Intent(ctx,MemberInfoActivity.class);
		ctx.startActivity(intent);
	}
	public static void showMyOrderActivity(Activity ctx){
		Intent intent = new Intent(ctx,MyOrderActivity.class);
		ctx.startActivity(intent);
	}
	/**
	 * The method name does not match its target: it opens IntegralRecordActivity, the points
	 * record screen.
	 */
	public static void showRecordActivity(Activity ctx){
		Intent intent = new Intent(ctx,IntegralRecordActivity.class);
		ctx.startActivity(intent);
	}
	public static void showOrderMessageActivity(Activity ctx){
		Intent intent = new Intent(ctx,OrderMessageActivity.class);
		ctx.startActivity(intent);
	}
	public static void showAddressManagerActivity(Activity ctx){
		Intent intent = new Intent(ctx,AddressManagerActivity.class);
		ctx.startActivity(intent);
	}
	public static void showChangePassWordActivity(Activity ctx){
		Intent intent = new Intent(ctx,ChangePassWordActivity.class);
		ctx.startActivity(intent);
	}
	/**
	 * This is distinct from showRecordActivity above, which opens the points record screen
	 * instead.
	 */
	public static void showSalesRecordActivity(Activity ctx){
		Intent intent = new Intent(ctx,SalesRecordActivity.class);
		ctx.startActivity(intent);
	}
	public static void showInformationActivity(Activity ctx){
		Intent intent = new Intent(ctx,InformationActivity.class);
		ctx.startActivity(intent);
	}
	public static void showEditMemberInfoActivity(Activity ctx){
		Intent intent = new Intent(ctx,EditMemberInfoActivity.class);
		ctx.startActivity(intent);
	}
	/**
	 * Opens the add-address form directly; the address list is the separate screen opened by
	 * showAddressManagerActivity.
	 */
	public static void showAddAdressActivity(Activity ctx){
		Intent intent = new Intent(ctx,AddAdressActivity.class);
		ctx.startActivity(intent);
	}
	public static void showMyCollectionActivity(Activity ctx){
		Intent intent = new Intent(ctx,MyCollectionActivity.class);
		ctx.startActivity(intent);
	}
	
}
