/*
 * Runs the app's startup path as a demo that asserts nothing. It starts the mall server, builds
 * SplashActivity, and pumps the main looper until the splash starts its next activity. It then
 * builds MainActivity with that intent, builds the home tab, and prints the home screen's visible
 * text. print walks the view tree and expands adapter views through their adapters, so list rows
 * appear as well.
 */
package com.zalvelin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvelin.activity.HomeActivity;
import com.zalvelin.activity.MainActivity;
import com.zalvelin.activity.SplashActivity;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the mall server, then SplashActivity as a user starts the app, through
 * MainActivity to the home tab, printing what the home screen shows. Not a test: run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		MallServer.start();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent toMain = null;
		// Up to 200 rounds of 50 ms, about 10 s. The looper is idled each round so that answers
		// posted to it from loopj's threads can run and start the next screen.
		for (int i = 0; i < 200 && toMain == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			toMain = shadowOf(splash).getNextStartedActivity();
			Thread.sleep(50);
		}
		System.out.println("splash: " + ((TextView) splash.findViewById(R.id.tv_msg)).getText());
		Activity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
		Activity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(main, HomeActivity.class)).setup().get();
		// Lets the home tab's posted work and data callbacks run before its views are printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("home screen:");
		print(home.getWindow().getDecorView(), "  ");
	}

	private static void print(View v, String indent) {
		// A hidden view is skipped together with all of its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		}
		// Adapter views print their rows by asking the adapter for a fresh view per item instead
		// of visiting attached children, so rows that are not laid out still print. The return
		// then stops the child walk.
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
			System.out.println(indent + "[" + count + " items]");
			for (int i = 0; i < count; i++) {
				View row = list.getAdapter().getView(i, null, list);
				print(row, indent + "  ");
			}
			return;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), indent);
			}
		}
	}
}
