/*
 * Lets a logged-in user change the password. The old password, the new one and its repeat are
 * checked locally, then the old and new values are sent with the session, and a success closes the
 * screen. Setup, including the progress dialog, waits for logined(), and a submit re-checks login
 * before doing anything.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseLoginedActivity;
import com.zalvelin.model.User;
import com.zalvelin.result.EditPswResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.Strings;
import org.json.JSONObject;

public class ChangePassWordActivity extends BaseLoginedActivity implements OnClickListener {
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectView(id=R.id.et_first)
	private EditText EdtFirst;
	@InjectView(id=R.id.et_new)
	private EditText EdtNew;
	@InjectView(id=R.id.et_new_psw)
	private EditText EdtRePsw;
	
	@InjectView(click=true,id=R.id.post_btn)
	private Button btPost;
	@InjectView(click=true,id=R.id.reset_btn)
	private Button btReset;
	
	/**
	 * Created in initListener, so it exists only after login has been confirmed.
	 */
	private Dialog dialog;
	
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_change_pdw);
		super.onPreInject();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void initListener() {
		navBar.addTitle("修改密码");
		navBar.registerBackListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		dialog = Dialogutils.CreateDialog(this, "正在提交---");
	}

	@Override
	public void onClick(View v) {
		if (v==btPost) {
			doPost();
		}else if (v==btReset) {
			doReset();
		}
	}
	private void doPost(){
		// If login has lapsed, the tap does nothing and shows no message.
		if (super.isLogined()) {
			String password= EdtFirst.getText().toString();
			String newpassword=EdtNew.getText().toString();
			String repassword=EdtRePsw.getText().toString();
			// Only the first failing check is reported. The length rule tests the repeat, but the
			// equality check that follows extends it to the new password: "abc12" twice fails on
			// length, while "abc123" against "abc124" fails on matching.
			if (Strings.isEmpty(password)) {
				ToastUtil.createToast(this, "请输入原密码", Toast.LENGTH_SHORT);
			}else if (Strings.isEmpty(newpassword)) {
				ToastUtil.createToast(this, "请输入新密码", Toast.LENGTH_SHORT);
			}else if (Strings.isEmpty(repassword)) {
				ToastUtil.createToast(this, "请再次输入新密码", Toast.LENGTH_SHORT);
			}else if (repassword.length()<6) {
				ToastUtil.createToast(this, "密码长度不少于6位", Toast.LENGTH_SHORT);
			}else if (!newpassword.equals(repassword)) {
				ToastUtil.createToast(this, "两次密码输入不一致！", Toast.LENGTH_SHORT);
			}else{
				User user=AppContext.getInstance().getLoginUser();
				// Only the old and new passwords are sent; the repeat is used just for the local
				// check.
				API.doEditPsw(user.getSession(), password, newpassword,  new JsonHttpResponseHandler("gb2312"){
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						EditPswResult result=JsonDataHelper.getEditPswResult(response);
						// Any other succeed value shows the server's message and keeps the fields
						// so the user can retry.
						if (result.getStatus().getSucceed()==1) {
							ToastUtil.createToast(ChangePassWordActivity.this, "修改成功", Toast.LENGTH_SHORT);
							ChangePassWordActivity.this.finish();
						}else{
							ToastUtil.createToast(ChangePassWordActivity.this, result.getStatus().getMsg(), Toast.LENGTH_SHORT);
						}
						dialog.cancel();
						dialog.dismiss();
					}
					
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						ToastUtil.createToast(ChangePassWordActivity.this, "修改失败", Toast.LENGTH_SHORT);
						dialog.cancel();
						dialog.dismiss();
					}
				});
				// Shown after the request is queued; both callbacks close it.
				dialog.show();
			}
		}
	}
	
	/**
	 * Clears all three fields, unlike submit, which keeps them on any error.
	 */
	private void doReset(){
		EdtFirst.setText("");
		EdtNew.setText("");
		EdtRePsw.setText("");
	}
	
	@Override
	public void logined() {
		initListener();
	}
	
	@Override
	public void nologin() {
		// Without a login the screen closes right away.
		finish();
	}
}
