/*
 * Checks that every activity declared in the app's manifest sets up under Robolectric with the
 * extras its real caller passes. startApp runs the splash first, which fills AppContext.homeData.
 * The five tabs are then built from MainActivity's own tab intents, and every other screen gets an
 * intent whose ids, URLs and articles come from that home data. Member screens are built logged
 * out, except IntegralRecordActivity, which is built after loginNewMember. Finally, the set of
 * class names that were built must exactly match the manifest's activity set.
 */
package com.zalvelin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.zalvelin.activity.*;
import com.zalvelin.model.HomeData;
import com.zalvelin.model.Member;
import com.zalvelin.model.OrderCommitResult;
import com.zalvelin.model.PayMethod;
import com.zalvelin.model.Product;
import com.zalvelin.model.ReceiveTime;
import com.zalvelin.model.ShippingMethod;
import com.zalvelin.model.ShopCarItem;
import com.zalvelin.util.JSONUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest builds with the intent (extras) its caller gives it; member screens logged out. */
public class ActivitiesBuildTest extends AppTestBase {

	@Test
	public void everyActivityBuildsWithItsCallersIntent() throws Exception {
		// This is a LinkedHashSet, so AddressManagerActivity counts once even though it is built
		// twice (plain and in select mode), and a failed comparison prints the names in build
		// order.
		Set<String> built = new LinkedHashSet<>();
		MainActivity main = startApp();
		// Splash and Main count as built because startApp has already set both of them up.
		built.addAll(Arrays.asList(SplashActivity.class.getName(), MainActivity.class.getName()));
		for (Class<? extends Activity> tab : Arrays.asList(HomeActivity.class, ProductActivity.class,
				ShopCardActivity.class, UserCenterActivity.class, MoreActivity.class)) {
			built.add(tab(main, tab).getClass().getName());
		}
		// homeData is read only after startApp has waited for the splash to finish, so the banner,
		// product and article lookups below see loaded data.
		HomeData home = AppContext.homeData;
		Product product = home.getHot_product().get(0);
		String id = product.getAutoId();
		// A one-unit cart line for the first hot product, wrapped in an ArrayList<Parcelable> as
		// putParcelableArrayListExtra requires.
		ArrayList<Parcelable> cart = new ArrayList<>(Arrays.asList(new ShopCarItem(id, "1")));
		// Each intent carries the extra keys its screen reads. A screen that throws during setup
		// fails the test, and the AssertionError from build names that screen.
		List<Intent> intents = Arrays.asList(
				to(AdvDetailActivity.class).putExtra("detail_url", home.getPlayer().get(0).getUrl()),
				to(ProductSearchActivity.class),
				to(ProductDetailActivity.class).putExtra("productId", id),
				to(ImageShowActivity.class).putExtra("url", product.getPicScroll().get(0).getBigPicPath()),
				to(ProductMoreDetailActivity.class).putExtra("productId", id),
				to(ProductVideoActivity.class).putExtra("productId", id),
				to(ProductCommonActivity.class).putExtra("productId", id),
				to(RelationProductActivity.class).putExtra("productId", id),
				to(AccountingCenterActivity.class).putParcelableArrayListExtra("pay_products", cart).putExtra("yhtype", "1"),
				to(PayTypeActivity.class).putParcelableArrayListExtra("pay_methods", list(PayMethod.class,
						"{PayMethodId:'1',PayMethodName:'支付宝',IsDefault:'1'}")),
				to(DeliveryMethodActivity.class).putParcelableArrayListExtra("shipping_methods", list(ShippingMethod.class,
						"{ShippingMethodId:'1',ShippingMethodName:'快递',IsDefault:'1'}")),
				to(DeliveryTimeActivity.class).putParcelableArrayListExtra("receive_times", list(ReceiveTime.class,
						"{ReceiveTimeId:'1',ReceiveTimeName:'只工作日送货',IsDefault:'1'}")),
				to(CommitOrderResultActivity.class).putExtra("order_result", JSONUtils.fromJson(
						"{PayMethod:'1',OrderNo:'20240301000001',TotalCost:26200.0}", OrderCommitResult.class)),
				to(LoginActivity.class),
				to(RegisterActivity.class),
				to(ForgetPwdActivity.class),
				to(MemberInfoActivity.class),
				to(EditMemberInfoActivity.class).putExtra("member", JSONUtils.fromJson("{Name:'13900000000',Sex:'男',"
						+ "Birthday:'1990-01-02',Region:'广东省-广州市-天河区',Address:'天河路1号'}", Member.class)),
				to(ChangePassWordActivity.class),
				to(AddressManagerActivity.class),
				to(AddressManagerActivity.class).putExtra("address_operation_type", "Select"),
				to(AddAdressActivity.class),
				to(MyOrderActivity.class),
				to(OrderDetailActivity.class).putExtra("autoid", 1),
				to(OrderMessageActivity.class),
				to(SalesRecordActivity.class),
				to(MyCollectionActivity.class),
				to(AboutActivity.class),
				to(ServiceContentActivity.class),
				to(FailureActivity.class).putExtra("typeid", 1),
				to(FailureDetailActivity.class).putExtra("id", 1),
				to(InformationActivity.class),
				to(InformatiomDetailActivity.class).putExtra("article", home.getArticle().get(0)));
		for (Intent intent : intents) {
			// build returns the intent's target class name, not the screen that ends up showing,
			// so a screen that redirects to login still counts as itself.
			built.add(build(intent)); // a gated screen sends its own intent on to LoginActivity
		}
		// Its caller (the user centre) offers it to members: it reads the member's session.
		loginNewMember("secret1");
		// Built after the loop, so every screen above ran logged out; the login stays in place for
		// the rest of this test.
		built.add(build(to(IntegralRecordActivity.class)));

		Set<String> declared = new LinkedHashSet<>();
		// GET_ACTIVITIES fills the activities array with every activity the package's manifest
		// declares.
		for (android.content.pm.ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.zalvelin", android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
			declared.add(info.name);
		}
		// Pins the manifest at 40 activities, so adding or removing one fails here until the
		// intent list above changes with it.
		assertEquals(40, declared.size());
		// Set equality ignores order, so this fails on any screen that is declared but not built,
		// or built but not declared.
		assertEquals(declared, built);
	}

	/**
	 * An explicit intent against the test application, so getComponent() is always set, which
	 * build depends on.
	 */
	private static Intent to(Class<? extends Activity> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	/**
	 * Sets the activity up through create, start, resume and visible with the given intent, and
	 * returns the target class name. A RuntimeException during setup is rethrown as an
	 * AssertionError that names the screen.
	 */
	@SuppressWarnings("unchecked")
	private static String build(Intent intent) throws ClassNotFoundException {
		String name = intent.getComponent().getClassName();
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		try {
			Robolectric.buildActivity(cls, intent).setup();
		} catch (RuntimeException e) {
			throw new AssertionError(cls.getSimpleName() + " does not build", e);
		}
		return name;
	}

	/**
	 * Parses a single JSON object into cls and wraps it in an ArrayList<Parcelable>, the type the
	 * list extras need.
	 */
	private static <T extends Parcelable> ArrayList<Parcelable> list(Class<T> cls, String json) {
		return new ArrayList<>(Arrays.asList(JSONUtils.fromJson(json, cls)));
	}
}
