/*
 * Checks the help lists and their details, the news list and article, and the home banner against
 * the test mall server. Help lists open from the service menu. titles builds each data row from
 * the adapter, so assertions compare the text a user would see. Paging and search run through
 * pullUp and the search button, and toasts signal an empty or final page. Failure cases use the
 * named-endpoint hooks of MallServer so the next request fails, then check each screen copes.
 */
package com.zalvelin;

import static com.zalvelin.MoreTest.click;
import static com.zalvelin.MoreTest.confirmShare;
import static com.zalvelin.MoreTest.open;
import static com.zalvelin.MoreTest.pickPlatform;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.zalvelin.activity.AdvDetailActivity;
import com.zalvelin.activity.FailureActivity;
import com.zalvelin.activity.FailureDetailActivity;
import com.zalvelin.activity.HomeActivity;
import com.zalvelin.activity.InformatiomDetailActivity;
import com.zalvelin.activity.InformationActivity;
import com.zalvelin.activity.ServiceContentActivity;
import com.zalvelin.api.API;
import com.zalvelin.model.Article;
import com.zalvelin.model.HelpData;
import com.zalvelin.result.GetHelpDataResult;
import com.zalvelin.util.JsonDataHelper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mallserver.MallServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Help (service menu → FailureActivity → FailureDetailActivity), news and the home banner page. */
public class HelpNewsTest extends AppTestBase {

	/**
	 * Repair entries (type 1) in server order. Pages of 5 split them into five and two.
	 */
	private static final List<String> REPAIR = Arrays.asList("开机后屏幕不亮怎么办", "投币器不识别硬币", "方向盘回中不准",
			"光枪射击偏移", "音响没有声音", "彩票机不出票", "投币后不计数");
	/**
	 * Configuration entries, all of type 2.
	 */
	private static final List<String> CONFIGURATION = Arrays.asList("赛车机标准配置单", "射击机标准配置单", "音乐机标准配置单");

	/** Opens the help list from the service menu entry (ct_fault: type 1, ct_list: type 2) and waits for it. */
	private static FailureActivity openHelp(int entry) {
		ServiceContentActivity service = open(ServiceContentActivity.class);
		click(service, entry);
		FailureActivity help = next(service, FailureActivity.class);
		// The list is ready once at least one title can be read.
		waitFor(() -> !titles(help).isEmpty());
		return help;
	}

	/** The titles the rows show (help entries or articles). */
	private static List<String> titles(Activity a) {
		// Help rows and article rows keep the title in different views.
		int title = a instanceof FailureActivity ? R.id.ct_fault_title : R.id.txt_title;
		List<String> out = new ArrayList<>();
		ListView lv = list(a);
		// Skips header and footer rows so only data rows count. Each row view is built fresh from
		// the adapter rather than read off the screen.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(title)).getText().toString());
		}
		return out;
	}

	private static String page(Activity a, int webView) {
		// Detail screens load HTML through loadDataWithBaseURL, so the page body is the data of
		// the last such call.
		return shadowOf((WebView) a.findViewById(webView)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void helpListsByTypeAndAnEntrysDetail() {
		assertEquals(REPAIR, titles(openHelp(R.id.ct_fault)));
		FailureActivity configuration = openHelp(R.id.ct_list);
		assertEquals(CONFIGURATION, titles(configuration));
		// Row 1 is the second configuration entry, whose detail is checked below.
		clickRow(configuration, 1);
		FailureDetailActivity detail = next(configuration, FailureDetailActivity.class);
		waitFor(() -> text(detail, R.id.txt_content_title).length() > 0);
		assertEquals("射击机标准配置单", text(detail, R.id.txt_content_title));
		assertEquals("2024-05-09 10:00:00", text(detail, R.id.txt_time));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_line).getVisibility());
		assertTrue(page(detail, R.id.web_content).contains("主机一台、光枪两把"));
	}

	/** The keyword is searched within the list's own type. */
	@Test
	public void helpKeywordSearchWithinType() {
		FailureActivity repair = openHelp(R.id.ct_fault);
		pullUp(repair); // no second page; the search is a new first page
		EditText keyword = repair.findViewById(R.id.et_msg);
		keyword.setText("投币");
		click(repair, R.id.btn_search);
		// The screen clears the keyword box once the search has answered, so an empty box marks
		// the search as done.
		waitFor(() -> keyword.length() == 0);
		assertEquals(Arrays.asList("投币器不识别硬币", "投币后不计数"), titles(repair));

		keyword.setText("配置单"); // only type 2 entries have it
		click(repair, R.id.btn_search);
		waitFor(() -> keyword.length() == 0);
		assertEquals("没有找到相关内容", ShadowToast.getTextOfLatestToast());
	}

	/** Paging: pages follow on from each other, and pulling past the last one says so and keeps the list. */
	@Test
	public void pagingEnds() {
		// Page 2 of size 5 holds the sixth and seventh repair entries, which is subList(5, 7).
		assertEquals(REPAIR.subList(5, 7), helpPage(2, 5).getData().stream().map(HelpData::getTitle).toList());
		// Page 3 of size 5 lies past the seven entries, and the server says so in its status
		// message.
		assertEquals("没有更多内容了", helpPage(3, 5).getStatus().getMsg());

		FailureActivity repair = openHelp(R.id.ct_fault);
		pullUp(repair);
		// The first page already holds all seven entries, so the pull finds no more and the list
		// stays the same.
		assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
		assertEquals(REPAIR, titles(repair));
	}

	/** Help, its entry, news and a news article when the server fails. */
	@Test
	public void loadFailures() {
		// Each call gets a way to open the list and the endpoint name to fail.
		listLoadFailures(() -> {
			ServiceContentActivity service = open(ServiceContentActivity.class);
			click(service, R.id.ct_fault);
			return next(service, FailureActivity.class);
		}, "HelpFAQ");
		listLoadFailures(() -> open(InformationActivity.class), "ArticleList");

		// The detail screen opened with id 1 must answer the failed HelpFAQDetail request with the
		// toast 获取失败.
		serverFails("HelpFAQDetail", "获取失败", () -> Robolectric.buildActivity(FailureDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FailureDetailActivity.class).putExtra("id", 1)).setup());

		// A news article: the dialog closes.
		Article article = new Article();
		article.setAutoId(1);
		// Only the next ArticleDetail request fails, so later requests get normal answers.
		MallServer.failNext("ArticleDetail", "服务器错误");
		Robolectric.buildActivity(InformatiomDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				InformatiomDetailActivity.class).putExtra("article", article)).setup();
		// For the article, only the closing of the progress dialog is checked.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static GetHelpDataResult helpPage(int pageindex, int pagesize) {
		// Type 1 with a null keyword asks for an unfiltered page of repair entries.
		return JsonDataHelper.getHelpDataResult(call(h -> API.getHelpFAQ(1, pageindex, pagesize, null, h)));
	}

	/** Loads the home data as SplashActivity does and opens the home tab. */
	private static HomeActivity openHome() {
		AppContext.homeData = JsonDataHelper.getHomeDataResult(call(API::getHomeData)).getData();
		return open(HomeActivity.class);
	}

	@Test
	public void newsListArticleAndShare() {
		HomeActivity home = openHome();
		click(home, R.id.bt_more);
		InformationActivity news = next(home, InformationActivity.class);
		waitFor(() -> !titles(news).isEmpty());
		List<String> first = titles(news);
		// The first news page has six articles, and pulling up adds none.
		assertEquals(6, first.size());
		pullUp(news); // no second page: nothing added
		assertEquals(first, titles(news));

		clickRow(news, 2);
		// The expected title, content and share text come from the same row object the detail was
		// opened for.
		Article article = (Article) row(news, 2);
		InformatiomDetailActivity detail = next(news, InformatiomDetailActivity.class);
		waitFor(() -> text(detail, R.id.txt_information_title).length() > 0);
		assertEquals(article.getTitle(), text(detail, R.id.txt_information_title));
		assertTrue(page(detail, R.id.web_content).contains(article.getContent()));

		// Binds a QZone account so sharing goes straight to the share step. finally removes it so
		// other tests start unbound.
		ShareSDK.bindAccount(QZone.NAME, "qq-1", "qq-token", "http://qzapp.example/q/100");
		try {
			click(detail, R.id.iv_share);
			confirmShare(pickPlatform("QQ空间"), article.getShareContent());
			Platform.ShareParams shared = ShareSDK.getPlatform(detail, QZone.NAME).getShareParams();
			assertEquals(article.getShareContent(), shared.getText());
			assertEquals(article.getShareUrl(), shared.getUrl());
			assertTrue(article.getShareContent().contains(article.getTitle()));
		} finally {
			ShareSDK.getPlatform(detail, QZone.NAME).removeAccount();
		}
	}

	@Test
	public void bannerOpensItsPage() throws Exception {
		HomeActivity home = openHome();
		ViewPager pager = home.findViewById(R.id.pager);
		pager.getChildAt(0).findViewById(R.id.imgview_pic).performClick();
		// The expected URL is the banner entry for the page the pager currently shows.
		String url = AppContext.homeData.getPlayer().get(pager.getCurrentItem()).getUrl();
		AdvDetailActivity adv = next(home, AdvDetailActivity.class);
		assertEquals(url, shadowOf((WebView) adv.findViewById(R.id.webview)).getLastLoadedUrl());
		// Fetches the banner URL itself to check that it serves a page containing an h3 heading.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>"));
		}
	}
}
