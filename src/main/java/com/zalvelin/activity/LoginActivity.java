/*
 * Signs a user in either with a typed user name and password or through a QZone or Sina Weibo
 * account reached with ShareSDK. Password login checks both fields and sends them through
 * API.doLigin. When the succeed status is 1, it stores the returned user with its session id in
 * AppContext, saves the credentials, returns RESULT_OK and finishes. Third-party login first calls
 * showUser on the platform; onComplete records the platform's user id, token and a type string in
 * fields and posts message 1 to a Handler, which passes them to doOtherLogin for the same
 * server-side check. The progress dialog is shown while either request runs and dismissed in each
 * response callback.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.model.User;
import com.zalvelin.result.LoginResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import java.util.HashMap;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.L;
import org.droidparts.util.Strings;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnClickListener,
		PlatformActionListener {
	@InjectView(click = true, id = R.id.btn_register)
	private Button mbtRegister;
	@InjectView(click = true, id = R.id.btn_f_pwd)
	private Button mbtForPwd;
	@InjectView(click = true, id = R.id.btn_login)
	private Button mbtLogin;
	@InjectView(id = R.id.et_phone)
	private EditText EdtPhone;
	@InjectView(id = R.id.et_pwd)
	private EditText EdtPwd;
	@InjectView(click = true, id = R.id.iv_qq)
	private ImageView mIvQQ;
	@InjectView(click = true, id = R.id.iv_sina)
	private ImageView mIvSina;
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	/**
	 * Built in onCreate; doLogin and doOtherLogin show it and the response callbacks dismiss it,
	 * so it must exist before any button can be clicked.
	 */
	private Dialog loginDialog;
	/**
	 * Written in onComplete and read by the Handler, these carry the third-party identity from the
	 * platform callback over to doOtherLogin.
	 */
	private String threadUid, threadToken;
	private String threadType;

	@Override
	public void onPreInject() {
		// The content view is set before calling up, so the @InjectView fields have a layout to
		// bind against.
		setContentView(R.layout.activity_login);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is initialized here, before onClick can create any platform object.
		ShareSDK.initSDK(LoginActivity.this);
		loginDialog = Dialogutils.CreateDialog(LoginActivity.this, "正在登录...");
		navBar.addTitle("登录");
		navBar.registerBackListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Register and forgot-password screens both use request code 0; onActivityResult ignores
		// the code and only checks RESULT_OK.
		if (v == mbtLogin) {
			doLogin();
		} else if (v == mbtRegister) {
			Intent intent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivityForResult(intent, 0);
		} else if (v == mbtForPwd) {
			Intent intent = new Intent(LoginActivity.this,
					ForgetPwdActivity.class);
			startActivityForResult(intent, 0);
		} else if (v == mIvQQ) {
			authorize(new QZone(this));
		} else if (v == mIvSina) {
			authorize(new SinaWeibo(this));
		}
	}

	private void doLogin() {
		final String username = EdtPhone.getText().toString();
		final String password = EdtPwd.getText().toString();
		// The user name is checked before the password, so with both blank only the user-name
		// toast appears and no request is sent.
		if (Strings.isEmpty(username)) {
			ToastUtil.createToast(LoginActivity.this, "请输入用户名",
					Toast.LENGTH_SHORT);
		} else if (Strings.isEmpty(password)) {
			ToastUtil.createToast(LoginActivity.this, "请输入密码",
					Toast.LENGTH_SHORT);
		} else {
			API.doLigin(username, password, new JsonHttpResponseHandler(
					"gb2312") {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					LoginResult reg = JsonDataHelper.getLoginResult(response);
					// Only succeed == 1 counts as logged in; any other value shows the server's
					// own message and leaves the screen open.
					if (reg.getStatus().getSucceed() == 1) {
						User user = reg.getUser();
						// The session id comes from the result's separate session object, and the
						// typed password is copied onto the user before it becomes the current
						// login user.
						user.setSession(reg.getSession().getSid());
						user.setPassword(password);
						AppContext.getInstance().setLoginUser(user);
						AppContext.saveLoginUser(username, password);
						LoginActivity.this.setResult(RESULT_OK);
						LoginActivity.this.finish();
					} else {
						ToastUtil.createToast(LoginActivity.this, reg
								.getStatus().getMsg(), Toast.LENGTH_SHORT);
					}
					// Dismissed on both branches; on the success branch the activity is already
					// finishing.
					loginDialog.dismiss();
				}

				@Override
				@Deprecated
				public void onFailure(Throwable error) {
					super.onFailure(error);
					ToastUtil.createToast(LoginActivity.this, "登录失败",
							Toast.LENGTH_SHORT);
					loginDialog.dismiss();
				}
			});

			// Reached only on the path that sends a request, so a validation toast never comes
			// with the dialog.
			loginDialog.show();
		}
	}

	/**
	 * Same result handling as doLogin, keyed by platform type, openid and token. On success it
	 * saves these in place of a password; a non-1 status shows a fixed failure toast rather than
	 * the server message.
	 */
	private void doOtherLogin(final String type, final String openid,
			final String access_token) {
		loginDialog.show();
		API.doLoginOpenId(type, openid, access_token,
				new JsonHttpResponseHandler("gb2312") {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						LoginResult reg = JsonDataHelper
								.getLoginResult(response);
						if (reg.getStatus().getSucceed() == 1) {
							User user = reg.getUser();
							user.setSession(reg.getSession().getSid());
							AppContext.getInstance().setLoginUser(user);
							AppContext.saveThreadLoingUser(type, openid,
									access_token);
							LoginActivity.this.setResult(RESULT_OK);
							LoginActivity.this.finish();
						} else {
							ToastUtil.createToast(LoginActivity.this, "登录失败",
									Toast.LENGTH_SHORT);
						}
						loginDialog.dismiss();
					}

					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						loginDialog.dismiss();
						ToastUtil.createToast(LoginActivity.this, "网络异常",
								Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * Created while the activity is constructed, so it runs doOtherLogin on that thread's looper
	 * whatever thread onComplete was called on; only what == 1 starts a login.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			L.d(msg.what);
			if (msg.what == 1) {
				System.out.println("type=" + threadType + "userId="
						+ threadUid);
				doOtherLogin(threadType, threadUid, threadToken);
			}
			return false;
		}
	});

	/** 授权 */
	private void authorize(Platform plat) {
		if (plat != null) {

			plat.setPlatformActionListener(this);
			// showUser(null) asks the platform for the current account's info, and the outcome
			// comes back through this activity's listener methods.
			plat.showUser(null);
		}
	}

	/**
	 * A cancelled or failed authorization is ignored; no dialog has been shown yet at this stage,
	 * so nothing needs dismissing.
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {

	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only the user-info action leads to a login; other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {

			threadUid = platform.getDb().getUserId();
			threadToken = platform.getDb().getToken();
			System.out.println("userId=" + threadUid);
			// The type stays an empty string for a platform other than Sina Weibo or QZone and is
			// still sent.
			threadType = "";
			if (platform.getName().equals(SinaWeibo.NAME))
				threadType = "sina";
			else if (platform.getName().equals(QZone.NAME))
				threadType = "qq";
			handler.sendEmptyMessage(1);
		}

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK from either child screen, the name of the user AppContext then holds is
		// filled into the phone field.
		if (resultCode == RESULT_OK)
		{
			User user=AppContext.getInstance().getLoginUser();
			EdtPhone.setText(user.getName());
		}
	}

}
