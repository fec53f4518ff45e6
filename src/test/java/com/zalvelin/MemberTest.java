/*
 * Drives the member centre's entries while a newly registered member is logged in. These cover the
 * profile and its edit form, the password change, delivery addresses with paging and picking, the
 * points and consumption records of a placed order, and the favourites. Each screen is opened by
 * clicking its entry in a new UserCenterActivity and taking the activity that click starts. Forms
 * are filled field by field and each submit's toast is compared, which pins the order of the
 * client-side checks. Addresses, favourites and the order are also set up through direct API calls
 * with the member's session.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalvelin.activity.AddAdressActivity;
import com.zalvelin.activity.AddressManagerActivity;
import com.zalvelin.activity.ChangePassWordActivity;
import com.zalvelin.activity.EditMemberInfoActivity;
import com.zalvelin.activity.IntegralRecordActivity;
import com.zalvelin.activity.MemberInfoActivity;
import com.zalvelin.activity.MyCollectionActivity;
import com.zalvelin.activity.ProductDetailActivity;
import com.zalvelin.activity.SalesRecordActivity;
import com.zalvelin.activity.UserCenterActivity;
import com.zalvelin.api.API;
import com.zalvelin.model.Address;
import com.zalvelin.model.MyCollection;
import com.zalvelin.model.Record;
import com.zalvelin.model.SaleRecordInfo;
import com.zalvelin.model.User;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member centre and the member's own screens: profile, password, addresses, points, records, favourites. */
public class MemberTest extends AppTestBase {

	/**
	 * A new centre per call, so no entry is opened from a screen left in an earlier test step.
	 */
	private static UserCenterActivity centre() {
		return Robolectric.buildActivity(UserCenterActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)).setup().get();
	}

	/** The screen a member centre entry opens. */
	private static <T extends Activity> T open(int entry, Class<T> cls) {
		UserCenterActivity centre = centre();
		centre.findViewById(entry).performClick();
		return next(centre, cls);
	}

	private static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// Spinner reports a selection through the main looper, so the looper runs 100 ms of
		// Robolectric's clock to let the selection listener act before the next spinner is set;
		// province, city and area are always set in that order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void profileViewAndEdit() {
		User user = loginNewMember("secret1");
		MemberInfoActivity info = open(R.id.ct_information, MemberInfoActivity.class);
		waitFor(() -> text(info, R.id.txt_name).equals(user.getName()));
		assertEquals(user.getName(), text(info, R.id.txt_tel));
		info.findViewById(R.id.iv_edit).performClick();
		// Peeking leaves the intent queued for next(); it is kept as the request intent when the
		// edit screen's result is delivered back.
		Intent toEdit = shadowOf(info).peekNextStartedActivity();
		EditMemberInfoActivity edit = next(info, EditMemberInfoActivity.class);
		assertEquals(user.getName(), text(edit, R.id.et_phone));
		// the form's own checks
		type(edit, R.id.et_email, "");
		assertEquals("请输入邮箱", tap(edit, R.id.btn_submit));
		type(edit, R.id.et_email, "li@mall.example");
		type(edit, R.id.et_real_name, "");
		assertEquals("真实姓名", tap(edit, R.id.btn_submit));
		type(edit, R.id.et_real_name, "李雷");
		type(edit, R.id.et_address, "");
		assertEquals("请输入地址", tap(edit, R.id.btn_submit));
		type(edit, R.id.et_address, "南山大道8号");
		// Position 0 of the sex spinner is the value the profile later shows for sex.
		select(edit, R.id.sp_sex, 0);
		edit.findViewById(R.id.bt_day).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4 is May and the profile shows "1990-5-17".
		date.updateDate(1990, 4, 17);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// These positions choose the province, city and area that the profile shows as one region
		// line.
		select(edit, R.id.sp_province, 0);
		select(edit, R.id.sp_city, 1);
		select(edit, R.id.sp_area, 1);
		assertEquals("更新成功", tap(edit, R.id.btn_submit));
		assertTrue(edit.isFinishing());
		// The edit result goes back by hand; the profile then shows the six new values, shown[i]
		// being the text expected in views[i].
		shadowOf(info).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		String[] shown = { "李雷", "li@mall.example", "女", "1990-5-17", "广东省-深圳市-南山区", "南山大道8号" };
		int[] views = { R.id.txt_real_name, R.id.txt_email, R.id.txt_sex, R.id.txt_birthday, R.id.txt_address, R.id.txt_you_address };
		for (int i = 0; i < views.length; i++) {
			assertEquals(shown[i], text(info, views[i]));
		}
		// the server keeps it: the screen opened again shows the same
		MemberInfoActivity again = open(R.id.ct_information, MemberInfoActivity.class);
		// The reopened screen loads asynchronously, so the test waits for the sex field before
		// reading the others.
		waitFor(() -> text(again, R.id.txt_sex).equals("女"));
		assertEquals("广东省-深圳市-南山区", text(again, R.id.txt_address));
		assertEquals("1990-5-17", text(again, R.id.txt_birthday));
	}

	/** The member's lists (points, records, favourites, addresses), profile and profile edit when the server fails (a non-JSON error body). */
	@Test
	public void loadFailures() {
		loginNewMember("secret1");
		// listLoadFailures gets a way to open each list screen and the name of the server call to
		// fail for it.
		listLoadFailures(() -> open(R.id.ct_record, IntegralRecordActivity.class), "MemberPointLogList");
		listLoadFailures(() -> open(R.id.ct_buy_record, SalesRecordActivity.class), "MemberConsumeRecordList");
		listLoadFailures(() -> open(R.id.ct_my_collection, MyCollectionActivity.class), "MemberFavorite");
		listLoadFailures(() -> open(R.id.ct_address_manager, AddressManagerActivity.class), "MemberDeliverAddressList");

		// The profile load and, below, the profile save each have their own failure toast.
		serverFails("MemberMyInfo", "获取失败!", () -> open(R.id.ct_information, MemberInfoActivity.class));

		MemberInfoActivity info = open(R.id.ct_information, MemberInfoActivity.class);
		// The profile must have loaded before its edit button is used, so the form gets a filled
		// screen to edit.
		waitFor(() -> text(info, R.id.txt_name).length() > 0);
		info.findViewById(R.id.iv_edit).performClick();
		EditMemberInfoActivity edit = next(info, EditMemberInfoActivity.class);
		type(edit, R.id.et_email, "li@mall.example");
		type(edit, R.id.et_real_name, "李雷");
		type(edit, R.id.et_address, "南山大道8号");
		serverFails("MemberEditInfo", "添加失败", () -> edit.findViewById(R.id.btn_submit).performClick());
	}

	/** A password change and a new address when the server fails (a non-JSON error body). */
	@Test
	public void changesFailing() {
		loginNewMember("secret1");
		// Every field is filled so that the form's own checks pass and the toast comes from the
		// failing MemberEditPassword call.
		ChangePassWordActivity change = open(R.id.ct_set_psw, ChangePassWordActivity.class);
		type(change, R.id.et_first, "secret1");
		type(change, R.id.et_new, "secret2");
		type(change, R.id.et_new_psw, "secret2");
		serverFails("MemberEditPassword", "修改失败", () -> change.findViewById(R.id.post_btn).performClick());
		AddressManagerActivity manager = open(R.id.ct_address_manager, AddressManagerActivity.class);
		manager.findViewById(R.id.iv_add).performClick();
		AddAdressActivity add = next(manager, AddAdressActivity.class);
		type(add, R.id.et_username, "韩梅梅");
		type(add, R.id.et_mobile, "13912345678");
		type(add, R.id.et_phone, "0755-8888888");
		type(add, R.id.et_email, "han@mall.example");
		type(add, R.id.et_zipcode, "518000");
		type(add, R.id.et_remarks, "工作日送");
		type(add, R.id.et_address, "科技园1栋");
		// The form passes its own checks with the default spinner choices, so the failure toast
		// here comes from MemberDeliverAddressHandle.
		serverFails("MemberDeliverAddressHandle", "添加失败", () -> add.findViewById(R.id.btn_submit).performClick());
	}

	/** The server gives a member's data only to a session it handed out at a login. */
	@Test
	public void memberDataNeedsALoginSession() {
		// The session is overwritten on the returned user before the screen opens; the screen then
		// gets the login prompt toast and shows no name.
		loginNewMember("secret1").setSession("not-a-session");
		MemberInfoActivity info = open(R.id.ct_information, MemberInfoActivity.class);
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(info, R.id.txt_name));
	}

	@Test
	public void changePassword() throws Exception {
		User user = loginNewMember("secret1");
		ChangePassWordActivity change = open(R.id.ct_set_psw, ChangePassWordActivity.class);
		// The checks run in a fixed order: old password, new password, repeat, length of the
		// repeat, match, then the old password on the server.
		assertEquals("请输入原密码", tap(change, R.id.post_btn));
		type(change, R.id.et_first, "secret1");
		assertEquals("请输入新密码", tap(change, R.id.post_btn));
		type(change, R.id.et_new, "secret2");
		assertEquals("请再次输入新密码", tap(change, R.id.post_btn));
		type(change, R.id.et_new_psw, "secre");
		// "secre" has 5 characters, so the length check refuses it before the two new passwords
		// are compared.
		assertEquals("密码长度不少于6位", tap(change, R.id.post_btn));
		type(change, R.id.et_new_psw, "secret3");
		assertEquals("两次密码输入不一致！", tap(change, R.id.post_btn));
		type(change, R.id.et_first, "secret0");
		type(change, R.id.et_new_psw, "secret2");
		// A wrong old password is refused by the server and leaves the screen open for another
		// try.
		assertEquals("原密码不正确", tap(change, R.id.post_btn));
		assertFalse(change.isFinishing());
		type(change, R.id.et_first, "secret1");
		assertEquals("修改成功", tap(change, R.id.post_btn));
		assertTrue(change.isFinishing());
		String name = user.getName();
		// The app's own login call confirms the change on the server: the old password now gives
		// succeed 0 and the new one 1.
		assertEquals(0, call(h -> API.doLigin(name, "secret1", h)).getJSONObject("status").getInt("succeed"));
		assertEquals(1, call(h -> API.doLigin(name, "secret2", h)).getJSONObject("status").getInt("succeed"));
	}

	@Test
	public void addressesListAddAndPick() throws Exception {
		User user = loginNewMember("secret1");
		AddressManagerActivity manager = open(R.id.ct_address_manager, AddressManagerActivity.class);
		// The adapter is set once the first load has answered; a new member has no address, so
		// there are 0 rows.
		waitFor(() -> list(manager).getAdapter() != null);
		assertEquals(0, rows(manager));
		pullUp(manager); // no second page; the reload after the add starts at page 1 again
		manager.findViewById(R.id.iv_add).performClick();
		Intent toAdd = shadowOf(manager).peekNextStartedActivity();
		AddAdressActivity add = next(manager, AddAdressActivity.class);
		type(add, R.id.et_username, "韩梅梅");
		// A 5-digit mobile is refused first; the empty address is checked only once the mobile is
		// right.
		type(add, R.id.et_mobile, "12345");
		assertEquals("请检查手机号是否输入正确", tap(add, R.id.btn_submit));
		type(add, R.id.et_mobile, "13912345678");
		type(add, R.id.et_phone, "0755-8888888");
		type(add, R.id.et_email, "han@mall.example");
		type(add, R.id.et_zipcode, "518000");
		type(add, R.id.et_remarks, "工作日送");
		assertEquals("请输入地址", tap(add, R.id.btn_submit));
		type(add, R.id.et_address, "科技园1栋");
		select(add, R.id.sp_province, 0);
		select(add, R.id.sp_city, 1);
		select(add, R.id.sp_area, 1);
		assertEquals("添加成功", tap(add, R.id.btn_submit));
		// Delivering the add screen's result makes the manager reload its list from page 1.
		shadowOf(manager).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		loaded(manager);
		assertEquals(1, rows(manager));
		// ListView positions count the header views first, so the first address is at position
		// getHeaderViewsCount().
		View shown = list(manager).getAdapter().getView(list(manager).getHeaderViewsCount(), null, list(manager));
		assertEquals("广东省-深圳市-南山区", text(shown, R.id.txt_area));
		assertEquals("韩梅梅", text(shown, R.id.txt_name));
		// paged: 21 addresses come as 20 and, pulled up, one more
		for (int i = 2; i <= 21; i++) {
			addAddress(user, "收货人" + i);
		}
		AddressManagerActivity paged = open(R.id.ct_address_manager, AddressManagerActivity.class);
		loaded(paged);
		// A page holds 20 rows and the 21st comes with the pull-up; rows keep the order of adding,
		// so row 20 is the last one added and the first row is the one from the form.
		assertEquals(20, rows(paged));
		pullUp(paged);
		assertEquals(21, rows(paged));
		assertEquals("收货人21", ((Address) row(paged, 20)).getConsignee());
		// picked for checkout: the intent the checkout gives
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class)
				.putExtra("address_operation_type", "Select");
		AddressManagerActivity picker = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
		ListView lv = loaded(picker);
		// Clicking the first data row finishes the picker with RESULT_OK and the chosen Address in
		// the "select_address" extra.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Address picked = (Address) shadowOf(picker).getResultIntent().getSerializableExtra("select_address");
		assertEquals("韩梅梅", picked.getConsignee());
	}

	@Test
	public void pointsAndConsumptionRecordsOfAnOrder() throws Exception {
		User user = loginNewMember("secret1");
		addAddress(user, "张三");
		JSONObject list = call(h -> API.getMemberDeliverAddressList(user.getSession(), 1, 20, h));
		// The address id is the AutoId of the only address this member has, on the first page.
		String addressId = String.valueOf(list.getJSONArray("data").getJSONObject(0).getInt("AutoId"));
		call(h -> API.SyncCartShoping(user.getSession(), "[{\"sum\":\"1\",\"id\":\"1002\"}]", "1", h));
		JSONObject order = call(h -> API.cartCheckoutSubmitOrder(user.getSession(), addressId, "1", "1", "1", 200, "", "", h));
		// The order number and total are kept to match them against the points and consumption
		// rows below.
		String orderNo = order.getJSONObject("data").getJSONObject("order").getString("OrderNo");
		double total = order.getJSONObject("data").getJSONObject("order").getDouble("TotalCost");

		IntegralRecordActivity points = open(R.id.ct_record, IntegralRecordActivity.class);
		loaded(points);
		// Two rows make the total: 1000 points plus the order's -200 give 800.
		assertEquals("您的当前积分:800", text(points, R.id.txt_total));
		assertEquals(2, rows(points));
		// Newest first: the order's deduction, carrying its order number, is row 0, and the 1000
		// is row 1.
		assertEquals(-200, ((Record) row(points, 0)).getPointSum());
		assertEquals(orderNo, ((Record) row(points, 0)).getPointOrderId());
		assertEquals(1000, ((Record) row(points, 1)).getPointSum());
		// Pulling up adds nothing, since both rows fit on the first page; the same holds for the
		// single sales row below.
		pullUp(points);
		assertEquals(2, rows(points));

		SalesRecordActivity sales = open(R.id.ct_buy_record, SalesRecordActivity.class);
		loaded(sales);
		assertEquals(1, rows(sales));
		SaleRecordInfo record = (SaleRecordInfo) row(sales, 0);
		assertEquals(orderNo, record.getOrderNo());
		// The record's sum is compared with the order total within 0.001, as both are doubles.
		assertEquals(total, record.getAddSum(), 0.001);
		pullUp(sales);
		assertEquals(1, rows(sales));
	}

	@Test
	public void favouritesListAndOpen() throws Exception {
		User user = loginNewMember("secret1");
		call(h -> API.collectionProduct(user.getSession(), "1003", h));
		// Favourites come newest first, so 1005, added second, is row 0 and 1003 is row 1.
		call(h -> API.collectionProduct(user.getSession(), "1005", h));
		MyCollectionActivity favourites = open(R.id.ct_my_collection, MyCollectionActivity.class);
		ListView lv = loaded(favourites);
		assertEquals(2, rows(favourites));
		assertEquals("1005", ((MyCollection) row(favourites, 0)).proid);
		pullUp(favourites);
		assertEquals(2, rows(favourites));
		// Header count plus 1 is the second data row, so the detail screen opens for 1003.
		lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 0);
		Intent detail = shadowOf(favourites).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1003", detail.getStringExtra("productId"));
		// another member sees none of them
		loginNewMember("secret1");
		MyCollectionActivity other = open(R.id.ct_my_collection, MyCollectionActivity.class);
		waitFor(() -> list(other).getAdapter() != null);
		assertEquals(0, rows(other));
	}
}
