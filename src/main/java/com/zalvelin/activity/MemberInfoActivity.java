/*
 * Shows the logged-in member's profile and opens an editor for it. Through the BaseLoginedActivity
 * hooks, logined sets up the nav bar and progress dialog and then fetches the profile with the
 * current session id, while nologin closes the screen. A successful fetch keeps the Member and
 * fills eight text views. The edit button passes that Member to the editor, and an edited Member
 * returned with RESULT_OK is displayed the same way.
 */
package com.zalvelin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.api.API;
import com.zalvelin.base.BaseLoginedActivity;
import com.zalvelin.model.Member;
import com.zalvelin.model.User;
import com.zalvelin.result.MemberMyInfoResult;
import com.zalvelin.util.Dialogutils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.net.http.HTTPException;
import org.json.JSONObject;

public class MemberInfoActivity extends BaseLoginedActivity {
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	@InjectView(id = R.id.txt_name)
	private TextView TxtName;
	@InjectView(id = R.id.txt_email)
	private TextView TxtEmail;
	@InjectView(id = R.id.txt_real_name)
	private TextView TxtRealName;
	@InjectView(id = R.id.txt_tel)
	private TextView TxtTel;
	@InjectView(id = R.id.txt_sex)
	private TextView TxtSex;
	@InjectView(id = R.id.txt_birthday)
	private TextView TxtBirthday;
	@InjectView(id = R.id.txt_address)
	private TextView TxtAddress;
	@InjectView(id = R.id.txt_you_address)
	private TextView TxtYouAddress;

	/**
	 * Created in initListener, which logined runs before getInfo, so getInfo can show and close
	 * it.
	 */
	private Dialog dialog;
	/**
	 * The member currently on screen; it is what the edit button sends, and it stays null until a
	 * fetch or an edit result fills it.
	 */
	private Member member;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_member_info);
		super.onPreInject();
	}

	@Override
	public void logined() {
		// Listener setup must come first because it creates the dialog that getInfo uses.
		initListener();
		getInfo();
	}

	@Override
	public void nologin() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initListener() {
		navBar.addTitle("个人资料");
		dialog = Dialogutils.CreateDialog(this, "正在获取数据---");
		navBar.registerBackListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		navBar.registerEditListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MemberInfoActivity.this,
						EditMemberInfoActivity.class);
				// If the fetch has not yet succeeded, the editor receives a null member.
				intent.putExtra("member", member);
				startActivityForResult(intent, 0);
			}
		});
	}

	public void getInfo() {
		User user = AppContext.getInstance().getLoginUser();
		// With no login user, a new empty User is used, so the request still goes out with that
		// object's session value.
		if (user == null) {
			user = new User();
		}
		try {

			API.getMemberMyInfo(user.getSession(),
					new JsonHttpResponseHandler("gb2312") {
						@Override
						public void onSuccess(JSONObject response) {
							MemberMyInfoResult res = JsonDataHelper
									.getMemberMyInfoResult(response);
							System.out.println(res);
							// A result without a status is neither shown nor reported, but the
							// dialog is still closed below.
							if (res.getStatus() != null) {
								if (res.getStatus().getSucceed() == 1)
									initView(res.getData());
								else
									ToastUtil.createToast(
											MemberInfoActivity.this, res
													.getStatus().getMsg(),
											Toast.LENGTH_SHORT);
							}
							dialog.cancel();
							dialog.dismiss();
						}

						@Override
						public void onFailure(Throwable e) {
							super.onFailure(e);
							dialog.cancel();
							dialog.dismiss();
							ToastUtil.createToast(MemberInfoActivity.this,
									"获取失败!", Toast.LENGTH_SHORT);
						}
					});
		} catch (HTTPException e) {
			// If the call throws HTTPException, the dialog is closed and the early return skips
			// showing it.
			e.printStackTrace();
			dialog.cancel();
			dialog.dismiss();
			return;
		}
		// The dialog is shown only after the request call returns without throwing.
		dialog.show();
	}

	private void initView(Member member) {
		// The member is stored before the views are filled, so the edit button forwards what is on
		// screen.
		this.member = member;
		TxtName.setText(member.getName());
		TxtEmail.setText(member.getEmail());
		TxtRealName.setText(member.getRealname());
		TxtTel.setText(member.getMobile());
		TxtSex.setText(member.getSex());
		TxtBirthday.setText(member.getBirthday());
		TxtAddress.setText(member.getRegion());
		TxtYouAddress.setText(member.getAddress());
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("结果"+requestCode);
		// Only the editor's request code 0 with RESULT_OK is handled; the edited Member comes back
		// under the same "member" key used to send it.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Member member = (Member) data.getSerializableExtra("member");
			initView(member);
		}
	}
}
