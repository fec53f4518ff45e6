/*
 * Checks MainActivity's tab host. It has five tabs tagged "tab1" to "tab5", each holding an intent
 * for its screen. A "tag" extra picks the tab when MainActivity is reopened. Back first returns to
 * the home tab and exits only on a second press within two seconds, and that exit also finishes
 * the home tab's activity.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalvelin.activity.HomeActivity;
import com.zalvelin.activity.MainActivity;
import com.zalvelin.activity.MoreActivity;
import com.zalvelin.activity.ProductActivity;
import com.zalvelin.activity.ProductDetailActivity;
import com.zalvelin.activity.ShopCardActivity;
import com.zalvelin.activity.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: its five tabs, the "tag" extra choosing the tab, Back. */
public class MainTabsTest extends AppTestBase {

	/**
	 * Kept in tab order: TABS[i] is the screen of the tab tagged "tab" + (i + 1), so
	 * ShopCardActivity at index 2 sits under "tab3".
	 */
	private static final Class<?>[] TABS = { HomeActivity.class, ProductActivity.class, ShopCardActivity.class,
			UserCenterActivity.class, MoreActivity.class };

	@Test
	public void fiveTabsEachOpenTheirScreen() {
		MainActivity main = startApp();
		assertEquals(0, main.getTabHost().getCurrentTab());
		for (int i = 0; i < TABS.length; i++) {
			// A tab's content is an intent rather than a view, so the test reads it from the tab
			// spec and starts it itself to see the screen set up without finishing.
			Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab" + (i + 1))).getContentAsIntent();
			assertEquals(TABS[i].getName(), intent.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(TABS[i].asSubclass(Activity.class), intent).setup().get();
			assertFalse(TABS[i].getSimpleName(), screen.isFinishing());
		}
	}

	/** ProductDetailActivity's "进入购物车" reopens MainActivity with tag 2: the cart tab. */
	@Test
	public void tagExtraChoosesTheTab() {
		startApp();
		// The first hot product of the home data loaded by startApp gives a product id the server
		// knows.
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("productId", AppContext.homeData.getHot_product().get(0).getAutoId())).setup().get();
		TextView title = detail.findViewById(R.id.tv_title);
		// The detail screen fills its title once the product has loaded; the cart button is used
		// only after that.
		waitFor(() -> !TextUtils.isEmpty(title.getText()));
		detail.findViewById(R.id.bt_add_card).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.txt_into_car).performClick();
		MainActivity main = next(detail, MainActivity.class);
		// The extra is a tab index, not a tag number: index 2 is the third tab, whose tag is
		// "tab3".
		assertEquals(2, main.getTabHost().getCurrentTab());
		assertEquals("tab3", main.getTabHost().getCurrentTabTag());
	}

	@Test
	public void backGoesHomeThenTwiceWithin2sExits() throws InterruptedException {
		MainActivity main = startApp();
		HomeActivity home = tab(main, HomeActivity.class);
		// From any tab but home, Back only switches to tab 0 and keeps the app open.
		main.getTabHost().setCurrentTab(3);
		back(main);
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertFalse(main.isFinishing());

		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		Thread.sleep(2100); // the app reads the wall clock
		// Cleared so the next assertion reads the toast of the next press and not the one kept
		// from the press before.
		ShadowToast.reset();
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A second press inside the window finishes MainActivity, and the home tab's activity with
		// it.
		back(main);
		assertTrue(main.isFinishing());
		assertTrue(home.isFinishing());
	}

	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
