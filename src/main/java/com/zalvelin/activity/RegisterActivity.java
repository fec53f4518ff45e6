/*
 * Registers an account in two steps that share the aspsessid field. Sending a code checks the
 * phone number, requests a "register" code, saves the session id from the reply, and locks the
 * code button for a 30 second countdown. Submitting checks each field in a fixed order, then sends
 * the saved session id with the phone, password and code. On success it stores the returned user
 * with its session as the logged-in user, returns RESULT_OK and finishes. Both requests show a
 * dialog until their callback closes it.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.User;
import com.zalvelin.result.LoginResult;
import com.zalvelin.result.MessageCodeResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.RegexUtil;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.Strings;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(id=R.id.navbar)
	private NavBar navBar;
	@InjectView(click=true,id=R.id.btn_back_login)
	private Button mbtBack;
	/**
	 * 提交
	 */
	@InjectView(click=true,id=R.id.btn_post)
	private Button mbtPost;
	@InjectView(id=R.id.et_phone)
	private EditText EdtPhone;
	@InjectView(id=R.id.et_pwd)
	private EditText EdtPsw;
	@InjectView(id=R.id.et_re_pwd)
	private EditText EdtRePsw;
	@InjectView(click=true,id=R.id.sendsmscode)
	private Button mbtCode;
	@InjectView(id=R.id.edt_msg_code)
	private EditText EdtMsgCode;
	private Dialog registerDialog;
	private Dialog messageDialog;
	/**
	 * One timer object is reused: 30 seconds in total, ticking once a second, and restarted by
	 * each code request.
	 */
	private MyCountDownTimer timer;
	/**
	 * Set only by a successful code request, and sent with the registration, which links the
	 * submitted code to the session that issued it.
	 */
	private String aspsessid;
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_register);
		super.onPreInject();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}
	public void initListener(){
		registerDialog = Dialogutils.CreateDialog(this, "提交注册信息---");
		messageDialog = Dialogutils.CreateDialog(this, "正在获取验证码---");
		timer = new MyCountDownTimer(30*1000, 1000);
		navBar.addTitle("注册");
		// Back is handled by the btn_back_login button rather than the nav bar.
		navBar.unregisterBackListener();
	}
	@Override
	public void onClick(View arg0) {
		if(arg0 == mbtBack){
			
			onBackPressed();
			
		}else if(arg0 == mbtPost){
			
			doSubmit();
			
		}else if(arg0 == mbtCode){
			
			doSendCode();
			
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled so its callbacks stop changing the button after the screen is
		// gone.
		timer.cancel();
		super.onDestroy();
	}
	/**
	 * 发送验证码
	 */
	private void doSendCode(){
		String phone =EdtPhone.getText().toString();
		// Empty input gets its own message before the format check, so the two cases show
		// different prompts.
		if(Strings.isEmpty(phone)){
			ToastUtil.createToast(this, "请输入手机号", Toast.LENGTH_SHORT);
		}else{
			if(!RegexUtil.CheckPhone(phone)){
				ToastUtil.createToast(this, "请检查手机号是否输入正确", Toast.LENGTH_SHORT);
			}else{
				
				API.doSendMesscodeCode("register", phone,new JsonHttpResponseHandler("gb2312"){
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						MessageCodeResult result = JsonDataHelper.getMessageCodeResult(response);
						if (result.getStatus().getSucceed() == 1) { 
							aspsessid=result.getSession().getSid();
							ToastUtil.createToast(RegisterActivity.this, "获取成功!", Toast.LENGTH_SHORT);
						} else { 
							ToastUtil.createToast(RegisterActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
						}
						messageDialog.cancel();
						messageDialog.dismiss();
					}
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						ToastUtil.createToast(RegisterActivity.this, "网络异常!", Toast.LENGTH_SHORT);
						messageDialog.cancel();
						messageDialog.dismiss();
					}
				});
				// The button is locked and the countdown started without waiting for the reply, so
				// a failed request also keeps the button off until the countdown ends.
				mbtCode.setEnabled(false);
				timer.start();
				messageDialog.show();
			}
		}
		
	}
	/**
	 * 提交注册信息
	 */
	private void doSubmit(){
		String phone =EdtPhone.getText().toString();
		String password =EdtPsw.getText().toString();
		String RePassword =EdtRePsw.getText().toString();
		String smscode=EdtMsgCode.getText().toString();
		// Only the first failing check shows its message. The order is: phone present, phone
		// format, password present, password length, passwords match, code present.
		if(Strings.isEmpty(phone)){
			ToastUtil.createToast(this, "请输入手机号", Toast.LENGTH_SHORT);
		}else{
			if(!RegexUtil.CheckPhone(phone)){
				ToastUtil.createToast(this, "请检查手机号是否输入正确", Toast.LENGTH_SHORT);
			}else if(Strings.isEmpty(password)){
				ToastUtil.createToast(this, "请输入密码", Toast.LENGTH_SHORT);
			}else if(password.length()<6){
				ToastUtil.createToast(this, "密码长度不少于6位", Toast.LENGTH_SHORT);
			}else if(!RePassword.equals(password)){
				ToastUtil.createToast(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
			}else if(Strings.isEmpty(smscode)){
				ToastUtil.createToast(this, "请输入验证码", Toast.LENGTH_SHORT);
			}else {
				// aspsessid is still null if no code request has succeeded, and it is sent as it
				// is.
				API.doRegister(aspsessid,phone,password, smscode, new JsonHttpResponseHandler("gb2312"){
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						LoginResult result = JsonDataHelper.getLoginResult(response);
						if (result.getStatus().getSucceed() == 1) { 
							ToastUtil.createToast(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT);
							User user = result.getUser();
							// The session id is copied onto the user before it is stored, because
							// other screens read the logged-in user's session for their requests.
							user.setSession(result.getSession().getSid());
							AppContext.getInstance().setLoginUser(user);
							// The result is set before finish so the calling screen receives
							// RESULT_OK.
							setResult(RESULT_OK);
							finish();
						} else { 
							ToastUtil.createToast(RegisterActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
						}
						registerDialog.dismiss();
						registerDialog.cancel();
					}
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						ToastUtil.createToast(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT);
						registerDialog.dismiss();
						registerDialog.cancel();
					}
				});
				registerDialog.show();
			}
		}
	}

	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mbtCode.setText("发送验证码");
			mbtCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder, so 29,500 ms left shows as 29. onFinish later
			// puts back the button's original text.
			mbtCode.setText(String.format("剩余%s秒", millisUntilFinished / 1000 + ""));
		}

	}
}
