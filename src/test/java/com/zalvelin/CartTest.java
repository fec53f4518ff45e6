/*
 * Tests the cart flow against the mall server. Products are added from ProductDetailActivity, the
 * cart tab syncs the AppContext.shopCarManager lines to the server and shows the prices it
 * returns, and buy-now goes to checkout without touching the cart. Every cart change marks the
 * manager as changed, so the tests wait until a sync clears that flag before they read rows or
 * totals. The expected strings are the server's prices and discounts for fixed product ids.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvelin.activity.AccountingCenterActivity;
import com.zalvelin.activity.MainActivity;
import com.zalvelin.activity.ProductDetailActivity;
import com.zalvelin.activity.ShopCardActivity;

import mallserver.MallServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add to cart and buy now from a product, and the cart tab priced by the server. */
public class CartTest extends AppTestBase {

	/** The cart tab as MainActivity starts it, after its first sync. */
	private static ShopCardActivity cart() {
		ShopCardActivity a = Robolectric.buildActivity(ShopCardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopCardActivity.class)).setup().get();
		// The changed flag dropping is the sign that the sync answer has been handled, so the rows
		// read next show the server's prices.
		waitFor(() -> !AppContext.shopCarManager.isChanged());
		return a;
	}

	/** Clicks a row's button and waits for the new sync. */
	private static void clickRow(ShopCardActivity cart, int row, int buttonId) {
		ListView list = cart.findViewById(R.id.lv_card);
		// The row is inflated fresh from the adapter rather than taken from the laid-out list, so
		// the button clicked is bound to that row's position.
		list.getAdapter().getView(row, null, list).findViewById(buttonId).performClick();
		waitFor(() -> !AppContext.shopCarManager.isChanged());
	}

	private static String row(ShopCardActivity cart, int row) {
		ListView list = cart.findViewById(R.id.lv_card);
		View v = list.getAdapter().getView(row, null, list);
		// Joins name, unit price, quantity and subtotal with "|" so that one assertion checks the
		// whole row.
		return text(v, R.id.txt_product_name) + "|" + text(v, R.id.txt_price) + "|" + text(v, R.id.edt_num) + "|" + text(v, R.id.txt_sub_total);
	}

	/** A sync the server fails with a JSON error body: the cart says so and its dialog closes. */
	@Test
	public void failedSyncSaysSo() {
		detail("1001").findViewById(R.id.bt_add_card).performClick();
		// A JSON body unlike the expected answer, unlike the non-JSON bodies that serverFails
		// uses, leads to the network error toast checked below.
		MallServer.failNext("CartShopingSync", "{}");
		ShadowToast.reset();
		Robolectric.buildActivity(ShopCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopCardActivity.class)).setup();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void addToCartThenTheCartTabShowsTheServersPrices() {
		ProductDetailActivity detail = detail("1001");
		// The plus button raises the quantity from 1 to 2 before adding, so the cart line carries
		// 2 units.
		detail.findViewById(R.id.btn_add).performClick();
		assertEquals("2", text(detail, R.id.edt_num));
		detail.findViewById(R.id.bt_add_card).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您好,\n产品已加入购物车", ((TextView) dialog.findViewById(R.id.txt_info)).getText().toString());
		dialog.findViewById(R.id.txt_into_car).performClick();
		MainActivity main = next(detail, MainActivity.class);
		// Index 2 is the third tab, the cart.
		assertEquals(2, main.getTabHost().getCurrentTab());

		ShopCardActivity cart = cart();
		// The subtotal is 23800.00 × 2 = 47600.00.
		assertEquals("极速狂飙 双人版|单价：￥23800.00|2|小计：￥47600.00", row(cart, 0));
		assertEquals("商品数量总计: 2台 商品总价: ￥47600.00", text(cart, R.id.txt_product_num));
		assertEquals("优惠:￥4400.00", text(cart, R.id.txt_yh_price));
	}

	@Test
	public void cartLinesChangeAndTheDiscountTypeReprices() {
		ProductDetailActivity d1 = detail("1001");
		d1.findViewById(R.id.bt_add_card).performClick();
		ProductDetailActivity d2 = detail("1013");
		d2.findViewById(R.id.bt_add_card).performClick();
		d2.findViewById(R.id.bt_add_card).performClick();
		ShopCardActivity cart = cart();
		ListView list = cart.findViewById(R.id.lv_card);
		// The order of the two lines is not fixed, so the 1013 row is found by its product name
		// and 1001 takes the other index.
		int r1013 = row(cart, 0).startsWith("篮球高手") ? 0 : 1;
		assertEquals("篮球高手|单价：￥9800.00|2|小计：￥19600.00", row(cart, r1013));
		// One 1001 at 23800.00 plus two 1013 at 9800.00: 23800 + 19600 = 43400 for 3 units.
		assertEquals("商品数量总计: 3台 商品总价: ￥43400.00", text(cart, R.id.txt_product_num));

		clickRow(cart, r1013, R.id.btn_add);
		assertEquals("篮球高手|单价：￥9800.00|3|小计：￥29400.00", row(cart, r1013));
		// One more unit of 1013 adds 9800.00: 43400 + 9800 = 53200 for 4 units.
		assertEquals("商品数量总计: 4台 商品总价: ￥53200.00", text(cart, R.id.txt_product_num));
		clickRow(cart, r1013, R.id.btn_minus);
		assertEquals("商品数量总计: 3台 商品总价: ￥43400.00", text(cart, R.id.txt_product_num));

		// Discount two: the whole order at 95% of the retail prices, no flash-sale price.
		cart.findViewById(R.id.rb_right).performClick();
		// The discount text is polled because the reprice answer arrives asynchronously; the total
		// is read only after the text has changed.
		waitFor(() -> text(cart, R.id.txt_yh_price).equals("优惠:￥2280.00"));
		assertEquals("商品数量总计: 3台 商品总价: ￥43320.00", text(cart, R.id.txt_product_num));
		cart.findViewById(R.id.rb_left).performClick();
		waitFor(() -> text(cart, R.id.txt_yh_price).equals("优惠:￥2200.00"));

		// The last unit of a line taken away drops the line; deleting the last line empties the cart.
		int r1001 = 1 - r1013;
		// Taking one unit from a quantity of 1 removes the 1001 line, which leaves two 1013 units
		// at 19600.00.
		clickRow(cart, r1001, R.id.btn_minus);
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("商品数量总计: 2台 商品总价: ￥19600.00", text(cart, R.id.txt_product_num));
		clickRow(cart, 0, R.id.bt_del);
		// Once the last line is deleted, the list's wrapper holds no adapter and the footer is
		// gone.
		assertNull(((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
		assertEquals(0, list.getFooterViewsCount());
		assertTrue(AppContext.shopCarManager.getAllItem().isEmpty());
	}

	@Test
	public void buyNowChecksOutTheProductAloneWithoutTheCart() {
		loginNewMember("secret1");
		ProductDetailActivity detail = detail("1002");
		detail.findViewById(R.id.btn_add).performClick();
		// Buy now with quantity 2 goes straight to checkout with this product only.
		detail.findViewById(R.id.bt_pay).performClick();
		AccountingCenterActivity checkout = next(detail, AccountingCenterActivity.class);
		waitFor(() -> text(checkout, R.id.txt_product_count).equals("2"));
		// Two units at 32000.0 each give 64000.0.
		assertEquals("￥64000.0", text(checkout, R.id.txt_product_total_price));
		// The cart is still empty, because buy now never added a line.
		assertFalse(AppContext.shopCarManager.getAllItem().iterator().hasNext());
	}
}
