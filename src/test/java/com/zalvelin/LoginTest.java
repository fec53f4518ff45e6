/*
 * Exercises member login against the running app: phone and password login from the member centre,
 * open id login through a bound QZone or Sina Weibo account, the stored login replayed by a fresh
 * AppContext, and the login screen that member screens open as a gate. Most tests register a
 * member and log it out again through memberPhone. They then drive the LoginActivity started from
 * UserCenterActivity and read the outcome from AppContext's login user. Bound platform accounts
 * would carry from test to test, so they are removed before and after each one.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.zalvelin.activity.LoginActivity;
import com.zalvelin.activity.MemberInfoActivity;
import com.zalvelin.activity.UserCenterActivity;
import com.zalvelin.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Log in by password and by open id, the stored login at the next start, and the login gate of the member screens. */
public class LoginTest extends AppTestBase {

	/**
	 * Runs as both setup and teardown, so an account bound in one test can never turn into an open
	 * id login in the next.
	 */
	@Before
	@After
	public void unbindAccounts() {
		ShareSDK.getPlatform(null, QZone.NAME).removeAccount();
		ShareSDK.getPlatform(null, SinaWeibo.NAME).removeAccount();
	}

	/** A registered member, logged out again: its phone. */
	private static String memberPhone(String password) {
		String phone = loginNewMember(password).getName();
		// Clears AppContext's login user, so the member centre shows its login panel while the
		// phone and password still log in on the server.
		AppContext.getInstance().setLoginUser(null);
		return phone;
	}

	private static LoginActivity loginFromMemberCentre(ActivityController<UserCenterActivity> centre) {
		// The centre's login panel must be visible before its login button is clicked, so every
		// caller starts from a logged-out centre.
		assertEquals(View.VISIBLE, centre.get().findViewById(R.id.rl_login).getVisibility());
		centre.get().findViewById(R.id.btn_login).performClick();
		return next(centre.get(), LoginActivity.class);
	}

	private static ActivityController<UserCenterActivity> memberCentre() {
		return Robolectric.buildActivity(UserCenterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)).setup();
	}

	/** What the next start of the app runs: a new Application over the same stored data, its onCreate. */
	private static AppContext nextStart() {
		AppContext next = new AppContext();
		// Application.attach is not public, so it is called by reflection with the current app's
		// base context; the new instance then reads the same stored data as the one it replaces,
		// and onCreate runs its start-up work, including the stored login.
		ReflectionHelpers.callInstanceMethod(Application.class, next, "attach",
				ClassParameter.from(Context.class, AppContext.getInstance().getBaseContext()));
		next.onCreate();
		return next;
	}

	@Test
	public void passwordLoginFromMemberCentre() {
		String phone = memberPhone("secret1");
		ActivityController<UserCenterActivity> centre = memberCentre();
		LoginActivity login = loginFromMemberCentre(centre);
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pwd, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		// The login answer comes asynchronously; the test goes on only once LoginActivity has
		// finished itself.
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		User user = AppContext.getInstance().getLoginUser();
		assertEquals(phone, user.getName());
		assertTrue(user.getSession().length() > 0);
		// The panel is read again only after a pause and resume, so the centre is expected to
		// refresh it when it comes back to the front, as it does after LoginActivity closes.
		centre.pause().resume();
		assertEquals(View.GONE, centre.get().findViewById(R.id.rl_login).getVisibility());
	}

	@Test
	public void passwordLoginChecks() {
		String phone = memberPhone("secret1");
		LoginActivity login = loginFromMemberCentre(memberCentre());
		// An empty form is refused on the user name first; with a phone but no password it is
		// refused on the password, each through a toast.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_phone, phone);
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_pwd, "secret2");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password is refused by the server through a toast; the screen stays open and no
		// login user is set.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(AppContext.getInstance().getLoginUser());
	}

	@Test
	public void openIdLoginWithBoundAccountOnly() {
		LoginActivity login = loginFromMemberCentre(memberCentre());
		login.findViewById(R.id.iv_qq).performClick();
		// With no QZone account bound, the tap leaves the screen open and no one logged in, even
		// after the main looper has run its posted work.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.isFinishing());
		assertNull(AppContext.getInstance().getLoginUser());
		// "qq" plus a new phone number gives this run its own open id.
		ShareSDK.bindAccount(QZone.NAME, "qq" + newPhone(), "token-qq", "http://q.example/icon/1");
		// The first tap with a bound account meets a failing LoginOpenId call: serverFails checks
		// its error toast, and the screen must stay open so the next tap can retry.
		serverFails("LoginOpenId", "网络异常", () -> login.findViewById(R.id.iv_qq).performClick());
		assertFalse(login.isFinishing());
		login.findViewById(R.id.iv_qq).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		User user = AppContext.getInstance().getLoginUser();
		// An open id member's name carries the platform prefix; the Sina Weibo test below pins it
		// exactly as "sina_" plus the uid.
		assertTrue(user.getName().startsWith("qq_"));
		assertTrue(user.getSession().length() > 0);
	}

	@Test
	public void storedLoginLogsInAgainAtNextStart() {
		String phone = memberPhone("secret1");
		LoginActivity login = loginFromMemberCentre(memberCentre());
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pwd, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		AppContext app = nextStart();
		// Right after onCreate no one is logged in: the stored login is replayed through a server
		// call, and the user appears only when that answers.
		assertNull(app.getLoginUser());
		waitFor(() -> app.getLoginUser() != null);
		assertEquals(phone, app.getLoginUser().getName());
		// the session of the new login works for the member's own data
		MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MemberInfoActivity.class)).setup().get();
		waitFor(() -> phone.equals(text(info, R.id.txt_name)));
	}

	@Test
	public void storedOpenIdLogsInAgainAtNextStartUntilLogout() {
		String uid = "wb" + newPhone();
		// Bound before the centre opens, so the Sina icon tap logs in at once with this uid.
		ShareSDK.bindAccount(SinaWeibo.NAME, uid, "token-wb", "http://wb.example/icon/2");
		ActivityController<UserCenterActivity> centre = memberCentre();
		LoginActivity login = loginFromMemberCentre(centre);
		login.findViewById(R.id.iv_sina).performClick();
		waitFor(login::isFinishing);
		String name = AppContext.getInstance().getLoginUser().getName();
		assertEquals("sina_" + uid, name);
		AppContext app = nextStart();
		waitFor(() -> app.getLoginUser() != null);
		assertEquals(name, app.getLoginUser().getName());
		// log out in the member centre: nothing is stored, the next start logs in no one
		centre.pause().resume();
		// btn_exit clears the login user, invalidates the Sina Weibo account and drops the saved
		// login, so neither a password nor an open id is left for a start to replay.
		centre.get().findViewById(R.id.btn_exit).performClick();
		assertEquals(View.VISIBLE, centre.get().findViewById(R.id.rl_login).getVisibility());
		assertNull(AppContext.getInstance().getLoginUser());
		assertFalse(ShareSDK.getPlatform(null, SinaWeibo.NAME).isValid());
		assertNull(AppContext.getInstance().getSavedLoginUser());
		assertNull(nextStart().getLoginUser());
	}

	@Test
	public void memberScreenGoesOnAfterLoginFromGate() {
		String phone = memberPhone("secret1");
		ActivityController<UserCenterActivity> centre = memberCentre();
		centre.get().findViewById(R.id.ct_information).performClick();
		// Robolectric does not launch a started activity by itself, so the intent from the profile
		// entry is taken and built by hand.
		Intent open = shadowOf(centre.get()).getNextStartedActivity();
		MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, open).setup().get();
		// Opened while logged out, MemberInfoActivity starts LoginActivity for a result with
		// request code 120 instead of loading the profile.
		ShadowActivity.IntentForResult gate = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(120, gate.requestCode);
		assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate.intent).setup().get();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pwd, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		// The gate's result goes back by hand, with LoginActivity's own code and data; the profile
		// then loads for the new login and the screen stays open.
		shadowOf(info).receiveResult(gate.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		waitFor(() -> phone.equals(text(info, R.id.txt_name)));
		assertFalse(info.isFinishing());
	}

	@Test
	public void memberScreenClosesWhenGateLoginIsLeft() {
		MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MemberInfoActivity.class)).setup().get();
		ShadowActivity.IntentForResult gate = shadowOf(info).getNextStartedActivityForResult();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, gate.intent).setup().get();
		// Back leaves LoginActivity with no login; that result, delivered to the profile screen,
		// makes it finish rather than stay open without a member.
		login.onBackPressed();
		shadowOf(info).receiveResult(gate.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertTrue(info.isFinishing());
	}
}
