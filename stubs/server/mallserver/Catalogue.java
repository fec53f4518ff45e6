/*
 * Part of the stand-in mall server (see MallServer): the catalogue read from catalogue.json beside this
 * file -- categories, products (prices, flash-sale prices and times, stock, pictures, description, video,
 * comments), articles, help entries, banners and the checkout settings -- and the actions that show it.
 */
package mallserver;

import static mallserver.MallServer.fail;
import static mallserver.MallServer.obj;
import static mallserver.MallServer.ok;
import static mallserver.MallServer.page;
import static mallserver.MallServer.pic;
import static mallserver.MallServer.str;
import static mallserver.MallServer.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {

	static JsonObject data;
	/** Products by AutoId, in file order; stock and sales change as orders are made and cancelled. */
	static final Map<String, JsonObject> PRODUCTS = new LinkedHashMap<>();
	static final Map<Integer, String> CATEGORIES = new LinkedHashMap<>();

	private Catalogue() {
	}

	static void load() throws IOException {
		InputStream in = Catalogue.class.getResourceAsStream("catalogue.json");
		if (in == null) {
			in = Files.newInputStream(Paths.get("stubs/server/mallserver/catalogue.json"));
		}
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		for (JsonElement c : data.getAsJsonArray("categories")) {
			CATEGORIES.put(c.getAsJsonObject().get("CatId").getAsInt(), c.getAsJsonObject().get("CatName").getAsString());
		}
		for (JsonElement e : data.getAsJsonArray("products")) {
			PRODUCTS.put(e.getAsJsonObject().get("AutoId").getAsString(), e.getAsJsonObject());
		}
	}

	static void register(Map<String, MallServer.Action> a) {
		a.put("HomeData", p -> homeData());
		a.put("ProductList", Catalogue::productList);
		a.put("ProductDetail", p -> detail(p));
		a.put("ProductDetailDesc", Catalogue::description);
		a.put("ProductDetailVideo", Catalogue::video);
		a.put("ProductCommentList", Catalogue::comments);
		a.put("ProductRelation", Catalogue::related);
		a.put("ArticleList", p -> ok("获取成功", articles(page(all("articles"), p))));
		a.put("ArticleDetail", p -> entryDetail("articles", num(p, "id", 0)));
		a.put("HelpFAQ", Catalogue::help);
		a.put("HelpFAQDetail", p -> entryDetail("help", num(p, "id", 0)));
	}

	// ---- what other parts use ----

	static JsonObject product(String id) {
		return id == null ? null : PRODUCTS.get(id.trim());
	}

	static String catName(JsonObject prod) {
		return CATEGORIES.get(prod.get("CatId").getAsInt());
	}

	static boolean hasSpecial(JsonObject prod) {
		return prod.get("SpecialPrice").getAsDouble() > 0 && prod.has("SpecialEndTime");
	}

	/** A flash sale is on between its begin and end times. */
	static boolean specialActive(JsonObject prod) {
		long now = System.currentTimeMillis() / 1000;
		return hasSpecial(prod) && MallServer.seconds(prod.get("SpecialBeginTime").getAsString()) <= now
				&& now < MallServer.seconds(prod.get("SpecialEndTime").getAsString());
	}

	static double d(JsonObject o, String key) {
		return o.get(key).getAsDouble();
	}

	static int i(JsonObject o, String key) {
		return o.get(key).getAsInt();
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static List<JsonObject> all(String list) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(list)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	static String smallPic(JsonObject prod) {
		return pic(prod.getAsJsonArray("Pictures").get(0).getAsString() + "_s");
	}

	/** A product with the fields of the app's Product. */
	static Map<String, Object> productJson(JsonObject p) {
		Map<String, Object> m = obj("AutoId", s(p, "AutoId"), "ProName", s(p, "ProName"), "ProCode", s(p, "ProCode"),
				"CatId", s(p, "CatId"), "CatName", catName(p), "AddingTime", s(p, "AddingTime"),
				"StockNumber", i(p, "StockNumber"), "SellNum", i(p, "SellNum"), "Unit", s(p, "Unit"),
				"RetailPrice", d(p, "RetailPrice"), "IsSpecial", hasSpecial(p) ? 1 : 0, "SpecialPrice", d(p, "SpecialPrice"),
				"SmallPicPath", smallPic(p), "BigPicPath", pic(p.getAsJsonArray("Pictures").get(0).getAsString() + "_b"),
				"VideoUrl", s(p, "VideoUrl"));
		long now = System.currentTimeMillis() / 1000;
		m.put("ServerNowTime", MallServer.now());
		m.put("ServerNowTimeStamp", String.valueOf(now));
		if (hasSpecial(p)) {
			m.put("SpecialPicPath", pic("special_" + s(p, "AutoId")));
			m.put("SpecialBeginTime", s(p, "SpecialBeginTime"));
			m.put("SpecialBeginTimeStamp", String.valueOf(MallServer.seconds(s(p, "SpecialBeginTime"))));
			m.put("SpecialEndTime", s(p, "SpecialEndTime"));
			m.put("SpecialEndTimeStamp", String.valueOf(MallServer.seconds(s(p, "SpecialEndTime"))));
		}
		List<Object> scroll = new ArrayList<>();
		for (JsonElement pic : p.getAsJsonArray("Pictures")) {
			scroll.add(obj("SmallPicPath", pic(pic.getAsString() + "_s"), "BigPicPath", pic(pic.getAsString() + "_b")));
		}
		m.put("PicScroll", scroll);
		return m;
	}

	private static List<Object> productsJson(List<JsonObject> list) {
		List<Object> out = new ArrayList<>();
		for (JsonObject p : list) {
			out.add(productJson(p));
		}
		return out;
	}

	// ---- actions ----

	private static Object homeData() {
		int rows = data.get("homeRowSize").getAsInt();
		List<Object> player = new ArrayList<>();
		for (JsonObject b : all("banners")) {
			player.add(obj("Photo", pic(s(b, "Photo")), "Url", MallServer.HOST + "/article/" + s(b, "ArticleId") + ".html"));
		}
		List<JsonObject> hot = new ArrayList<>();
		List<JsonObject> recommended = new ArrayList<>();
		List<Object> special = new ArrayList<>();
		long now = System.currentTimeMillis() / 1000;
		for (JsonObject p : PRODUCTS.values()) {
			if (p.get("Hot").getAsBoolean()) {
				hot.add(p);
			}
			if (p.get("Recommend").getAsBoolean()) {
				recommended.add(p);
			}
			if (hasSpecial(p) && now < MallServer.seconds(s(p, "SpecialEndTime"))) {
				Map<String, Object> m = productJson(p);
				// The app's SpecialProduct holds these as text.
				m.put("RetailPrice", MallServer.money2(d(p, "RetailPrice")));
				m.put("SpecialPrice", MallServer.money2(d(p, "SpecialPrice")));
				m.put("StockNumber", String.valueOf(i(p, "StockNumber")));
				special.add(m);
			}
		}
		Map<String, Object> home = obj("player", player, "special_product", special,
				"hot_product", productsJson(first(hot, rows)), "recommed_product", productsJson(first(recommended, rows)));
		for (int cat : new int[] { 959, 961, 962, 963 }) {
			List<JsonObject> inCat = new ArrayList<>();
			for (JsonObject p : PRODUCTS.values()) {
				if (i(p, "CatId") == cat) {
					inCat.add(p);
				}
			}
			home.put("product_" + cat, productsJson(first(inCat, rows)));
		}
		home.put("article", articles(first(newest(all("articles")), rows)));
		return ok("获取成功", home);
	}

	private static <T> List<T> first(List<T> list, int n) {
		return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
	}

	private static Object productList(Map<String, String> p) {
		int catId = num(p, "catid", 0);
		String keyword = str(p, "keyword");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject prod : PRODUCTS.values()) {
			if ((catId == 0 || i(prod, "CatId") == catId)
					&& (keyword.isEmpty() || s(prod, "ProName").contains(keyword))) {
				found.add(prod);
			}
		}
		List<JsonObject> onPage = page(found, p);
		if (onPage.isEmpty()) {
			return fail(found.isEmpty() ? "没有找到相关产品" : "没有更多产品了");
		}
		List<Object> cats = new ArrayList<>();
		for (Map.Entry<Integer, String> c : CATEGORIES.entrySet()) {
			cats.add(obj("CatId", c.getKey(), "CatName", c.getValue()));
		}
		return ok("获取成功", obj("products", productsJson(onPage), "categorys", cats));
	}

	private static Object detail(Map<String, String> p) {
		JsonObject prod = product(p.get("productid"));
		return prod == null ? fail("该商品不存在") : ok("获取成功", productJson(prod));
	}

	private static Object description(Map<String, String> p) {
		JsonObject prod = product(p.get("productid"));
		return prod == null ? fail("该商品不存在") : ok("获取成功", s(prod, "Description"));
	}

	private static Object video(Map<String, String> p) {
		JsonObject prod = product(p.get("productid"));
		if (prod == null) {
			return fail("该商品不存在");
		}
		return ok("获取成功", obj("Videourl", s(prod, "VideoUrl"), "Content", s(prod, "VideoText")));
	}

	private static Object comments(Map<String, String> p) {
		JsonObject prod = product(p.get("productid"));
		if (prod == null) {
			return fail("该商品不存在");
		}
		List<Object> list = new ArrayList<>();
		int n = 0;
		for (JsonElement e : prod.getAsJsonArray("Comments")) {
			JsonObject c = e.getAsJsonObject();
			n++;
			list.add(obj("ROWID", n, "AutoId", n, "MemberId", s(c, "MemberId"), "Content", s(c, "Content"), "AddingTime", s(c, "AddingTime")));
		}
		return ok("获取成功", page(list, p));
	}

	/** Related products: the others of the same category. */
	private static Object related(Map<String, String> p) {
		JsonObject prod = product(p.get("productid"));
		if (prod == null) {
			return fail("该商品不存在");
		}
		List<JsonObject> same = new ArrayList<>();
		for (JsonObject o : PRODUCTS.values()) {
			if (o != prod && i(o, "CatId") == i(prod, "CatId")) {
				same.add(o);
			}
		}
		return ok("获取成功", obj("aboutproducts", productsJson(same)));
	}

	private static List<JsonObject> newest(List<JsonObject> list) {
		list.sort(Comparator.comparing((JsonObject o) -> s(o, "AddingTime")).reversed());
		return list;
	}

	private static List<Object> articles(List<JsonObject> list) {
		List<Object> out = new ArrayList<>();
		for (JsonObject a : list) {
			String url = MallServer.HOST + "/article/" + s(a, "AutoId") + ".html";
			out.add(obj("AutoId", i(a, "AutoId"), "TypeId", i(a, "TypeId"), "Title", s(a, "Title"), "AddingTime", s(a, "AddingTime"),
					"ThumbImg", pic(s(a, "ThumbImg")), "Content", s(a, "Content"),
					"ShareContent", s(a, "Title") + " " + url, "ShareUrl", url));
		}
		return out;
	}

	private static Object help(Map<String, String> p) {
		int type = num(p, "typeid", 1);
		String keyword = str(p, "keyword");
		List<Object> found = new ArrayList<>();
		for (JsonObject h : all("help")) {
			if (i(h, "typeID") == type && (keyword.isEmpty() || s(h, "Title").contains(keyword))) {
				found.add(obj("AutoId", i(h, "AutoId"), "typeID", type, "Title", s(h, "Title"), "AddingTime", s(h, "AddingTime")));
			}
		}
		List<Object> onPage = page(found, p);
		return onPage.isEmpty() ? fail(found.isEmpty() ? "没有找到相关内容" : "没有更多内容了") : ok("获取成功", onPage);
	}

	/** An article or a help entry in the form of the app's ArticleDetail. */
	private static Object entryDetail(String list, int id) {
		for (JsonObject a : all(list)) {
			if (i(a, "AutoId") == id) {
				return ok("获取成功", obj("AutoId", id, "Title", s(a, "Title"), "Addingtime", s(a, "AddingTime"), "Content", s(a, "Content")));
			}
		}
		return fail("内容不存在");
	}

	/** The web page of an article (banner links and share links point here). */
	static String articlePage(String id) {
		for (JsonObject a : all("articles")) {
			if (s(a, "AutoId").equals(id)) {
				return "<html><head><meta charset=\"utf-8\"><title>" + s(a, "Title") + "</title></head><body><h3>" + s(a, "Title")
						+ "</h3><p>" + s(a, "AddingTime") + "</p><p>" + s(a, "Content") + "</p></body></html>";
			}
		}
		return null;
	}

	static JsonArray setting(String name) {
		return data.getAsJsonArray(name);
	}
}
