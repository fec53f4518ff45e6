/*
 * Checks that the home tab fills its special-sale row, five product rows, news line and banner
 * from AppContext.homeData, and hides empty sections. It also checks that taps lead to the right
 * screens. startApp fills homeData and tab switches to the home tab, which is built from that
 * data. The empty-row test changes homeData between these two calls. Horizontal rows are tapped
 * with raw touch events, because the row reports a tap only after its gesture timing has passed.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvelin.activity.AdvDetailActivity;
import com.zalvelin.activity.HomeActivity;
import com.zalvelin.activity.InformationActivity;
import com.zalvelin.activity.MainActivity;
import com.zalvelin.activity.ProductDetailActivity;
import com.zalvelin.activity.ProductSearchActivity;
import com.zalvelin.model.HomeData;
import com.zalvelin.model.Player;
import com.zalvelin.model.Product;
import com.zalvelin.model.SpecialProduct;
import com.zalvelin.widget.HorizontalListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The home tab: rows, news line and banner filled from the server's home data, and its links. */
public class HomeTest extends AppTestBase {

	/**
	 * Row views in the same order as the product lists in the first test: hot products, then
	 * categories 959, 961, 962 and 963.
	 */
	private static final int[] ROWS = { R.id.hor_listview1, R.id.hor_959, R.id.hor_961, R.id.hor_962, R.id.hor_963 };

	private static HomeActivity openHome() {
		return tab(startApp(), HomeActivity.class);
	}

	@Test
	public void rowsNewsAndBannerFilledFromServer() {
		HomeActivity home = openHome();
		HomeData data = AppContext.homeData;

		HorizontalListView special = home.findViewById(R.id.hor_listview);
		SpecialProduct sale = data.getSpecial_product().get(0);
		assertEquals(data.getSpecial_product().size(), special.getAdapter().getCount());
		// Time left is end minus server now, in seconds, and whole days are left / 86400. For
		// example, 90000 seconds shows as 1天.
		long left = Long.parseLong(sale.getSpecialEndTimeStamp()) - Long.parseLong(sale.getServerNowTimeStamp());
		assertTrue(text(special.getChildAt(0), R.id.txt_time).startsWith(left / 86400 + "天 "));
		assertEquals("剩余" + sale.getStockNumber() + "件", text(special.getChildAt(0), R.id.txt_num));

		List<List<Product>> rows = List.of(data.getHot_product(), data.getProduct_959(), data.getProduct_961(),
				data.getProduct_962(), data.getProduct_963());
		// null stands for the hot row, which may mix categories. Every other row must hold only
		// its own category id.
		String[] cats = { null, "959", "961", "962", "963" };
		for (int i = 0; i < ROWS.length; i++) {
			HorizontalListView row = home.findViewById(ROWS[i]);
			List<Product> products = rows.get(i);
			assertEquals(View.VISIBLE, row.getVisibility());
			assertEquals(products.size(), row.getAdapter().getCount());
			assertEquals(products.get(0).getProName(), text(row.getChildAt(0), R.id.txt_name));
			assertEquals("￥" + products.get(0).getRetailPrice(), text(row.getChildAt(0), R.id.txt_price));
			for (Product p : products) {
				assertTrue(cats[i] == null || cats[i].equals(p.getCatId()));
			}
		}
		assertEquals(data.getArticle().get(0).getTitle(), text(home.getWindow().getDecorView(), R.id.txt_message));
		ViewPager pager = home.findViewById(R.id.pager);
		assertEquals(data.getPlayer().size(), pager.getAdapter().getCount());
		// One indicator point for each banner page.
		assertEquals(data.getPlayer().size(), ((ViewGroup) home.findViewById(R.id.point_panel)).getChildCount());
	}

	/** A row the server sends empty or leaves out is hidden with its header; the others show; no banners, no points. */
	@Test
	public void emptyOrMissingRowIsHiddenWithItsHeader() {
		MainActivity main = startApp();
		// homeData is changed after startApp loads it but before the home tab is built. The tab
		// therefore sees an empty sale list, no 961 row and no banners.
		AppContext.homeData.setSpecial_product(new ArrayList<SpecialProduct>());
		AppContext.homeData.setProduct_961(null);
		AppContext.homeData.setPlayer(new ArrayList<Player>());
		HomeActivity home = tab(main, HomeActivity.class);
		assertEquals(0, ((ViewGroup) home.findViewById(R.id.point_panel)).getChildCount());
		// The sale header iv_xsqg hides together with its row.
		assertEquals(View.GONE, home.findViewById(R.id.iv_xsqg).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.hor_listview).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.tv_961).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.hor_961).getVisibility());
		// Rows that were left untouched keep showing.
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_959).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.hor_listview1).getVisibility());
	}

	@Test
	public void tappedProductOpensItsDetail() {
		HomeActivity home = openHome();
		Product hot = AppContext.homeData.getHot_product().get(0);
		tap(home.findViewById(R.id.hor_listview1));
		ProductDetailActivity detail = next(home, ProductDetailActivity.class);
		// The detail gets the product id as the productId extra and loads its title from the
		// server.
		assertEquals(hot.getAutoId(), detail.getIntent().getStringExtra("productId"));
		TextView title = detail.findViewById(R.id.tv_title);
		waitFor(() -> !TextUtils.isEmpty(title.getText()));
		assertEquals(hot.getProName(), title.getText().toString());

		// The sale row opens the detail of the first special product.
		tap(home.findViewById(R.id.hor_listview));
		assertEquals(AppContext.homeData.getSpecial_product().get(0).getAutoId(),
				next(home, ProductDetailActivity.class).getIntent().getStringExtra("productId"));
	}

	@Test
	public void newsAndSearchButtonsOpenTheirScreens() {
		HomeActivity home = openHome();
		home.findViewById(R.id.bt_more).performClick();
		next(home, InformationActivity.class);
		home.findViewById(R.id.bt_search).performClick();
		next(home, ProductSearchActivity.class);
	}

	@Test
	public void bannerPageOpensItsAdPage() {
		HomeActivity home = openHome();
		ViewPager pager = home.findViewById(R.id.pager);
		pager.getChildAt(0).findViewById(R.id.imgview_pic).performClick();
		AdvDetailActivity adv = next(home, AdvDetailActivity.class);
		String url = AppContext.homeData.getPlayer().get(0).getUrl();
		assertEquals(url, adv.getIntent().getStringExtra("detail_url"));
		assertEquals(url, shadowOf((WebView) adv.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void hotlineDials() {
		HomeActivity home = openHome();
		home.findViewById(R.id.iv_phone).performClick();
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		// The dial intent must carry FLAG_ACTIVITY_NEW_TASK.
		assertTrue((dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	/** A finger's tap on the first tile of a row (the row tells a tap once the double-tap time has passed). */
	private static void tap(HorizontalListView row) {
		View tile = row.getChildAt(0);
		// Aims at the centre of the first tile, in the row's coordinates.
		float x = tile.getLeft() + tile.getWidth() / 2f;
		float y = tile.getTop() + tile.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event follows the down 50 ms later, short enough to count as a tap.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advances the clock past the double-tap window so the row reports a single tap before
		// next looks for a started screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
