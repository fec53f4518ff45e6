/*
 * Shared base for the app's Robolectric tests. Before each test it starts the in-process mall
 * server, and its helpers drive screens as a user would while pumping the main looper until
 * loopj's asynchronous answers arrive. waitFor is the core: call, tap, detail, loaded, pullUp and
 * serverFails all block on it, so each of them fails the test after about 10 s. Other helpers
 * build activities from the exact intents their callers produced, register and log in fresh
 * members through the app's own API, and read or drag pull-to-refresh lists. MallServer.failNext
 * lets the failure helpers break the next answer for one action.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.activity.MainActivity;
import com.zalvelin.activity.ProductDetailActivity;
import com.zalvelin.activity.SplashActivity;
import com.zalvelin.api.API;
import com.zalvelin.model.User;
import com.zalvelin.result.LoginResult;
import com.zalvelin.util.JsonDataHelper;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import mallserver.MallServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: the mall server runs, and loopj's answers are waited for. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Shared by all tests. newPhone draws from it, so a clash with an already registered number is
	 * possible but unlikely among 10^8 values.
	 */
	private static final Random RANDOM = new Random();

	@Before
	public void startServer() {
		// Runs before every test so that each helper below can reach the server.
		MallServer.start();
	}

	/** Runs the main looper (loopj answers through it from its own threads) until cond holds; fails after 10 s. */
	protected static void waitFor(BooleanSupplier cond) {
		// 200 rounds with a 50 ms sleep give the 10 s limit. The condition is checked right after
		// each idle, so an answer that is already in returns without sleeping.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not met within 10 s");
	}

	/** Builds the activity that {@code from} started last, with the intent it gave. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second next for
		// the same start finds nothing and fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** A phone number no member has yet. */
	protected static String newPhone() {
		// "139" followed by eight zero-padded digits from 0 to 99999999, always 11 digits; for
		// example, 42 gives 13900000042.
		return "139" + String.format("%08d", RANDOM.nextInt(100000000));
	}

	/**
	 * Registers a new member through the SMS code and logs it in with the app's own API calls, then
	 * makes it the app's login user as LoginActivity does.
	 */
	protected static User loginNewMember(String password) {
		String phone = newPhone();
		// Asks for a register SMS code first. The session id from that answer goes with the
		// registration, and MallServer.smsCode reads back the code the server issued for this
		// phone.
		String sid = JsonDataHelper.getMessageCodeResult(call(h -> API.doSendMesscodeCode("register", phone, h))).getSession().getSid();
		call(h -> API.doRegister(sid, phone, password, MallServer.smsCode(phone), h));
		LoginResult result = JsonDataHelper.getLoginResult(call(h -> API.doLigin(phone, password, h)));
		// Succeed must be 1; otherwise the server's message becomes the assertion text.
		assertEquals(result.getStatus().getMsg(), 1, result.getStatus().getSucceed());
		User user = result.getUser();
		// The session and password are set on the user as LoginActivity does, because screens and
		// helpers such as addAddress read the session from the login user.
		user.setSession(result.getSession().getSid());
		user.setPassword(password);
		AppContext.getInstance().setLoginUser(user);
		return user;
	}

	/** Makes an API call the test itself needs and gives its answer. */
	protected static JSONObject call(Consumer<JsonHttpResponseHandler> request) {
		// Filled in from loopj's callback. If an answer never reaches onSuccess(JSONObject), for
		// example a failure, the wait ends in a 10 s failure.
		AtomicReference<JSONObject> answer = new AtomicReference<>();
		// gb2312 is the charset the handler decodes the answer with.
		request.accept(new JsonHttpResponseHandler("gb2312") {
			@Override
			public void onSuccess(JSONObject response) {
				answer.set(response);
			}
		});
		waitFor(() -> answer.get() != null);
		return answer.get();
	}

	/** Adds an address (autoid "0") for the member through the app's API. */
	protected static void addAddress(User member, String consignee) {
		call(h -> {
			try {
				// Only the consignee varies; the other fields are fixed sample values.
				// API.addAddress may throw a checked exception, which a Consumer cannot, so it is
				// wrapped.
				API.addAddress(member.getSession(), "0", consignee, "北京市", "北京市", "海淀区", "中关村大街1号", "100080",
						"010-12345678", "13800000000", "a@b.example", "", h);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** Starts the app as a user does (the launcher's SplashActivity), waits for the home data, and opens MainActivity. */
	protected static MainActivity startApp() {
		// Uses the manifest's launcher intent, so the splash receives what a real launch gives it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// The splash finishing is taken as the signal that it has started its next activity, which
		// next then reads and builds.
		waitFor(splash::isFinishing);
		return next(splash, MainActivity.class);
	}

	/** Builds the activity of MainActivity's tab, with the intent MainActivity gives that tab. */
	protected static <T extends Activity> T tab(MainActivity main, Class<T> cls) {
		// Searches tags tab1 to tab5 in order, and builds the first tab whose content intent
		// targets cls with that very intent.
		for (int i = 1; i <= 5; i++) {
			Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab" + i)).getContentAsIntent();
			if (intent.getComponent().getClassName().equals(cls.getName())) {
				return Robolectric.buildActivity(cls, intent).setup().get();
			}
		}
		throw new AssertionError("no tab hosts " + cls.getName());
	}

	/** The product detail as the lists open it (the product's AutoId under "productId"), once it has loaded. */
	protected static ProductDetailActivity detail(String productId) {
		ProductDetailActivity d = Robolectric.buildActivity(ProductDetailActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", productId)).setup().get();
		// An empty title means the product's answer has not arrived yet.
		waitFor(() -> text(d, R.id.tv_title).length() > 0);
		return d;
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps a button and returns the toast it gives (waiting for the server's answer if it asks one). */
	protected static String tap(Activity a, int id) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// Either a toast or the screen finishing ends the wait. The returned text is null if the
		// screen finished without a toast.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null || a.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	/** The ListView of the screen's pull_refresh_list. */
	protected static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** The rows of the pull_refresh_list, without its header and footer views. */
	protected static int rows(Activity a) {
		ListView lv = list(a);
		// getCount includes header and footer views such as pull-to-refresh's loading views; for
		// example, 22 entries with one header and one footer give 20 rows.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Rows of a pulled list once its first answer is in. */
	protected static ListView loaded(Activity a) {
		// An adapter whose only entries are headers and footers does not count as loaded yet.
		waitFor(() -> list(a).getAdapter() != null && list(a).getCount() > list(a).getHeaderViewsCount() + list(a).getFooterViewsCount());
		return list(a);
	}

	/** The item of the list's row i (0: the first row below the header views). */
	protected static Object row(Activity a, int i) {
		return list(a).getItemAtPosition(list(a).getHeaderViewsCount() + i);
	}

	/** The user taps the list's row (0: the first row below the header views). */
	protected static void clickRow(Activity a, int row) {
		ListView lv = list(a);
		// The header count is added so that row 0 is the first data row, the position a real tap
		// would report.
		int position = lv.getHeaderViewsCount() + row;
		lv.performItemClick(null, position, lv.getItemIdAtPosition(position));
	}

	/** The user scrolls to the list's end, drags it up past the end and lets go; waits until the answer is in. */
	protected static void pullUp(Activity a) {
		PullToRefreshListView ptr = a.findViewById(R.id.pull_refresh_list);
		// Scrolls by half the height while the list can still scroll down, at most 100 times, so
		// the drag below starts at the list's end.
		for (int i = 0; i < 100 && list(a).canScrollList(1); i++) {
			list(a).scrollListBy(ptr.getHeight() / 2);
		}
		// The drag starts at 90% of the height and moves up 20 px every 10 ms for 20 moves, 400 px
		// in all, then lifts there 300 ms after the down.
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() * 0.9f;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 400, 0));
		// The library must be refreshing once the finger lifts. A drag that was too short, or a
		// list not at its end, fails here rather than in the wait.
		assertTrue("pull up not taken", ptr.isRefreshing());
		waitFor(() -> !ptr.isRefreshing());
	}

	/**
	 * A pulled list when the server fails (a non-JSON error body): the failed first load says so and
	 * closes its dialog, a pull-up then loads, and a failed pull-up's page is asked for again.
	 */
	protected static void listLoadFailures(Supplier<Activity> open, String action) {
		AtomicReference<Activity> a = new AtomicReference<>();
		// The first load happens inside serverFails, so its toast and closed dialog are checked
		// too.
		serverFails(action, "获取失败!", () -> a.set(open.get()));
		pullUp(a.get());
		MallServer.failNext(action, "服务器错误");
		pullUp(a.get());
		// The page index the failed pull-up asked for. The next pull-up must ask for the same
		// index, which shows that the failure did not advance the paging.
		String failed = MallServer.lastRequest(action).get("pageindex");
		pullUp(a.get());
		assertEquals(failed, MallServer.lastRequest(action).get("pageindex"));
	}

	/**
	 * The server fails the next request for the action (a non-JSON error body) that step sends: the
	 * screen says so with the toast and leaves no dialog showing.
	 */
	protected static void serverFails(String action, String toast, Runnable step) {
		MallServer.failNext(action, "服务器错误");
		ShadowToast.reset();
		step.run();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		// The screen's loading dialog must be closed after the failed answer.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
