/*
 * Stands in for the mall server the app talks to (ApiContancts: http://www.mall.example/api.ashx/<Action>),
 * which can't be had. stubs/hosts points www.mall.example at 127.0.0.1, where this listens on port 80.
 * This file: HTTP, routing, request parameters, gb2312 JSON answers, the pictures it hands out.
 * The work is done in Catalogue (catalogue.json beside this file), Members and Orders.
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

public final class MallServer {

	/** Where the pictures and pages this server hands out live (the app reaches it through stubs/hosts). */
	static final String HOST = "http://www.mall.example";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Charset GB2312 = Charset.forName("GB2312");

	/** One action of /api.ashx: request parameters in, answer object (maps/lists, written as JSON) out. */
	interface Action {
		Object run(Map<String, String> p);
	}

	private static final Map<String, Action> ACTIONS = new HashMap<>();
	/** The state of all domains is touched under this lock only. */
	private static final Object LOCK = new Object();
	private static final Map<String, byte[]> PICTURES = new HashMap<>();
	/** Test calls: the body of the next failing answer per action, and the last request per action. */
	private static final Map<String, String> FAIL_NEXT = new HashMap<>();
	private static final Map<String, Map<String, String>> LAST = new HashMap<>();
	private static HttpServer server;

	private MallServer() {
	}

	/** Starts the one server of this JVM on 127.0.0.1:80; later calls do nothing. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			Catalogue.load();
			Catalogue.register(ACTIONS);
			Members.register(ACTIONS);
			Orders.register(ACTIONS);
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			s.createContext("/", MallServer::handle);
			// The dispatcher thread takes the daemon state of the thread that starts it: a daemon, so
			// the server never keeps a finished JVM alive.
			Thread starter = new Thread(s::start, "mall-server-start");
			starter.setDaemon(true);
			starter.start();
			starter.join();
			server = s;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("mall server can't start on 127.0.0.1:80", e);
		}
	}

	/** The SMS gateway's record: the last code "sent" to this phone, or null. */
	public static String smsCode(String phone) {
		synchronized (LOCK) {
			return Members.smsCode(phone);
		}
	}

	/** Test call: the next request for this action is answered with status 500 and this body (JSON or not). */
	public static void failNext(String action, String body) {
		synchronized (LOCK) {
			FAIL_NEXT.put(action, body);
		}
	}

	/** Test call: the parameters of the last request for this action, or null. */
	public static Map<String, String> lastRequest(String action) {
		synchronized (LOCK) {
			return LAST.get(action);
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/pic/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", picture(path.substring(5, path.length() - 4)));
			} else if (path.startsWith("/article/") && path.endsWith(".html")) {
				String html;
				synchronized (LOCK) {
					html = Catalogue.articlePage(path.substring(9, path.length() - 5));
				}
				if (html == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.equals("/api.ashx") || path.startsWith("/api.ashx/")) {
				Map<String, String> p = params(ex);
				String name = path.length() > 10 ? path.substring(10) : p.get("action");
				Action action = ACTIONS.get(name);
				Object answer;
				String failure;
				synchronized (LOCK) {
					LAST.put(name, p);
					failure = FAIL_NEXT.remove(name);
					answer = failure != null ? null : action == null ? fail("未知的请求: " + name) : action.run(p);
				}
				if (failure != null) {
					send(ex, 500, "text/plain; charset=gb2312", failure.getBytes(GB2312));
				} else {
					send(ex, 200, "application/json; charset=gb2312", GSON.toJson(answer).getBytes(GB2312));
				}
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=gb2312", GSON.toJson(fail("服务器错误")).getBytes(GB2312));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Query string and form body (the app's client sends UTF-8). */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), p);
		return p;
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	// ---- answers ----

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(String msg) {
		return obj("status", obj("succeed", 1, "msg", msg));
	}

	static Map<String, Object> ok(String msg, Object data) {
		Map<String, Object> m = ok(msg);
		m.put("data", data);
		return m;
	}

	static Map<String, Object> fail(String msg) {
		return obj("status", obj("succeed", 0, "msg", msg));
	}

	// ---- helpers shared by the domains ----

	static String str(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	static int num(Map<String, String> p, String key, int def) {
		try {
			return Integer.parseInt(str(p, key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** One page of a list: pages count from 1 (0 or less means the first), size 20 when not given. */
	static <T> List<T> page(List<T> all, Map<String, String> p) {
		int index = Math.max(1, num(p, "pageindex", 1));
		int size = num(p, "pagesize", 20);
		if (size < 1) {
			size = 20;
		}
		int from = (index - 1) * size;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static double money(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String money2(double v) {
		return String.format("%.2f", v);
	}

	private static SimpleDateFormat format() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return f;
	}

	static String now() {
		return format().format(new Date());
	}

	/** Seconds since 1970 of a "yyyy-MM-dd HH:mm:ss" time (Asia/Shanghai). */
	static long seconds(String time) {
		try {
			return format().parse(time).getTime() / 1000;
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException("bad time in catalogue: " + time);
		}
	}

	/** The address of a picture this server draws. */
	static String pic(String name) {
		return HOST + "/pic/" + name + ".png";
	}

	/** A plain PNG of one colour that the name decides; banners are wide. */
	private static synchronized byte[] picture(String name) throws IOException {
		byte[] png = PICTURES.get(name);
		if (png == null) {
			boolean banner = name.startsWith("banner");
			BufferedImage img = new BufferedImage(banner ? 480 : 160, banner ? 200 : 120, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
			for (int y = 0; y < img.getHeight(); y++) {
				for (int x = 0; x < img.getWidth(); x++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
			PICTURES.put(name, png);
		}
		return png;
	}
}
