/*
 * Covers MoreActivity, the More tab: the version line, the About and service screens that dial a
 * number, clear cache, binding of Sina Weibo and QZone, sharing the app link and the update check.
 * Each test gets a new MoreActivity from @Before, and click runs the main looper after a tap so
 * posted work and dialogs exist before the asserts. Sharing goes through OnekeyShare's platform
 * picker and edit dialog, read from the latest alert dialog, the platform's share parameters and
 * the last notification. Bound accounts are removed after each test so binding state never carries
 * over.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckedTextView;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.zalvelin.activity.AboutActivity;
import com.zalvelin.activity.MoreActivity;
import com.zalvelin.activity.ServiceContentActivity;
import com.zalvelin.onekeyshare.OnekeyShare;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab (tab 5): version, About, service menu, clear cache, account binding, share, update. */
public class MoreTest extends AppTestBase {

	private MoreActivity more;

	@Before
	public void openMore() {
		more = open(MoreActivity.class);
	}

	@After
	public void unbindAccounts() {
		ShareSDK.getPlatform(more, SinaWeibo.NAME).removeAccount();
		ShareSDK.getPlatform(more, QZone.NAME).removeAccount();
	}

	/** Opens a screen with the intent its caller gives (MainActivity's tab: just the class). */
	static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// The main looper is run so work posted by the click, such as toasts, dialogs and started
		// activities, is there when the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the platform of that display name in OnekeyShare's list; returns the dialog shown next. */
	static AlertDialog pickPlatform(String name) {
		ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The item is found by its display name in the picker's list, so a reordering of platforms
		// does not change the test.
		picker.clickOnItem(Arrays.asList(picker.getItems()).indexOf(name));
		shadowOf(Looper.getMainLooper()).idle();
		// If the pick opens no new dialog, the latest alert dialog is still the picker itself.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Confirms OnekeyShare's edit step after checking the text it offers. */
	static void confirmShare(AlertDialog edit, String text) {
		// The edit step's view is an EditText holding the text to be shared.
		assertEquals(text, ((EditText) shadowOf(edit).getView()).getText().toString());
		edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String lastNotification() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		// Reads the text of the most recent notification; with none posted, get(-1) throws and
		// fails the test.
		return all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private static void assertDials(Activity from) {
		Intent dial = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// About and the service menu both dial the same number.
		assertEquals("tel:0000-00000000", dial.getDataString());
	}

	@Test
	public void versionAboutAndServiceMenuDialTheirNumbers() {
		assertEquals("当前版本:V1.0", text(more, R.id.tv_version));
		click(more, R.id.ct_about);
		AboutActivity about = next(more, AboutActivity.class);
		click(about, R.id.txt_phone);
		assertDials(about);
		click(more, R.id.ct_programa);
		ServiceContentActivity service = next(more, ServiceContentActivity.class);
		click(service, R.id.ct_phone);
		assertDials(service);
	}

	@Test
	public void clearCacheOpensAppDetails() {
		click(more, R.id.ct_clear);
		Intent details = shadowOf(more).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.zalvelin", details.getDataString());
		assertEquals("点击清除按钮，清除缓存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindAndUnbindSinaWeiboAndQZone() {
		CheckedTextView sina = more.findViewById(R.id.ctv_xlwb);
		CheckedTextView qzone = more.findViewById(R.id.ctv_txwb);
		click(more, R.id.ctv_xlwb); // no account: the user leaves the sign-in page
		assertEquals("取消绑定", ShadowToast.getTextOfLatestToast());
		assertFalse(sina.isChecked());

		ShareSDK.bindAccount(SinaWeibo.NAME, "1900001", "sina-token", "http://tp.example/1900001/50/1");
		click(more, R.id.ctv_xlwb);
		// With a bound account the tap binds, checks the box and says so in a toast.
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(sina.isChecked());

		ShareSDK.bindAccount(QZone.NAME, "qq-1", "", "http://qzapp.example/q/100"); // no token: fails
		click(more, R.id.ctv_txwb);
		assertEquals("绑定失败", ShadowToast.getTextOfLatestToast());
		assertFalse(qzone.isChecked());
		ShareSDK.bindAccount(QZone.NAME, "qq-1", "qq-token", "http://qzapp.example/q/100");
		click(more, R.id.ctv_txwb);
		assertTrue(qzone.isChecked());

		// A new screen shows both boxes checked, so the binding is read from the platforms and not
		// kept in the screen.
		MoreActivity again = open(MoreActivity.class);
		assertTrue(((CheckedTextView) again.findViewById(R.id.ctv_xlwb)).isChecked());
		assertTrue(((CheckedTextView) again.findViewById(R.id.ctv_txwb)).isChecked());
		click(again, R.id.ctv_xlwb); // bound: unbinds
		assertFalse(((CheckedTextView) again.findViewById(R.id.ctv_xlwb)).isChecked());
		assertFalse(ShareSDK.getPlatform(again, SinaWeibo.NAME).isValid());
		// Unbinding also lasts: yet another new screen shows the box unchecked.
		assertFalse(((CheckedTextView) open(MoreActivity.class).findViewById(R.id.ctv_xlwb)).isChecked());
	}

	@Test
	public void shareAppLinkToChosenPlatform() {
		ShareSDK.bindAccount(SinaWeibo.NAME, "1900001", "sina-token", "http://tp.example/1900001/50/1");
		click(more, R.id.ct_share);
		// The picker is built on the Activity's context, not the application's.
		assertTrue(((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext() instanceof Activity);
		confirmShare(pickPlatform("新浪微博"), "示例App下载地址\nhttp://app.shop.example");
		Platform.ShareParams shared = ShareSDK.getPlatform(more, SinaWeibo.NAME).getShareParams();
		assertEquals("示例App下载地址\nhttp://app.shop.example", shared.getText());
		assertEquals("世宇商城", shared.getTitle());
		assertEquals("http://app.shop.example", shared.getUrl());
		// The share carries the app's title, link and launcher icon from the assets as well as the
		// text.
		assertEquals("file:///android_asset/ic_launcher.png", shared.getImagePath());
		// The share result reaches the user as a notification, not a toast.
		assertEquals("分享成功", lastNotification());
	}

	/** OnekeyShare's rules: silent skips the edit step; the customize callback changes what is handed on. */
	@Test
	public void silentShareHandsCustomizedContentStraightOn() {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, "示例商城");
		oks.setText("text");
		oks.setSilent(true);
		// The callback runs before the share is handed on: platform.getName() gives "QZone", so
		// "text" becomes "QZone: text".
		oks.setShareContentCustomizeCallback((platform, params) -> params.setText(platform.getName() + ": " + params.getText()));
		oks.show(more);
		AlertDialog after = pickPlatform("QQ空间");
		assertFalse(after.isShowing()); // no edit dialog
		assertEquals("QZone: text", ShareSDK.getPlatform(more, QZone.NAME).getShareParams().getText());
		// The customized parameters reach QZone even though the share itself is cancelled.
		assertEquals("取消分享", lastNotification()); // no QZone account bound
	}

	@Test
	public void checkForUpdatesSaysNoUpdate() {
		click(more, R.id.ct_checkupdate);
		// Two toasts in order: showedToast finds the searching message among all shown, and the
		// no-update message is the latest.
		assertTrue(ShadowToast.showedToast("正在查找最新版本"));
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
