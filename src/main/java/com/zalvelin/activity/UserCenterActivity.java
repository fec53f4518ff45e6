/*
 * Personal-center screen with a menu of CheckedTextView rows and two buttons, all injected with
 * click = true so taps reach onClick. onClick opens the matching screen through UIHelper, or
 * LoginActivity for the login button. Login state comes from AppContext: onResume shows the
 * rlLogin panel when no user is logged in and hides it otherwise. The exit button clears the
 * stored user and the SinaWeibo and QZone accounts held by ShareSDK, then shows the login panel
 * again without leaving the screen.
 */
package com.zalvelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.common.UIHelper;
import com.zalvelin.model.User;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;

/**
 * 个人中心Activity
 * 
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(id = R.id.navbar)
	private NavBar navBar;

	@InjectView(id = R.id.ct_set_psw,click = true)
	private CheckedTextView ctSetpSW;
	@InjectView(id = R.id.ct_information,click = true)
	private CheckedTextView ctInformation;
	@InjectView(id = R.id.ct_address_manager,click = true)
	private CheckedTextView ctAddressMannager;

	@InjectView(id = R.id.ct_record,click = true)
	private CheckedTextView ctRecord;
	@InjectView(id = R.id.ct_order_info,click = true)
	private CheckedTextView ctOrderInfo;

	@InjectView(id = R.id.ct_order,click = true)
	private CheckedTextView ctOrder;

	@InjectView(id = R.id.ct_buy_record,click = true)
	private CheckedTextView ctBuyRecord;

	@InjectView(id = R.id.ct_my_collection,click = true)
	private CheckedTextView ctMyCollection;
	
	@InjectView(id = R.id.rl_login)
    private ViewGroup rlLogin;
	
	@InjectView(id = R.id.btn_login,click = true)
    private Button btnLogin;
	@InjectView(id = R.id.btn_exit,click = true)
    private Button btnExit;

	@Override
	public void onPreInject() {
		// The layout is set before super.onPreInject so the view ids exist when the @InjectView
		// fields are filled.
		setContentView(R.layout.activity_user_center);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a user set while another screen was on top is picked up on
        // return.
        User user = AppContext.getInstance().getLoginUser();
        if (user == null) {
            rlLogin.setVisibility(View.VISIBLE);
        } else {
            rlLogin.setVisibility(View.GONE);
        }
    }

	public void initListener() {
		navBar.showLogo();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the injected fields; a tap on any other view does
		// nothing.
		if (v == ctRecord) {
			UIHelper.showRecordActivity(this);
		} else if (v == ctOrder) {
			UIHelper.showMyOrderActivity(this);
		} else if (v == ctInformation) {
			UIHelper.showMemberInfoActivity(this);
		} else if (v == ctAddressMannager) {
			UIHelper.showAddressManagerActivity(this);
		} else if (v == ctOrderInfo) {
			UIHelper.showOrderMessageActivity(this);
		} else if (v == ctSetpSW) {
			UIHelper.showChangePassWordActivity(this);
		} else if (v == ctBuyRecord) {
			UIHelper.showSalesRecordActivity(this);
		} else if (v == ctMyCollection) {
			UIHelper.showMyCollectionActivity(this);
		}else if (v == btnLogin) {
			Intent intent=new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}else if( v==btnExit)  {
            // AppContext's user is cleared before the ShareSDK calls, so the logout holds even if
            // those calls throw.
            AppContext.getInstance().setLoginUser(null);
            AppContext.removeLoginUser();
            // Any exception from the platform removals is caught and ignored so logout still
            // completes; a throw at the Sina Weibo step skips the QZone step.
            try {
                Platform sinaWeibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                sinaWeibo.removeAccount();
                Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
                qzone.removeAccount();

            } catch (Exception e) {

            }
            // Shown directly, because onResume does not run again while this screen stays in
            // front.
            rlLogin.setVisibility(View.VISIBLE);
        }
	}
}
