package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.activity.MainActivity;
import com.zalvelin.activity.SplashActivity;
import com.zalvelin.api.API;
import com.zalvelin.model.User;
import com.zalvelin.result.LoginResult;
import com.zalvelin.util.JsonDataHelper;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: the mall server runs, and loopj's answers are waited for. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	private static final Random RANDOM = new Random();

	@Before
	public void startServer() {
		MallServer.start();
	}

	/** Runs the main looper (loopj answers through it from its own threads) until cond holds; fails after 10 s. */
	protected static void waitFor(BooleanSupplier cond) {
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
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** A phone number no member has yet. */
	protected static String newPhone() {
		return "139" + String.format("%08d", RANDOM.nextInt(100000000));
	}

	/**
	 * Registers a new member through the SMS code and logs it in with the app's own API calls, then
	 * makes it the app's login user as LoginActivity does.
	 */
	protected static User loginNewMember(String password) {
		String phone = newPhone();
		AtomicReference<JSONObject> answer = new AtomicReference<>();
		API.doSendMesscodeCode("register", phone, handler(answer));
		waitFor(() -> answer.get() != null);
		String sid = JsonDataHelper.getMessageCodeResult(answer.getAndSet(null)).getSession().getSid();
		API.doRegister(sid, phone, password, MallServer.smsCode(phone), handler(answer));
		waitFor(() -> answer.get() != null);
		API.doLigin(phone, password, handler(answer));
		waitFor(() -> answer.get() != null);
		LoginResult result = JsonDataHelper.getLoginResult(answer.get());
		assertEquals(result.getStatus().getMsg(), 1, result.getStatus().getSucceed());
		User user = result.getUser();
		user.setSession(result.getSession().getSid());
		user.setPassword(password);
		AppContext.getInstance().setLoginUser(user);
		return user;
	}

	private static JsonHttpResponseHandler handler(final AtomicReference<JSONObject> answer) {
		return new JsonHttpResponseHandler("gb2312") {
			@Override
			public void onSuccess(JSONObject response) {
				answer.set(response);
			}
		};
	}

	/** Starts the app as a user does (the launcher's SplashActivity), waits for the home data, and opens MainActivity. */
	protected static MainActivity startApp() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		waitFor(splash::isFinishing);
		return next(splash, MainActivity.class);
	}

	/** Builds the activity of MainActivity's tab, with the intent MainActivity gives that tab. */
	protected static <T extends Activity> T tab(MainActivity main, Class<T> cls) {
		for (int i = 1; i <= 5; i++) {
			Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab" + i)).getContentAsIntent();
			if (intent.getComponent().getClassName().equals(cls.getName())) {
				return Robolectric.buildActivity(cls, intent).setup().get();
			}
		}
		throw new AssertionError("no tab hosts " + cls.getName());
	}
}
