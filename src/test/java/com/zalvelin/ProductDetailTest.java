/*
 * Opens ProductDetailActivity for fixed catalogue products by id and checks what it shows and
 * which screens its tabs start. The description, video, comment and related screens are reached by
 * clicking a view on the detail and taking the next started activity. Asynchronous loads are
 * awaited through a visible effect, such as a WebView receiving data or an adapter being set. The
 * failure test breaks one endpoint at a time, and the favourites test shows that collecting needs
 * a login and is kept per member session.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvelin.activity.ImageShowActivity;
import com.zalvelin.activity.ProductCommonActivity;
import com.zalvelin.activity.ProductDetailActivity;
import com.zalvelin.activity.ProductMoreDetailActivity;
import com.zalvelin.activity.ProductVideoActivity;
import com.zalvelin.activity.RelationProductActivity;
import com.zalvelin.api.API;
import com.zalvelin.model.Comment;
import com.zalvelin.model.MyCollection;
import com.zalvelin.model.PicScroll;
import com.zalvelin.model.Product;
import com.zalvelin.model.User;
import com.zalvelin.util.JsonDataHelper;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import mallserver.MallServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product detail screen and the screens it opens, each for the product it was opened with. */
public class ProductDetailTest extends AppTestBase {

	/**
	 * Returns the detail itself, not the screen the click started, so callers pass it to next to
	 * get that activity.
	 */
	private static ProductDetailActivity detailClick(String productId, int id) {
		ProductDetailActivity d = detail(productId);
		d.findViewById(id).performClick();
		return d;
	}

	@Test
	public void detailShowsTheProductAndItsQuantity() {
		ProductDetailActivity d = detail("1001");
		assertEquals("极速狂飙 双人版", text(d, R.id.tv_title));
		assertEquals("￥26000.0", text(d, R.id.tv_price));
		assertEquals("12台(库存30台)", text(d, R.id.tv_sales));
		assertEquals("抢  购  价", text(d, R.id.txt_price_lab));
		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_special).getVisibility());
		// The sale ends 2036-12-31 23:59:59 (catalogue, Asia/Shanghai): the countdown shows the days left.
		long left = LocalDateTime.of(2036, 12, 31, 23, 59, 59).atZone(ZoneId.of("Asia/Shanghai")).toEpochSecond()
				- System.currentTimeMillis() / 1000;
		// left is in seconds, and integer division by 86400 gives whole days (200000 seconds is 2
		// days). The check reads the device clock, so it holds only while the sale has not yet
		// ended.
		assertTrue(text(d, R.id.txt_time), text(d, R.id.txt_time).startsWith("限时抢购  " + left / 86400 + "天 "));
		AdapterView<?> gallery = d.findViewById(R.id.product_hor_listview);
		// Three pictures; getItem(1) is the second one, whose small image URL is checked.
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals("http://www.mall.example/pic/p1001_2_s.png", ((PicScroll) gallery.getAdapter().getItem(1)).getSmallPicPath());

		EditText num = d.findViewById(R.id.edt_num);
		// The quantity starts at 1, so two adds give 3.
		d.findViewById(R.id.btn_add).performClick();
		d.findViewById(R.id.btn_add).performClick();
		assertEquals("3", num.getText().toString());
		d.findViewById(R.id.btn_minus).performClick();
		assertEquals("2", num.getText().toString());
		// Minus stops at 1: from 2, two presses still leave 1.
		d.findViewById(R.id.btn_minus).performClick();
		d.findViewById(R.id.btn_minus).performClick();
		assertEquals("1", num.getText().toString());

		// A cleared quantity: the tabs still open, the cart asks for a count, and + starts again at 1.
		num.setText("");
		d.findViewById(R.id.ct_product_del).performClick();
		next(d, ProductMoreDetailActivity.class);
		assertEquals("请输入购买数量", tap(d, R.id.bt_add_card));
		d.findViewById(R.id.btn_add).performClick();
		assertEquals("1", num.getText().toString());
	}

	@Test
	public void flashSalePanelFollowsTheSaleTimes() {
		ProductDetailActivity ended = detail("1003");
		// Product 1003's sale has passed, so the countdown text says it ended and both buying
		// buttons are disabled.
		assertEquals("抢购已结束", text(ended, R.id.txt_time));
		assertFalse(ended.findViewById(R.id.bt_add_card).isEnabled());
		assertFalse(ended.findViewById(R.id.bt_pay).isEnabled());

		ProductDetailActivity plain = detail("1002");
		// Product 1002 has no sale: the panel is hidden, the ordinary price label shows, and
		// buying is allowed.
		assertEquals(View.GONE, plain.findViewById(R.id.ll_special).getVisibility());
		assertEquals("售        价", text(plain, R.id.txt_price_lab));
		assertTrue(plain.findViewById(R.id.bt_pay).isEnabled());
	}

	@Test
	public void largePictureOpensFromTheDetailAndClosesOnTap() {
		ProductDetailActivity d = detail("1001");
		AdapterView<?> gallery = d.findViewById(R.id.product_hor_listview);
		// Position 2 is the third picture, and the show screen receives its large picture URL.
		gallery.performItemClick(null, 2, 2);
		ImageShowActivity show = next(d, ImageShowActivity.class);
		assertEquals("http://www.mall.example/pic/p1001_3_b.png", show.getIntent().getStringExtra("url"));
		// The progress bar hides once the image request finishes.
		waitFor(() -> show.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		ImageView photo = show.findViewById(R.id.imgview_photo);
		// The server's picture replaced the placeholder.
		assertNotEquals(R.drawable.product_default, shadowOf(photo.getDrawable()).getCreatedFromResId());

		long t = SystemClock.uptimeMillis();
		int x = photo.getWidth() / 2;
		int y = photo.getHeight() / 2;
		// A down and an up 50 ms apart at the photo's centre make a single tap. Idling 500 ms lets
		// any delayed tap handling run before checking that the screen closes.
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(show.isFinishing());
	}

	@Test
	public void descriptionShowsTheProductsText() {
		ProductMoreDetailActivity desc = next(detailClick("1005", R.id.ct_product_del), ProductMoreDetailActivity.class);
		WebView web = desc.findViewById(R.id.webview);
		// The description arrives asynchronously and is loaded with loadDataWithBaseURL, so its
		// data is the HTML from the server.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>双人光枪射击机，震动枪。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void videoPagePlaysTheProductsVideo() {
		ProductVideoActivity video = next(detailClick("1005", R.id.ct_product_video), ProductVideoActivity.class);
		WebView web = video.findViewById(R.id.webview);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>丛林突击 双枪对战演示。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		View play = video.findViewById(R.id.iv_play);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		// Play hands the video URL to another app with an ACTION_VIEW intent.
		Intent player = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("http://www.mall.example/video/v1005.mp4", player.getDataString());

		// Product 1002 has no video: the page still loads its text but hides the play button.
		ProductVideoActivity none = next(detailClick("1002", R.id.ct_product_video), ProductVideoActivity.class);
		waitFor(() -> shadowOf((WebView) none.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
		assertEquals(View.GONE, none.findViewById(R.id.iv_play).getVisibility());
	}

	@Test
	public void commentsArePagedAndMaskTheMember() {
		ProductCommonActivity comments = next(detailClick("1001", R.id.ct_product_comment), ProductCommonActivity.class);
		ListView list = list(comments);
		// Only Comment rows are counted, so any other adapter items do not skew the count.
		waitFor(() -> CatalogueTest.rows(list, Comment.class).size() == 3);
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// The member's phone is masked, keeping only the first three and last four digits.
		assertEquals("138****0001", text(first, R.id.txt_name));
		assertEquals("画面流畅，店里很受欢迎。", text(first, R.id.txt_content));
		// Page 2 of three comments is empty: nothing more is added.
		pullUp(comments);
		assertEquals(3, CatalogueTest.rows(list, Comment.class).size());
	}

	@Test
	public void relatedProductsAreTheOthersOfItsCategory() {
		RelationProductActivity related = next(detailClick("1009", R.id.ct_relation_product), RelationProductActivity.class);
		ListView list = related.findViewById(R.id.listview);
		// The adapter is set only when the response arrives.
		waitFor(() -> list.getAdapter() != null);
		List<Product> rows = CatalogueTest.rows(list, Product.class);
		assertEquals(3, rows.size());
		for (Product p : rows) {
			// Every related product shares 1009's category, and product 1009 itself is excluded.
			assertEquals("音乐游戏", p.getCatName());
			assertFalse("1009".equals(p.getAutoId()));
		}
	}

	/** The detail, the pages it opens and collecting when the server fails. */
	@Test
	public void serverFailures() {
		// The screen is built directly here because its own first load is the request being
		// broken.
		serverFails("ProductDetail", "获取失败", () -> Robolectric.buildActivity(ProductDetailActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", "1001")).setup());
		// A working detail, kept for the collect step at the end. Each tab below opens from a
		// fresh detail.
		ProductDetailActivity d = detail("1001");
		serverFails("ProductDetailDesc", "获取失败", () -> next(detailClick("1001", R.id.ct_product_del), ProductMoreDetailActivity.class));
		serverFails("ProductRelation", "网络异常", () -> next(detailClick("1001", R.id.ct_relation_product), RelationProductActivity.class));
		serverFails("ProductCommentList", "获取失败!", () -> next(detailClick("1001", R.id.ct_product_comment), ProductCommonActivity.class));
		// The video failure is seen only as the loading dialog closing; no message is checked.
		MallServer.failNext("ProductDetailVideo", "服务器错误");
		next(detailClick("1001", R.id.ct_product_video), ProductVideoActivity.class);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Collecting needs a member, so one logs in before the add request is broken. The detail
		// d, opened before this login, still picks it up, as the favourites test also shows.
		loginNewMember("secret1");
		serverFails("MemberFavoriteAdd", "网络异常", () -> d.findViewById(R.id.iv_collection).performClick());
	}

	@Test
	public void favouritesAreKeptPerMember() {
		ProductDetailActivity d = detail("1013");
		View collect = d.findViewById(R.id.iv_collection);
		collect.performClick();
		// Without a login, collecting only asks the user to log in.
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		User member = loginNewMember("secret1");
		collect.performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		collect.performClick();
		// A second collect of the same product is refused, so the member keeps a single entry.
		waitFor(() -> "该商品已收藏".equals(ShadowToast.getTextOfLatestToast()));
		List<MyCollection> kept = JsonDataHelper.getMyCollectionResult(call(
				h -> API.getMyCollection(member.getSession(), 1, 20, h))).getData();
		assertEquals(1, kept.size());
		assertEquals("1013", kept.get(0).proid);

		User other = loginNewMember("secret2");
		// A different member's favourites are empty, so collections are stored per member session.
		assertEquals(0, JsonDataHelper.getMyCollectionResult(call(
				h -> API.getMyCollection(other.getSession(), 1, 20, h))).getData().size());
	}
}
