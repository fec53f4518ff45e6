/*
 * Drives the user-centre order screens against the app's server under Robolectric. Each test first
 * builds a member and real orders through the app's own API calls, the way checkout makes them,
 * then opens MyOrderActivity or OrderMessageActivity and reads row views and detail fields.
 * openFirstOrder taps the first row and waits until the detail's order number is filled, so
 * assertions never race the asynchronous load. The tests rely on lists coming newest first in
 * pages of 20, with each pull-up fetching the next page.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.zalvelin.activity.MyOrderActivity;
import com.zalvelin.activity.OrderDetailActivity;
import com.zalvelin.activity.OrderMessageActivity;
import com.zalvelin.api.API;
import com.zalvelin.model.MyOrder;
import com.zalvelin.model.OrderMessage;
import com.zalvelin.model.User;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders and their messages (paged), an order's detail, cancelling it and paying it. */
public class OrdersTest extends AppTestBase {

	/** A logged-in member with an address and n orders of this cart, made through the app's API as checkout makes them. */
	private static User memberWithOrders(int n, String cart, int points) {
		// Each call makes a new member, so orders and points never carry over between tests. The
		// address added next is that member's only one, which is why the first entry of the
		// address list is the one checked out to.
		User member = loginNewMember("secret1");
		addAddress(member, "王五");
		String addressId = call(h -> API.getMemberDeliverAddressList(member.getSession(), 1, 20, h)).optJSONArray("data").optJSONObject(0)
				.optString("AutoId");
		// Every round syncs the cart to the given JSON lines before submitting, so each order
		// holds exactly that cart. Points are passed to every checkout, so with n above 1 each
		// order spends the same amount.
		for (int i = 0; i < n; i++) {
			call(h -> API.SyncCartShoping(member.getSession(), cart, "1", h));
			call(h -> API.cartCheckoutSubmitOrder(member.getSession(), addressId, "2", "1", "1", points, "", "", h));
		}
		return member;
	}

	/** A screen of the user centre, opened with the plain intent UIHelper gives, once its list is in. */
	private static <T extends Activity> T open(Class<T> cls) {
		// loaded waits for the list's first page, so callers can count rows right away.
		T a = MoreTest.open(cls);
		loaded(a);
		return a;
	}

	/**
	 * Adapter positions include the list's header views, so the row index is shifted past them. A
	 * null convertView makes the adapter inflate and bind a fresh row.
	 */
	private static View rowView(Activity a, int i) {
		return list(a).getAdapter().getView(list(a).getHeaderViewsCount() + i, null, list(a));
	}

	/** The first order of my orders, opened by tapping it, once its detail is in. */
	private static OrderDetailActivity openFirstOrder(MyOrderActivity orders) {
		clickRow(orders, 0);
		OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
		// The detail loads asynchronously, and its order number field stays empty until the
		// response is bound.
		waitFor(() -> text(detail, R.id.txt_order_no).length() > 0);
		return detail;
	}

	@Test
	public void myOrdersArePaged() {
		memberWithOrders(21, "[{\"sum\":\"1\",\"id\":\"1017\"}]", 0);
		MyOrderActivity orders = open(MyOrderActivity.class);
		// 21 orders against pages of 20, so the first load shows exactly one full page.
		assertEquals(20, rows(orders));
		View newest = rowView(orders, 0);
		// Product 1017 at 6800 plus 50 shipping gives 6850.00, matching the figures in the detail
		// test.
		assertEquals("￥6850.00", text(newest, R.id.txt_order_price));
		assertEquals("商品统计:1", text(newest, R.id.txt_order_num));
		assertEquals("等待付款", text(newest, R.id.txt_pay));
		// The pull-up fetches page 2, which holds the single remaining order.
		pullUp(orders);
		assertEquals(21, rows(orders));
		java.util.Set<String> numbers = new java.util.HashSet<>();
		for (int i = 0; i < 21; i++) {
			numbers.add(text(rowView(orders, i), R.id.txt_num));
		}
		// Distinct order numbers prove that page 2 added the 21st order rather than repeating one
		// from page 1.
		assertEquals(21, numbers.size());
	}

	/** The server failing: the first load, then a pull-up that works, then a pull-up and its retry. */
	@Test
	public void myOrdersAfterFailedRequests() {
		memberWithOrders(1, "[{\"sum\":\"1\",\"id\":\"1018\"}]", 0);
		// Only the activity to open and the endpoint to break are given here; the failure steps
		// themselves are the helper's.
		listLoadFailures(() -> MoreTest.open(MyOrderActivity.class), "MemberOrderList");
	}

	@Test
	public void orderDetailShowsConsigneeProductsTotalsAndTimes() {
		memberWithOrders(1, "[{\"sum\":\"2\",\"id\":\"1017\"},{\"sum\":\"1\",\"id\":\"1018\"}]", 200);
		MyOrderActivity orders = open(MyOrderActivity.class);
		OrderDetailActivity detail = openFirstOrder(orders);
		MyOrder order = (MyOrder) row(orders, 0);
		// The detail is opened with the row's AutoId in the autoid extra.
		assertEquals(order.getAutoId(), detail.getIntent().getIntExtra("autoid", 0));
		assertEquals(order.getOrderId(), text(detail, R.id.txt_order_no));
		assertEquals("王五", text(detail, R.id.txt_name));
		assertEquals("北京市北京市海淀区中关村大街1号", text(detail, R.id.txt_address));
		assertEquals("100080", text(detail, R.id.txt_zipcode));
		assertEquals("010-12345678", text(detail, R.id.txt_tel));
		assertEquals("a@b.example", text(detail, R.id.txt_email));
		assertEquals("等待付款", text(detail, R.id.txt_order_state));
		assertEquals("未支付", text(detail, R.id.txt_paystate));
		assertEquals("支付宝", text(detail, R.id.txt_paytype));
		assertEquals("快递", text(detail, R.id.txt_exp_tel));
		assertEquals("工作日、双休日与节假日均可送货", text(detail, R.id.txt_shipping_time));
		assertEquals(order.getAddingTime(), text(detail, R.id.txt_down_time));
		// 2 x 6800 + 5200, 50 for 快递, 200 points are 2 yuan off
		assertEquals("3", text(detail, R.id.txt_product_sum));
		assertEquals("200", text(detail, R.id.txt_need_point));
		assertEquals("￥2", text(detail, R.id.txt_need_price));
		assertEquals("￥50.00", text(detail, R.id.txt_exp_price));
		assertEquals("￥0.00", text(detail, R.id.txt_delivery_price));
		assertEquals("￥18800.00", text(detail, R.id.txt_prototal_price));
		// Products 13600 + 5200 = 18800, plus 50 shipping gives 18850, minus the 2 taken off for
		// points gives 18848. The figure is shown with the currency sign and again without it.
		assertEquals("￥18848.00", text(detail, R.id.txt_order_total_price));
		assertEquals("18848.00", text(detail, R.id.txt_order_total));
		ListView products = detail.findViewById(R.id.list_layout);
		assertEquals(2, products.getAdapter().getCount());
		View line = products.getAdapter().getView(0, null, products);
		assertEquals("游戏类别:儿童游戏", text(line, R.id.txt_order_product_cate));
		assertEquals("价格:￥6800.00", text(line, R.id.txt_order_product_price));
		assertEquals("数量:2", text(line, R.id.txt_order_product_num));
		assertEquals("总价:13600.00", text(line, R.id.txt_order_product_pcs));
		// Both actions are offered while the order is still awaiting payment.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_payment).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());
	}

	@Test
	public void onlyAnUnpaidOrderIsCancelled() {
		User member = memberWithOrders(1, "[{\"sum\":\"1\",\"id\":\"1018\"}]", 300);
		MyOrderActivity orders = open(MyOrderActivity.class);
		pullUp(orders); // no second page; the reload after the cancel starts at page 1 again
		OrderDetailActivity detail = openFirstOrder(orders);
		// The cancel button first asks for confirmation. Clicking the dialog's confirm view sends
		// the request and dismisses the dialog.
		detail.findViewById(R.id.btn_cancel).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要取消订单吗？", ((android.widget.TextView) confirm.findViewById(R.id.txt_info)).getText().toString());
		confirm.findViewById(R.id.txt_into_car).performClick();
		assertFalse(confirm.isShowing());
		waitFor(() -> "已取消".equals(text(detail, R.id.txt_order_state)));
		assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_payment).getVisibility());
		// The total is expected back at 1000 after cancelling an order that spent 300 points, so
		// cancelling returns them.
		assertEquals(1000, call(h -> API.getMemberPointLogList(member.getSession(), 1, 20, h)).optJSONObject("ext").optInt("PointTotal"));

		// Cancelling again asks to cancel an order that is no longer unpaid.
		detail.showCancleDialog(detail.getIntent().getIntExtra("autoid", 0));
		// showCancleDialog is called directly because the cancel button is now hidden. The server
		// refuses this second cancel, and the toast reports that cancelling failed.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_into_car).performClick();
		waitFor(() -> "取消失败!".equals(ShadowToast.getTextOfLatestToast()));

		// Back in my orders, the list reloads with the order's new state.
		shadowOf(orders).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		// Handing the detail's result code and intent to MyOrderActivity triggers its reload from
		// page 1, after which row 0 shows the cancelled state.
		waitFor(() -> "已取消".equals(text(rowView(orders, 0), R.id.txt_pay)));
	}

	@Test
	public void orderDetailAndCancelWhenTheServerFails() {
		memberWithOrders(1, "[{\"sum\":\"1\",\"id\":\"1018\"}]", 0);
		MyOrderActivity orders = open(MyOrderActivity.class);
		// The detail load fails first. openFirstOrder then opens the order again against the
		// working server for the cancel step.
		serverFails("MemberOrderDetail", "获取失败!", () -> {
			clickRow(orders, 0);
			next(orders, OrderDetailActivity.class);
		});
		OrderDetailActivity detail = openFirstOrder(orders);
		detail.findViewById(R.id.btn_cancel).performClick();
		serverFails("MemberOrderCancel", "取消失败", () -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_into_car).performClick());
	}

	@Test
	public void payingAnUnpaidOrderFromItsDetailFails() {
		memberWithOrders(1, "[{\"sum\":\"1\",\"id\":\"1018\"}]", 0);
		OrderDetailActivity detail = openFirstOrder(open(MyOrderActivity.class));
		detail.findViewById(R.id.btn_payment).performClick();
		// Idling the main looper runs the queued callbacks, so the payment-failure toast has been
		// shown before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// A failed payment leaves the order awaiting payment.
		assertEquals("等待付款", text(detail, R.id.txt_order_state));
	}

	@Test
	public void orderMessagesAfterFailedRequests() {
		memberWithOrders(1, "[{\"sum\":\"1\",\"id\":\"1018\"}]", 0);
		listLoadFailures(() -> MoreTest.open(OrderMessageActivity.class), "MemberOrderMessageList");
	}

	@Test
	public void orderMessagesArePaged() {
		// 11 orders, 10 of them then cancelled: 11 submission messages plus 10 cancel messages
		// make 21, one more than a page.
		User member = memberWithOrders(11, "[{\"sum\":\"1\",\"id\":\"1020\"}]", 0);
		JSONArray mine = call(h -> API.getMemberOrderList(member.getSession(), 1, 20, h)).optJSONArray("data");
		// Index 0 is skipped, so index 10, the oldest order in the newest-first list, is the last
		// one cancelled.
		for (int i = 1; i < 11; i++) {
			int autoid = mine.optJSONObject(i).optInt("AutoId");
			call(h -> API.cancleOrder(member.getSession(), autoid, h));
		}
		OrderMessageActivity messages = open(OrderMessageActivity.class);
		assertEquals(20, rows(messages));
		OrderMessage newest = (OrderMessage) row(messages, 0);
		// The newest message is the cancellation of mine[10], the last order cancelled.
		assertEquals(mine.optJSONObject(10).optString("OrderId"), newest.getOrderNo());
		assertEquals("您的订单已取消。", text(rowView(messages, 0), R.id.txt_message));
		pullUp(messages);
		assertEquals(21, rows(messages));
		View oldest = rowView(messages, 20);
		// Row 20, the oldest message, is the submission of mine[10], the first order placed, which
		// shows that both lists run newest first.
		assertEquals(mine.optJSONObject(10).optString("OrderId"), text(oldest, R.id.txt_order_num));
		assertEquals("您的订单已提交，请尽快付款。", text(oldest, R.id.txt_message));
		assertEquals("订单金额￥4850.00", text(oldest, R.id.txt_remark));
	}
}
