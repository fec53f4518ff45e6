/*
 * Walks the register and forgotten-password flows from the login screen against MallServer, whose
 * smsCode gives back the code it sent to a phone. It checks each form's local validation and the
 * server's rules for codes. login opens the login screen through the user centre, and logsIn
 * counts a login as successful when its fresh login screen finishes. After registering or
 * resetting, the result is handed back to the login screen, which then fills in the phone.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalvelin.activity.ForgetPwdActivity;
import com.zalvelin.activity.LoginActivity;
import com.zalvelin.activity.RegisterActivity;
import com.zalvelin.activity.UserCenterActivity;

import mallserver.MallServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Register and reset a forgotten password with an SMS code, from the login screen; the checks they rest on. */
public class RegisterTest extends AppTestBase {

	/**
	 * Goes through the user centre's login button, so LoginActivity is started the way the app
	 * starts it.
	 */
	private static LoginActivity login() {
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)).setup().get();
		centre.findViewById(R.id.btn_login).performClick();
		return next(centre, LoginActivity.class);
	}

	/**
	 * The register and reset forms use the same view ids, so one helper fills either form.
	 */
	private static void fill(Activity a, String phone, String password, String repeat, String code) {
		type(a, R.id.et_phone, phone);
		type(a, R.id.et_pwd, password);
		type(a, R.id.et_re_pwd, repeat);
		type(a, R.id.edt_msg_code, code);
	}

	private static boolean logsIn(String phone, String password) {
		LoginActivity login = login();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pwd, password);
		tap(login, R.id.btn_login);
		// A successful login closes the screen, so isFinishing serves as the success signal.
		return login.isFinishing();
	}

	@Test
	public void registerWithSmsCodeThenLogIn() {
		LoginActivity login = login();
		login.findViewById(R.id.btn_register).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		String phone = newPhone();
		type(register, R.id.et_phone, phone);
		assertEquals("获取成功!", tap(register, R.id.sendsmscode));
		// Once a code is sent the button is disabled, so a new code can't be requested at once.
		assertFalse(register.findViewById(R.id.sendsmscode).isEnabled());
		// The code the server sent is read back from MallServer rather than from an SMS.
		fill(register, phone, "secret1", "secret1", MallServer.smsCode(phone));
		assertEquals("注册成功", tap(register, R.id.btn_post));
		assertTrue(register.isFinishing());
		assertTrue(AppContext.getInstance().getLoginUser().getSession().length() > 0);
		// The register screen's result, delivered to the login screen, fills its phone field with
		// the new number.
		shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), shadowOf(register).getResultCode(), null);
		assertEquals(phone, text(login, R.id.et_phone));
		assertTrue(logsIn(phone, "secret1"));
	}

	@Test
	public void registerChecks() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String phone = newPhone();
		assertEquals("请输入手机号", tap(register, R.id.sendsmscode));
		// Changing the first digit to 2 keeps the length but fails the phone format check.
		type(register, R.id.et_phone, "2" + phone.substring(1));
		assertEquals("请检查手机号是否输入正确", tap(register, R.id.sendsmscode));
		// Each step fixes one more field, so the messages follow the checks in order: phone,
		// format, password, length, match, code.
		fill(register, "", "", "", "");
		assertEquals("请输入手机号", tap(register, R.id.btn_post));
		fill(register, "1234", "", "", "");
		assertEquals("请检查手机号是否输入正确", tap(register, R.id.btn_post));
		fill(register, phone, "", "", "");
		assertEquals("请输入密码", tap(register, R.id.btn_post));
		// 12345 is 5 characters, one below the minimum of 6.
		fill(register, phone, "12345", "12345", "");
		assertEquals("密码长度不少于6位", tap(register, R.id.btn_post));
		fill(register, phone, "secret1", "secret2", "");
		assertEquals("两次密码输入不一致", tap(register, R.id.btn_post));
		fill(register, phone, "secret1", "secret1", "");
		assertEquals("请输入验证码", tap(register, R.id.btn_post));
		// the server: no code asked for this phone, then a wrong code, then a code asked for resetting
		fill(register, phone, "secret1", "secret1", "123456");
		// No code has been requested for this phone yet, so any code is refused.
		assertEquals("验证码不正确", tap(register, R.id.btn_post));
		assertEquals("获取成功!", tap(register, R.id.sendsmscode));
		String code = MallServer.smsCode(phone);
		// Picks a six-digit code that differs from the one sent: 000001 when the sent code is
		// 000000, otherwise 000000.
		fill(register, phone, "secret1", "secret1", code.equals("000000") ? "000001" : "000000");
		assertEquals("验证码不正确", tap(register, R.id.btn_post));
		assertFalse(register.isFinishing());
		// Failed attempts leave the screen open and nobody logged in.
		assertNull(AppContext.getInstance().getLoginUser());
		fill(register, phone, "secret1", "secret1", code);
		assertEquals("注册成功", tap(register, R.id.btn_post));
		// a registered phone gets no register code, and an unregistered one no reset code
		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(again, R.id.et_phone, phone);
		// The phone just registered can't get a register code, and a fresh number can't get a
		// reset code.
		assertEquals("该手机号已注册", tap(again, R.id.sendsmscode));
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.et_phone, newPhone());
		assertEquals("该手机号未注册", tap(forget, R.id.sendsmscode));
	}

	@Test
	public void resetForgottenPassword() {
		// The member's name is its phone number. Clearing the login user logs the member out
		// before the reset.
		String phone = loginNewMember("secret1").getName();
		AppContext.getInstance().setLoginUser(null);
		LoginActivity login = login();
		login.findViewById(R.id.btn_f_pwd).performClick();
		ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
		type(forget, R.id.et_phone, phone);
		assertEquals("获取成功!", tap(forget, R.id.sendsmscode));
		fill(forget, phone, "secret9", "secret9", MallServer.smsCode(phone));
		forget.findViewById(R.id.btn_post).performClick();
		// Waiting until the confirm view exists makes sure the dialog read is the success dialog
		// and not an earlier one.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.txt_into_car) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("您好,\n您的密码已更新", ((TextView) done.findViewById(R.id.txt_info)).getText().toString());
		done.findViewById(R.id.txt_into_car).performClick();
		// Confirming closes the reset screen with RESULT_OK and leaves the member logged in.
		assertTrue(forget.isFinishing());
		assertTrue(AppContext.getInstance().getLoginUser().getSession().length() > 0);
		assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
		shadowOf(login).receiveResult(new Intent(login, ForgetPwdActivity.class), Activity.RESULT_OK, null);
		assertEquals(phone, text(login, R.id.et_phone));
		// The old password is refused and the new one works.
		assertFalse(logsIn(phone, "secret1"));
		assertTrue(logsIn(phone, "secret9"));
	}

	/** Asking a code, registering and resetting when the server fails (a non-JSON error body). */
	@Test
	public void serverFailures() {
		String phone = newPhone();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.et_phone, phone);
		serverFails("SendSMSCode", "网络异常!", () -> register.findViewById(R.id.sendsmscode).performClick());
		// These fields pass the local checks, so the request reaches the server and its failure is
		// what gets shown.
		fill(register, phone, "secret1", "secret1", "123456");
		serverFails("Register", "注册失败", () -> register.findViewById(R.id.btn_post).performClick());

		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.et_phone, phone);
		// For the same phone, the reset screen's code request fails just like the register one.
		serverFails("SendSMSCode", "网络异常!", () -> forget.findViewById(R.id.sendsmscode).performClick());
		fill(forget, phone, "secret9", "secret9", "123456");
		serverFails("ForgetPwd", "提交失败", () -> forget.findViewById(R.id.btn_post).performClick());
	}

	@Test
	public void resetChecks() {
		String phone = loginNewMember("secret1").getName();
		AppContext.getInstance().setLoginUser(null);
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		// The reset form checks the code before the password, unlike register, and its mismatch
		// message ends in a full-width exclamation mark.
		fill(forget, phone, "", "", "");
		assertEquals("请输入验证码", tap(forget, R.id.btn_post));
		fill(forget, phone, "", "", "123456");
		assertEquals("请输入密码", tap(forget, R.id.btn_post));
		fill(forget, phone, "12345", "12345", "123456");
		assertEquals("密码长度不少于6位", tap(forget, R.id.btn_post));
		fill(forget, phone, "secret9", "secret8", "123456");
		assertEquals("两次密码输入不一致！", tap(forget, R.id.btn_post));
		// the server: the code must be the one sent last, with the session of its own request
		type(forget, R.id.et_phone, phone);
		// Two screens request codes for the same phone, so the second request's code is the
		// latest.
		assertEquals("获取成功!", tap(forget, R.id.sendsmscode));
		String first = MallServer.smsCode(phone);
		ForgetPwdActivity other = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(other, R.id.et_phone, phone);
		assertEquals("获取成功!", tap(other, R.id.sendsmscode));
		fill(forget, phone, "secret9", "secret9", MallServer.smsCode(phone));
		// The latest code is refused on the first screen, whose session made the earlier request.
		// The earlier code is refused because it is no longer the last one sent.
		assertEquals("验证码不正确", tap(forget, R.id.btn_post));
		fill(forget, phone, "secret9", "secret9", first);
		assertEquals("验证码不正确", tap(forget, R.id.btn_post));
		// Both attempts failed, so the old password still logs in.
		assertTrue(logsIn(phone, "secret1"));
	}
}
