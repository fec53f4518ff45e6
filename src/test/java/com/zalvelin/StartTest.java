/*
 * Starts the app from its launcher intent and checks that SplashActivity fetches the home data
 * into the static AppContext.homeData, then finishes into MainActivity on its first tab. Clearing
 * homeData beforehand ensures each test sees only what the splash itself loaded. The failure test
 * first routes the API's shared AsyncHttpClient through a proxy on a closed port, then has
 * MallServer fail the next HomeData request, and expects the splash to carry on in both cases.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;
import com.zalvelin.activity.MainActivity;
import com.zalvelin.activity.SplashActivity;
import com.zalvelin.api.API;
import com.zalvelin.model.HomeData;

import java.net.ServerSocket;

import mallserver.MallServer;

import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The start: the launcher's splash loads the home data and goes on to MainActivity, also when the server can't be reached. */
public class StartTest extends AppTestBase {

	@Test
	public void launcherSplashLoadsHomeDataAndOpensHomeTab() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.zalvelin");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		AppContext.homeData = null;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		waitFor(splash::isFinishing);
		assertEquals("加载成功...", text(splash, R.id.tv_msg));
		HomeData data = AppContext.homeData;
		assertFalse(data.getPlayer().isEmpty());
		assertFalse(data.getSpecial_product().isEmpty());
		assertFalse(data.getHot_product().isEmpty());
		assertFalse(data.getArticle().isEmpty());
		MainActivity main = next(splash, MainActivity.class);
		assertEquals(0, main.getTabHost().getCurrentTab());
	}

	/** The request goes through the app's own client, routed for a moment to a port that refuses connections. */
	@Test
	public void splashGoesOnToMainWhenServerUnreachableOrFailing() throws Exception {
		// The app's static client is read by reflection, so the proxy applies to the splash's own
		// request.
		AsyncHttpClient client = ReflectionHelpers.getStaticField(API.class, "client");
		int closedPort;
		// Binding port 0 takes a free port. Closing the socket leaves nothing listening there, so
		// connections to it are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		AppContext.homeData = null;
		client.setProxy("127.0.0.1", closedPort);
		SplashActivity splash;
		try {
			splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			waitFor(splash::isFinishing);
		} finally {
			// Removing the proxy parameter in finally restores direct requests even if the wait
			// fails, so later tests still reach the server.
			client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
		}
		assertEquals("网络异常...", text(splash, R.id.tv_msg));
		// A failed load leaves homeData null, yet the splash still opens MainActivity.
		assertNull(AppContext.homeData);
		assertEquals(0, next(splash, MainActivity.class).getTabHost().getCurrentTab());

		// A server error (a body that isn't JSON) goes on in the same way.
		MallServer.failNext("HomeData", "服务器错误");
		SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(failed::isFinishing);
		assertEquals("网络异常...", text(failed, R.id.tv_msg));
	}
}
