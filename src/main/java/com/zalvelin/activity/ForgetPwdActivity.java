/*
 * Resets a forgotten password by phone: the user requests an SMS code, then submits the phone
 * number, the code and a new password entered twice. doSendCode validates the phone, asks the
 * server for a code, keeps the session id from that response in aspsessid, and locks the send
 * button behind a 30-second countdown. doSubmit validates every field and sends them with
 * aspsessid. On success it stores the returned user, with its session id, as the app's logged-in
 * user and posts message 0, which handleMessage turns into the success dialog. Confirming that
 * dialog sets RESULT_OK and finishes, while the back button finishes without setting a result.
 */
package com.zalvelin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zalvelin.widget.AddToCarDialog;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.Strings;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements OnClickListener,Callback{

	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	
	@InjectView(click = true, id = R.id.btn_back_login)
	private Button mbtBack;
	
	@InjectView(click = true, id = R.id.btn_post)
	private Button mbtPost;
	
	@InjectView(click = true, id = R.id.sendsmscode)
	private Button mbtCode;
	
	@InjectView(id = R.id.edt_msg_code)
	private EditText mEdtMsgCode;
	
	@InjectView(id = R.id.et_phone)
	private EditText mEdtPhone;
	
	@InjectView(id = R.id.et_pwd)
	private EditText EdtPsw;
	
	@InjectView(id = R.id.et_re_pwd)
	private EditText EdtRePsw;
	
	/**
	 * Set only by a successful code request. doSubmit sends it as is, so it is null if no code was
	 * obtained in this activity instance.
	 */
	private String aspsessid;
	private Dialog registerDialog;
	private Dialog messageDialog;
	/**
	 * Created with this activity as its Callback, on the looper of the thread that constructs the
	 * activity, so handleMessage receives what doSubmit posts.
	 */
	private Handler handler = new Handler(this);
	private AddToCarDialog susesDialog;
	
	private MyCountDownTimer timer;
	
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_forget_pwd);
		super.onPreInject();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	public void initListener() {
		registerDialog = Dialogutils.CreateDialog(this, "正在提交信息---");
		messageDialog = Dialogutils.CreateDialog(this, "正在获取验证码---");
		// 30,000 ms in total with a tick every 1,000 ms, so the send button stays locked for about
		// 30 seconds.
		timer = new MyCountDownTimer(30000, 1000);
		
		susesDialog = new AddToCarDialog(this);
		susesDialog.setTitle("更新成功");
		susesDialog.registerInfo("您好,\n您的密码已更新");
		susesDialog.registerIntoCarListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		},"确定");
		
		navBar.addTitle("忘记密码");
		navBar.unregisterBackListener();
	}

	@Override
	public void onClick(View v) {
		if (v == mbtBack) {
			onBackPressed();
		}else if(v == mbtPost){
			doSubmit();
		}else if(v == mbtCode){
			doSendCode();
		}
	}
	
	@Override
	public void onBackPressed() {
		// No result is set on this path, so a caller waiting for a result receives the default
		// cancelled code.
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks no longer update the button after the activity is
		// gone.
		timer.cancel();
		super.onDestroy();
	}
	
	/**
	 *  忘记密码发送短信验证码
	 */
	private void doSendCode(){
		String phone = mEdtPhone.getText().toString();
		if(Strings.isEmpty(phone)){
			ToastUtil.createToast(this, "请输入手机号", Toast.LENGTH_SHORT);
		}else if(!RegexUtil.CheckPhone(phone)){
			ToastUtil.createToast(this, "请检查手机号是否输入正确", Toast.LENGTH_SHORT);
		}else{
			//发送短信
			API.doSendMesscodeCode("forgetpwd", phone, new JsonHttpResponseHandler("gb2312") {
				@Override
				public void onSuccess(JSONObject response) {
					MessageCodeResult result = JsonDataHelper.getMessageCodeResult(response);
					if (result.getStatus().getSucceed() == 1) {
						//提取sid
						aspsessid = result.getSession().getSid();
						ToastUtil.createToast(ForgetPwdActivity.this, "获取成功!", Toast.LENGTH_SHORT);
					} else {
						ToastUtil.createToast(ForgetPwdActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
					}
					messageDialog.cancel();
					messageDialog.dismiss();
				}

				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
					ToastUtil.createToast(ForgetPwdActivity.this, "网络异常!", Toast.LENGTH_SHORT);
					messageDialog.cancel();
					messageDialog.dismiss();
				}
	
			});
			// The button is locked and the countdown started as soon as the request is sent, not
			// when it succeeds. A failed request therefore still leaves the button disabled until
			// onFinish.
			mbtCode.setEnabled(false);
			this.timer.start();
			messageDialog.show();
		}
	}
	
	
	/**
	 * 提交找回密码信息 
	 */
	private void doSubmit(){
		String phone = mEdtPhone.getText().toString();
		String password = EdtPsw.getText().toString();
		String repassword = EdtRePsw.getText().toString();
		String smscode = mEdtMsgCode.getText().toString();
		// The checks run in this order and only the first failing one is reported. For example, a
		// password of "12345" passes the empty check and stops at the length check, before the two
		// entries are compared.
		if(Strings.isEmpty(phone)){
			ToastUtil.createToast(this, "请输入手机号", Toast.LENGTH_SHORT);
		}else if(!RegexUtil.CheckPhone(phone)){
			ToastUtil.createToast(this, "请检查手机号是否输入正确", Toast.LENGTH_SHORT);
		}else if(Strings.isEmpty(smscode)){
			ToastUtil.createToast(this, "请输入验证码", Toast.LENGTH_SHORT);
		}else if(Strings.isEmpty(password)){
			ToastUtil.createToast(this, "请输入密码", Toast.LENGTH_SHORT);
		}else if(password.length()<6){
			ToastUtil.createToast(this, "密码长度不少于6位", Toast.LENGTH_SHORT);
		}else if(!password.equals(repassword)){
			ToastUtil.createToast(this, "两次密码输入不一致！", Toast.LENGTH_SHORT);
		}else{
			//请提交相关信息
			API.doForgetPsw(aspsessid,phone, password,smscode, new JsonHttpResponseHandler("gb2312") {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					LoginResult result = JsonDataHelper.getLoginResult(response);
					if (result.getStatus().getSucceed() == 1) {
						
						User user = result.getUser();
						// The user object is given the session id from this response before it is
						// stored as the logged-in user.
						user.setSession(result.getSession().getSid());
						AppContext.getInstance().setLoginUser(user);
						
						handler.sendEmptyMessage(0);
					} else {
						ToastUtil.createToast(ForgetPwdActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
					}
					registerDialog.dismiss();
					registerDialog.cancel();
				}

				@Override
				public void onFailure(Throwable e) {
					super.onFailure(e);
					ToastUtil.createToast(ForgetPwdActivity.this, "提交失败", Toast.LENGTH_SHORT);
					registerDialog.dismiss();
					registerDialog.cancel();
				}
			});
			registerDialog.show();
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == 0){
			 susesDialog.show();
		}
		// Returning false lets the Handler's own handleMessage run as well after this one.
		return false;
	}
	
	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button label and re-enables sending once the countdown runs out.
			mbtCode.setText("发送验证码");
			mbtCode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 12,800 ms left shows as 12 seconds.
			mbtCode.setText(String.format("剩余%s秒", "" + millisUntilFinished / 1000));
		}
	}
}
