/*
 * Tests the product tab, the keyword search, and the server's product list rules. The tab tests
 * build ProductActivity, drive pull-up and pull-down gestures and the category radio buttons, and
 * read the adapter's Product items through rows, which skips pull-to-refresh's own entries. The
 * failure tests use MallServer.failNext to break one answer and lastRequest to check which page
 * the next request asks for. The last test calls API.getProductList directly against a catalogue
 * of 24 products.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvelin.activity.MainActivity;
import com.zalvelin.activity.ProductActivity;
import com.zalvelin.activity.ProductDetailActivity;
import com.zalvelin.activity.ProductSearchActivity;
import com.zalvelin.api.API;
import com.zalvelin.model.Product;
import com.zalvelin.result.GetProductListResult;
import com.zalvelin.util.JsonDataHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mallserver.MallServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The product tab (categories, pulls, paging), the keyword search and the list rules of the server. */
public class CatalogueTest extends AppTestBase {

	@Test
	public void categoryButtonsShowTheirProductsAndPullsPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ProductActivity tab = Robolectric.buildActivity(ProductActivity.class,
				new Intent(main, ProductActivity.class)).setup().get();
		PullToRefreshListView ptr = tab.findViewById(R.id.pull_refresh_list);
		ListView list = ptr.getRefreshableView();
		RadioGroup buttons = tab.findViewById(R.id.rg_product_type_content);
		// The first load (30 of all 24) is followed by the "全部" button's load of page 1 (20).
		waitFor(() -> rows(list, Product.class).size() == 20);
		assertEquals(6, buttons.getChildCount());
		assertEquals("全部", ((RadioButton) buttons.getChildAt(0)).getText().toString());
		assertEquals("射击游戏", ((RadioButton) buttons.getChildAt(2)).getText().toString());

		pullUp(tab);
		// The pull-up loads the last 4 products, so the list grows from 20 to 24.
		waitFor(() -> rows(list, Product.class).size() == 24);
		assertEquals("狙击精英", rows(list, Product.class).get(23).getProName());

		// Child 3 is a category button, and its load replaces the rows with that category's 4
		// products.
		buttons.getChildAt(3).performClick();
		waitFor(() -> rows(list, Product.class).size() == 4);
		for (Product p : rows(list, Product.class)) {
			assertEquals("音乐游戏", p.getCatName());
		}
		// The adapter is kept because the pull-down's answer installs a new one, which is what the
		// wait watches for.
		ListAdapter before = list.getAdapter();
		pullDown(ptr);
		waitFor(() -> list.getAdapter() != before);
		assertEquals("节奏鼓王", rows(list, Product.class).get(0).getProName());

		// The header count is added so that position points at the second product row.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent open = shadowOf(tab).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1010", open.getStringExtra("productId"));
	}

	@Test
	public void failedLoadsLeaveThePagingRight() throws InterruptedException {
		Map<String, String> before = MallServer.lastRequest("ProductList");
		// create() sends the start's request (30 of all) and runs no answer; once the server has it,
		// the "全部" load that its answer starts fails.
		ActivityController<ProductActivity> screen = Robolectric.buildActivity(ProductActivity.class).create();
		// Polls the server's record of requests rather than the looper: create() has sent the
		// request, but its answer must not run until failNext is set.
		for (int i = 0; i < 200 && MallServer.lastRequest("ProductList") == before; i++) {
			Thread.sleep(50);
		}
		// pagesize 30 marks the start's load of all products.
		assertEquals("30", MallServer.lastRequest("ProductList").get("pagesize"));
		MallServer.failNext("ProductList", "{}");
		// Resuming lets the start's answer run. The category load it triggers is the one that
		// fails, so the 24 rows from the start load stay.
		ProductActivity tab = screen.start().postCreate(null).resume().visible().get();
		waitFor(() -> "获取失败!".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = list(tab);
		assertEquals(24, rows(list, Product.class).size());

		// A pull-up the server fails, then one that asks for the same page (2) and lists it.
		MallServer.failNext("ProductList", "服务器错误");
		pullUp(tab);
		// The failed pull-up asked for page 2, and the next one asks for page 2 again; its 4
		// products then make up the list.
		assertEquals("2", MallServer.lastRequest("ProductList").get("pageindex"));
		pullUp(tab);
		assertEquals("2", MallServer.lastRequest("ProductList").get("pageindex"));
		assertEquals(4, rows(list, Product.class).size());
		assertEquals("狙击精英", rows(list, Product.class).get(3).getProName());
	}

	/** The product tab's first load and a search when the server fails. */
	@Test
	public void serverFailures() {
		// The failing first load runs inside serverFails, and then a search with a keyword fails
		// the same way.
		serverFails("ProductList", "获取失败", () -> Robolectric.buildActivity(ProductActivity.class).setup());
		ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class)).setup().get();
		type(search, R.id.et_msg, "球");
		serverFails("ProductList", "获取失败", () -> search.findViewById(R.id.btn_search).performClick());
	}

	@Test
	public void searchListsTheProductsNamingTheKeyword() {
		ProductSearchActivity search = Robolectric.buildActivity(ProductSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class)).setup().get();
		EditText keyword = search.findViewById(R.id.et_msg);
		ListView list = search.findViewById(R.id.listview);

		search.findViewById(R.id.btn_search).performClick();
		// An empty keyword is rejected before any request is sent, so no adapter is ever set.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertNull(list.getAdapter());

		keyword.setText("球");
		search.findViewById(R.id.btn_search).performClick();
		waitFor(() -> list.getAdapter() != null);
		assertEquals("获取成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(3, rows(list, Product.class).size());
		for (Product p : rows(list, Product.class)) {
			assertTrue(p.getProName(), p.getProName().contains("球"));
		}

		// The search list has no header views, so position 0 is the first product.
		list.performItemClick(null, 0, 0);
		assertEquals(rows(list, Product.class).get(0).getAutoId(),
				shadowOf(search).getNextStartedActivity().getStringExtra("productId"));

		keyword.setText("弹珠台");
		search.findViewById(R.id.btn_search).performClick();
		// A keyword with no match leaves the list showing zero items.
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("没有找到相关产品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productListPagesAndFiltersByCategoryAndKeyword() {
		// Page 0 is the first page; the last page holds the rest; past it the server says so.
		assertEquals("极速狂飙 双人版", list(0, 0, 20, "").getData().getProducts().get(0).getProName());
		// With 24 products at 20 a page, page 2 holds the last 4 and page 3 is past the end.
		assertEquals(4, list(0, 2, 20, "").getData().getProducts().size());
		GetProductListResult past = list(0, 3, 20, "");
		assertEquals(0, past.getStatus().getSucceed());
		assertEquals("没有更多产品了", past.getStatus().getMsg());

		// Category 960 with 5 per page: page 2 holds 3 products, and the answer also carries the 5
		// categories.
		GetProductListResult shooting = list(960, 2, 5, "");
		assertEquals(3, shooting.getData().getProducts().size());
		assertEquals(5, shooting.getData().getCategorys().size());
		for (Product p : shooting.getData().getProducts()) {
			assertEquals("960", p.getCatId());
		}
		// Keyword alone, and with a category: only the products meeting both.
		assertEquals(2, list(0, 1, 20, "大").getData().getProducts().size());
		List<Product> both = list(960, 1, 20, "大").getData().getProducts();
		assertEquals(1, both.size());
		assertEquals("坦克大战", both.get(0).getProName());
	}

	private static GetProductListResult list(int catId, int page, int size, String keyword) {
		return JsonDataHelper.getProductListResult(call(h -> API.getProductList(catId, page, size, keyword, h)));
	}

	/** The items a list shows, without the loading views pull-to-refresh adds. */
	static <T> List<T> rows(ListView list, Class<T> type) {
		List<T> out = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// isInstance drops the entries that are not of the requested type, and a null adapter
			// gives an empty list.
			if (type.isInstance(a.getItem(i))) {
				out.add(type.cast(a.getItem(i)));
			}
		}
		return out;
	}

	/** A finger pull down from the list's start as pull-to-refresh reads it: down, moves in small steps, up. */
	private static void pullDown(PullToRefreshListView ptr) {
		// Selects row 0 and idles so that the drag begins with the list at its start.
		ptr.getRefreshableView().setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// The drag covers the height minus 20 px in 20 steps, starting 10 px from the top; for
		// example, an 820 px list moves 40 px per step.
		float step = (ptr.getHeight() - 20) / 20f;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= 20; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + step * i, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, 100, 10 + step * 20, 0));
		// The library must be refreshing once the finger lifts, or the pull was not taken.
		assertTrue("the pull did not start a refresh", ptr.isRefreshing());
	}
}
