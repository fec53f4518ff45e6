/*
 * Drives the checkout screen under Robolectric. Each test logs in a fresh member, gives them
 * addresses, fills the shared AppContext.shopCarManager and settles it into
 * AccountingCenterActivity. It then checks the shown totals, the pickers, point redemption,
 * submitting and the result screen. The helpers settle, pick, usePoints and submit chain through
 * next and waitFor. Each one waits for a visible sign that the server round trip has ended before
 * the next step runs. Server state is read back through API calls, so the screen and the stored
 * order are shown to agree.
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
import android.os.Message;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.zalvelin.activity.AccountingCenterActivity;
import com.zalvelin.activity.AddressManagerActivity;
import com.zalvelin.activity.CommitOrderResultActivity;
import com.zalvelin.activity.DeliveryMethodActivity;
import com.zalvelin.activity.DeliveryTimeActivity;
import com.zalvelin.activity.MyOrderActivity;
import com.zalvelin.activity.PayTypeActivity;
import com.zalvelin.activity.ShopCardActivity;
import com.zalvelin.alipay.PayUtil;
import com.zalvelin.api.API;
import com.zalvelin.model.MyOrder;
import com.zalvelin.model.OrderCommitResult;
import com.zalvelin.model.Product;
import com.zalvelin.model.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Checkout from the cart: defaults, choices and the fee, points, submitting, the result screen and paying. */
public class CheckoutTest extends AppTestBase {

	/** The cart tab holding these products (id, count, ...), settled: the checkout once it has loaded. */
	static AccountingCenterActivity settle(Object... idCount) {
		// idCount alternates a product id and its count, so its length must be even. For example,
		// ("1001", 1, "1013", 1) adds two products once each.
		for (int i = 0; i < idCount.length; i += 2) {
			Product p = new Product();
			p.setAutoId((String) idCount[i]);
			AppContext.shopCarManager.addProduct(p, (Integer) idCount[i + 1]);
		}
		// The cart screen is built only after the products are in the manager, so it shows them
		// when it sets up.
		ShopCardActivity cart = Robolectric.buildActivity(ShopCardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopCardActivity.class)).setup().get();
		// Waits until the cart manager reports no pending change, so the settle click acts on a
		// cart the screen has finished handling.
		waitFor(() -> !AppContext.shopCarManager.isChanged());
		cart.findViewById(R.id.btn_settlement).performClick();
		AccountingCenterActivity checkout = next(cart, AccountingCenterActivity.class);
		// The max-points line stays empty until the checkout's data arrives, so non-empty text
		// marks the checkout as loaded.
		waitFor(() -> text(checkout, R.id.txt_max_integral).length() > 0);
		return checkout;
	}

	/** Opens the picker a row of the checkout starts, picks an entry and hands the result back. */
	private static void pick(AccountingCenterActivity checkout, int row, Class<? extends Activity> picker, int position) {
		checkout.findViewById(row).performClick();
		// The intent is peeked before next is called, because receiveResult below must route the
		// result back against this same intent.
		Intent intent = shadowOf(checkout).peekNextStartedActivity();
		Activity p = next(checkout, picker);
		// Pickers differ in layout: screens with a pull-to-refresh list go through list(p),
		// PayTypeActivity keeps its choices in lv_service, and the rest use a plain list.
		ListView list = p.findViewById(R.id.pull_refresh_list) != null
				? list(p)
				: p.findViewById(picker == PayTypeActivity.class ? R.id.lv_service : R.id.list);
		// Waits until the adapter holds a row at position past the headers. With one header,
		// position 1 needs a count above 2.
		waitFor(() -> list.getAdapter() != null && list.getCount() > position + list.getHeaderViewsCount());
		int at = position + list.getHeaderViewsCount();
		list.performItemClick(null, at, list.getItemIdAtPosition(at));
		// The picker must finish on the click, or it has set no result to hand back.
		assertTrue(p.isFinishing());
		// Hands the picker's result code and intent to the checkout as an activity result, since
		// Robolectric does not pass results between activities on its own.
		shadowOf(checkout).receiveResult(intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		// A pick can send a fee request. Waiting for it keeps the next asserts from reading stale
		// totals.
		answered(checkout);
	}

	/**
	 * Types the points, taps the redeem button and waits for the request that tap sends.
	 */
	private static void usePoints(AccountingCenterActivity checkout, String points) {
		type(checkout, R.id.edt_integral, points);
		checkout.findViewById(R.id.btn_need).performClick();
		answered(checkout);
	}

	/** Waits until the fee request a pick or the points button sent, if any, is answered: the checkout's progress dialog is gone. */
	private static void answered(AccountingCenterActivity checkout) {
		// The dialog is read from the checkout's private field named dialog and must already exist
		// when this runs.
		Dialog dialog = ReflectionHelpers.getField(checkout, "dialog");
		waitFor(() -> !dialog.isShowing());
	}

	/** Submits and builds the result screen the checkout opens. */
	static CommitOrderResultActivity submit(AccountingCenterActivity checkout) {
		checkout.findViewById(R.id.btn_commit).performClick();
		// The result screen starts only once the server answers the submit, so the test waits for
		// a started activity.
		waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
		return next(checkout, CommitOrderResultActivity.class);
	}

	@Test
	public void checkoutShowsTheMembersDefaultsTotalsAndPoints() {
		// Each test uses a new member. The assertions below show such a member starts with 1000
		// points.
		User member = loginNewMember("secret1");
		addAddress(member, "张三");
		AccountingCenterActivity checkout = settle("1001", 1, "1013", 1);
		assertEquals("张三", text(checkout, R.id.txt_name));
		assertEquals("北京市北京市海淀区中关村大街1号", text(checkout, R.id.txt_address));
		assertEquals("010-12345678", text(checkout, R.id.txt_tel));
		assertEquals("支付宝", text(checkout, R.id.txt_paymethod));
		assertEquals("物流托运", text(checkout, R.id.txt_delivery));
		assertEquals("工作日、双休日与节假日均可送货", text(checkout, R.id.txt_delivery_time));
		// Totals add up as goods 33600 plus shipping 200 plus 0 other fee, giving an order total
		// of 33800.
		assertEquals("2", text(checkout, R.id.txt_product_count));
		assertEquals("￥33600.0", text(checkout, R.id.txt_product_total_price));
		assertEquals("￥200.0", text(checkout, R.id.txt_exp_price));
		assertEquals("￥0.0", text(checkout, R.id.txt_shf));
		assertEquals("￥33800.0", text(checkout, R.id.txt_order_total_price));
		assertEquals("抵用积分(可用积分 1000分)", text(checkout, R.id.txt_need_integral_title));
		assertEquals("当前最多可抵用1000积分", text(checkout, R.id.txt_max_integral));
	}

	@Test
	public void choosingAddressShippingAndPointsRecomputesTheFee() {
		User member = loginNewMember("secret1");
		addAddress(member, "张三");
		addAddress(member, "李四");
		// Two of product 1013 come to 19800 with the default 200 shipping, so each costs 9800.
		AccountingCenterActivity checkout = settle("1013", 2);
		assertEquals("￥19800.0", text(checkout, R.id.txt_order_total_price));

		// Position 1 is the second address added. The checkout refreshes the consignee after the
		// result, hence the wait for the new name.
		pick(checkout, R.id.rl_consignee, AddressManagerActivity.class, 1);
		waitFor(() -> text(checkout, R.id.txt_name).equals("李四"));
		pick(checkout, R.id.rl_paymethod, PayTypeActivity.class, 1);
		assertEquals("货到付款", text(checkout, R.id.txt_paymethod));
		pick(checkout, R.id.rl_delivery_time, DeliveryTimeActivity.class, 1);
		assertEquals("只工作日送货", text(checkout, R.id.txt_delivery_time));

		// The fee follows the shipping method: 物流托运 200, 快递 50.
		pick(checkout, R.id.rl_delivery_method, DeliveryMethodActivity.class, 1);
		assertEquals("快递", text(checkout, R.id.txt_delivery));
		// Switching shipping from 200 to 50 gives 19800 - 200 + 50 = 19650.
		waitFor(() -> text(checkout, R.id.txt_exp_price).equals("￥50.0"));
		assertEquals("￥19650.0", text(checkout, R.id.txt_order_total_price));

		// 100 points are one yuan off.
		usePoints(checkout, "500");
		// 500 points are 5 yuan, so the total becomes 19650 - 5 = 19645.
		waitFor(() -> text(checkout, R.id.txt_need_points).equals("500"));
		assertEquals("￥5.0", text(checkout, R.id.txt_need_price));
		assertEquals("￥19645.0", text(checkout, R.id.txt_order_total_price));

		// The order is read back from the server, to show the picks reached the stored order and
		// not only the screen.
		JSONObject detail = orderDetail(member, submit(checkout));
		assertEquals("李四", detail.optJSONObject("consignee").optString("ConsigneeName"));
		assertEquals("货到付款", detail.optJSONObject("order").optString("PayModeText"));
		assertEquals("快递", detail.optJSONObject("order").optString("Exp"));
		assertEquals("只工作日送货", detail.optJSONObject("order").optString("DeliveryTime"));
	}

	private static JSONObject orderDetail(User member, CommitOrderResultActivity result) {
		// The member has made one order in this test, so it is the first entry of page 1.
		JSONObject list = call(h -> API.getMemberOrderList(member.getSession(), 1, 20, h));
		int autoid = list.optJSONArray("data").optJSONObject(0).optInt("AutoId");
		// The result screen must show the same order number the server lists.
		assertEquals("订单编号:" + list.optJSONArray("data").optJSONObject(0).optString("OrderId"), text(result, R.id.txt_order_no));
		return call(h -> API.getMemberOrderDetail(member.getSession(), String.valueOf(autoid), h)).optJSONObject("data");
	}

	@Test
	public void pointsBeyondTheMaximumAreRefused() {
		loginNewMember("secret1");
		addAddress(AppContext.getInstance().getLoginUser(), "张三");
		AccountingCenterActivity checkout = settle("1020", 1);
		// 1100 is above the 1000 the member has. The checkout refuses it with a toast and keeps 0
		// points, so the total stays 4800 + 200 = 5000.
		usePoints(checkout, "1100");
		waitFor(() -> "积分不足，当前最多可抵用1000积分".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", text(checkout, R.id.txt_need_points));
		assertEquals("￥5000.0", text(checkout, R.id.txt_order_total_price));
		// The reset lets the wait below match a toast raised by the submit, not the earlier one
		// from the refused points.
		ShadowToast.reset();
		checkout.findViewById(R.id.btn_commit).performClick();
		waitFor(() -> "积分不足，当前最多可抵用1000积分".equals(ShadowToast.getTextOfLatestToast()));
		// No result screen starts while the typed points still exceed the maximum.
		assertNull(shadowOf(checkout).peekNextStartedActivity());
	}

	@Test
	public void aMemberWithoutAddressIsAskedForOne() {
		loginNewMember("secret1");
		AccountingCenterActivity checkout = settle("1020", 1);
		assertEquals("", text(checkout, R.id.txt_name));
		assertEquals("￥5000.0", text(checkout, R.id.txt_order_total_price));
		type(checkout, R.id.edt_integral, "100");
		// With no address, the redeem button answers with the address prompt and sends no points.
		assertEquals("请选择收货地址", tap(checkout, R.id.btn_need));
		checkout.findViewById(R.id.btn_commit).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitMakesTheOrderTakesThePointsAndLeadsToMyOrders() {
		User member = loginNewMember("secret1");
		addAddress(member, "张三");
		AccountingCenterActivity checkout = settle("1013", 1, "1020", 2);
		usePoints(checkout, "300");
		waitFor(() -> text(checkout, R.id.txt_need_points).equals("300"));
		CommitOrderResultActivity result = submit(checkout);
		// Submitting closes the checkout and empties the local cart.
		assertTrue(checkout.isFinishing());
		assertFalse(AppContext.shopCarManager.getAllItem().iterator().hasNext());
		// 9800 + 2 x 4800 + 200 fee - 3 for the points
		assertEquals("订单总额: ￥19597.00", text(result, R.id.txt_order_total));
		// Strips the label prefix so the bare order number can be matched against the server's
		// lists.
		String orderNo = text(result, R.id.txt_order_no).substring("订单编号:".length());

		JSONObject points = call(h -> API.getMemberPointLogList(member.getSession(), 1, 20, h));
		// 1000 starting points minus the 300 redeemed.
		assertEquals(700, points.optJSONObject("ext").optInt("PointTotal"));
		JSONObject messages = call(h -> API.getMemberOrderMessageList(member.getSession(), 1, 20, h));
		assertEquals(orderNo, messages.optJSONArray("data").optJSONObject(0).optString("OrderNo"));
		// The member's synced cart became the order: a second submit has nothing to order.
		assertEquals("购物车是空的", call(h -> API.cartCheckoutSubmitOrder(member.getSession(), "1", "1", "1", "1", 0, "", "", h))
				.optJSONObject("status").optString("msg"));

		result.findViewById(R.id.btn_my_order).performClick();
		MyOrderActivity orders = next(result, MyOrderActivity.class);
		ListView list = list(orders);
		waitFor(() -> list.getAdapter() != null);
		// The first row after the headers in my orders is the order just made.
		assertEquals(orderNo, ((MyOrder) list.getItemAtPosition(list.getHeaderViewsCount())).getOrderId());
	}

	@Test
	public void payingFromTheResultScreenFails() {
		User member = loginNewMember("secret1");
		addAddress(member, "张三");
		CommitOrderResultActivity result = submit(settle("1020", 1));
		result.findViewById(R.id.btn_payment).performClick();
		// Idles the main looper so the payment answer posted to the screen's handler is handled
		// before the toast is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// A failed payment leaves the result screen open.
		assertFalse(result.isFinishing());
	}

	/** The payment client's answer as the result screen reads it: unpaid fails; paid (the test's own call) opens my orders. */
	@Test
	public void thePaymentAnswerDecidesPaid() {
		// The result screen is built straight from an order_result extra, without a checkout, so
		// each payment answer can be fed to it directly.
		OrderCommitResult order = new OrderCommitResult();
		order.OrderNo = "2026121500001";
		order.TotalCost = 5200;
		CommitOrderResultActivity result = Robolectric.buildActivity(CommitOrderResultActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommitOrderResultActivity.class).putExtra("order_result", order)).setup().get();
		// TotalCost 5200 is shown with two decimals.
		assertEquals("订单总额: ￥5200.00", text(result, R.id.txt_order_total));
		String payInfo = PayUtil.getNewOrderInfo(order.OrderNo, "5000") + "&sign=\"\"&" + PayUtil.getSignType();
		// The handler comes from the private field mHandler. Calling handleMessage with what 1
		// delivers the pay answer at once, without the looper.
		android.os.Handler handler = ReflectionHelpers.getField(result, "mHandler");

		handler.handleMessage(Message.obtain(handler, 1, new AliPay(result, handler).pay(payInfo)));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(result).peekNextStartedActivity());

		// The paid flag is cleared in finally, so later tests get unpaid answers even if the pay
		// call throws.
		AliPay.setPaidForTest(true);
		try {
			handler.handleMessage(Message.obtain(handler, 1, new AliPay(result, handler).pay(payInfo)));
		} finally {
			AliPay.setPaidForTest(false);
		}
		assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
		// A paid answer finishes the result screen and opens my orders.
		assertTrue(result.isFinishing());
		next(result, MyOrderActivity.class);
	}
}
