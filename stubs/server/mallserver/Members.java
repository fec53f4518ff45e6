/*
 * Part of the stand-in mall server (see MallServer): members and what belongs to them -- the SMS gateway
 * stand-in (keeps the code it "sent" per phone), registration, login by password or open id, sessions,
 * profile, password change and reset, points and their log, delivery addresses, favourites.
 */
package mallserver;

import static mallserver.MallServer.fail;
import static mallserver.MallServer.num;
import static mallserver.MallServer.obj;
import static mallserver.MallServer.ok;
import static mallserver.MallServer.page;
import static mallserver.MallServer.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Members {

	static final class Member {
		final int id;
		final String name;
		String password;
		String email = "";
		String realname = "";
		String mobile = "";
		String sex = "";
		String birthday = "";
		String region = "";
		String address = "";
		int points;
		final List<Address> addresses = new ArrayList<>();
		/** Newest first, like every log below. */
		final List<Map<String, Object>> favourites = new ArrayList<>();
		final List<Map<String, Object>> pointLog = new ArrayList<>();
		final List<Map<String, Object>> saleRecords = new ArrayList<>();
		final List<Map<String, Object>> messages = new ArrayList<>();
		/** The cart last synced with this member's session: product id to count, and the discount type. */
		final Map<String, Integer> cart = new LinkedHashMap<>();
		String yhtype = "1";

		Member(int id, String name, String password) {
			this.id = id;
			this.name = name;
			this.password = password;
		}

		/** Adds (or, when negative, takes) points and logs why. */
		void points(int sum, String type, String orderNo, String remarks) {
			points += sum;
			pointLog.add(0, obj("AutoId", pointLog.size() + 1, "PointSum", sum, "PointOrderId", orderNo,
					"AddingTime", MallServer.now(), "PointType", type, "Remarks", remarks));
		}
	}

	static final class Address {
		int id;
		String consignee, province, city, county, address, zipcode, tel, mobile, email, remark;
		boolean isDefault;
	}

	private static final Map<String, Member> BY_NAME = new LinkedHashMap<>();
	private static final Map<String, Member> BY_OPEN_ID = new HashMap<>();
	private static final Map<String, Member> SESSIONS = new HashMap<>();
	/** SMS gateway stand-in: phone to {code, purpose, session of the request}. */
	private static final Map<String, String[]> SMS = new HashMap<>();
	private static final Random RANDOM = new Random();
	private static int nextId = 1;
	private static int nextAddressId = 1;

	private Members() {
	}

	static void register(Map<String, MallServer.Action> a) {
		a.put("SendSMSCode", Members::sendSmsCode);
		a.put("Register", Members::registerMember);
		a.put("ForgetPwd", Members::forgetPassword);
		a.put("Login", Members::login);
		a.put("LoginOpenId", Members::loginOpenId);
		a.put("MemberEditPassword", Members::editPassword);
		a.put("MemberMyInfo", p -> withMember(p, m -> ok("获取成功", memberJson(m))));
		a.put("MemberEditInfo", Members::editInfo);
		a.put("MemberPointLogList", p -> withMember(p, m -> {
			Map<String, Object> r = ok("获取成功", page(m.pointLog, p));
			r.put("ext", obj("PointTotal", m.points));
			return r;
		}));
		a.put("MemberDeliverAddressHandle", Members::saveAddress);
		a.put("MemberDeliverAddressList", p -> withMember(p, m -> {
			List<Object> list = new ArrayList<>();
			for (Address ad : m.addresses) {
				list.add(addressJson(ad));
			}
			return ok("获取成功", page(list, p));
		}));
		a.put("MemberFavoriteAdd", Members::addFavourite);
		a.put("MemberFavorite", p -> withMember(p, m -> ok("获取成功", page(m.favourites, p))));
	}

	static String smsCode(String phone) {
		String[] sent = SMS.get(phone);
		return sent == null ? null : sent[0];
	}

	/** The member of the request's session, or null. */
	static Member member(Map<String, String> p) {
		return SESSIONS.get(str(p, "sid"));
	}

	interface MemberAction {
		Object run(Member m);
	}

	static Object withMember(Map<String, String> p, MemberAction action) {
		Member m = member(p);
		return m == null ? fail("请先登录") : action.run(m);
	}

	private static String newSession(Member m) {
		String sid = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Integer.toHexString(SESSIONS.size());
		if (m != null) {
			SESSIONS.put(sid, m);
		}
		return sid;
	}

	private static Map<String, Object> userJson(Member m) {
		return obj("Name", m.name);
	}

	private static Map<String, Object> memberJson(Member m) {
		return obj("Name", m.name, "Email", m.email, "Realname", m.realname, "Mobile", m.mobile, "Sex", m.sex,
				"Birthday", m.birthday, "Region", m.region, "Address", m.address);
	}

	/** The answer of a login: the member and a new session. */
	private static Object loggedIn(Member m, String msg) {
		Map<String, Object> r = ok(msg);
		r.put("user", userJson(m));
		r.put("session", obj("sid", newSession(m)));
		return r;
	}

	private static boolean isPhone(String phone) {
		return phone.matches("1[3-9]\\d{9}");
	}

	// ---- actions ----

	private static Object sendSmsCode(Map<String, String> p) {
		String type = str(p, "type");
		String phone = str(p, "phone");
		if (!isPhone(phone)) {
			return fail("手机号格式不正确");
		}
		if (type.equals("register") && BY_NAME.containsKey(phone)) {
			return fail("该手机号已注册");
		}
		if (type.equals("forgetpwd") && !BY_NAME.containsKey(phone)) {
			return fail("该手机号未注册");
		}
		if (!type.equals("register") && !type.equals("forgetpwd")) {
			return fail("验证码类型不正确");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		String sid = newSession(null);
		SMS.put(phone, new String[] { code, type, sid });
		Map<String, Object> r = ok("验证码已发送");
		r.put("session", obj("sid", sid));
		return r;
	}

	/** Checks the code sent to the phone for this purpose in the session of that request; a code is used once. */
	private static String checkCode(Map<String, String> p, String type, String phone) {
		String[] sent = SMS.get(phone);
		if (sent == null || !sent[1].equals(type) || !sent[2].equals(str(p, "sid")) || !sent[0].equals(str(p, "smscode"))) {
			return "验证码不正确";
		}
		SMS.remove(phone);
		return null;
	}

	private static Object registerMember(Map<String, String> p) {
		String phone = str(p, "phone");
		String password = str(p, "password");
		if (!isPhone(phone)) {
			return fail("手机号格式不正确");
		}
		if (BY_NAME.containsKey(phone)) {
			return fail("该手机号已注册");
		}
		if (password.length() < 6) {
			return fail("密码长度不少于6位");
		}
		String bad = checkCode(p, "register", phone);
		if (bad != null) {
			return fail(bad);
		}
		Member m = new Member(nextId++, phone, password);
		m.mobile = phone;
		BY_NAME.put(phone, m);
		m.points(Catalogue.data.get("registerPoints").getAsInt(), "注册赠送", "", "新会员注册赠送积分");
		return loggedIn(m, "注册成功");
	}

	private static Object forgetPassword(Map<String, String> p) {
		String phone = str(p, "phone");
		String password = str(p, "password");
		Member m = BY_NAME.get(phone);
		if (m == null) {
			return fail("该手机号未注册");
		}
		if (password.length() < 6) {
			return fail("密码长度不少于6位");
		}
		String bad = checkCode(p, "forgetpwd", phone);
		if (bad != null) {
			return fail(bad);
		}
		m.password = password;
		return loggedIn(m, "密码已重置");
	}

	private static Object login(Map<String, String> p) {
		Member m = BY_NAME.get(str(p, "username"));
		if (m == null || m.password == null || !m.password.equals(str(p, "password"))) {
			return fail("用户名或密码错误");
		}
		return loggedIn(m, "登录成功");
	}

	/** Open-id login (qq or sina): the first login with an open id makes its member. */
	private static Object loginOpenId(Map<String, String> p) {
		String type = str(p, "type");
		String openid = str(p, "openid");
		if (!type.equals("qq") && !type.equals("sina") || openid.isEmpty() || str(p, "access_token").isEmpty()) {
			return fail("第三方登录信息不正确");
		}
		Member m = BY_OPEN_ID.get(type + ":" + openid);
		if (m == null) {
			m = new Member(nextId++, type + "_" + openid, null);
			BY_OPEN_ID.put(type + ":" + openid, m);
			m.points(Catalogue.data.get("registerPoints").getAsInt(), "注册赠送", "", "新会员注册赠送积分");
		}
		return loggedIn(m, "登录成功");
	}

	private static Object editPassword(Map<String, String> p) {
		return withMember(p, m -> {
			if (m.password == null || !m.password.equals(str(p, "oldpassword"))) {
				return fail("原密码不正确");
			}
			if (str(p, "newpassword").length() < 6) {
				return fail("密码长度不少于6位");
			}
			m.password = str(p, "newpassword");
			return ok("修改成功");
		});
	}

	private static Object editInfo(Map<String, String> p) {
		return withMember(p, m -> {
			m.email = str(p, "email");
			m.realname = str(p, "realname");
			m.mobile = str(p, "mobile");
			m.sex = num(p, "sex", 1) == 0 ? "女" : "男";
			m.birthday = str(p, "birthday");
			m.region = str(p, "region");
			m.address = str(p, "address");
			return ok("更新成功", memberJson(m));
		});
	}

	/** Adds an address (id 0) or changes one of the member's own; the first address is the default. */
	private static Object saveAddress(Map<String, String> p) {
		return withMember(p, m -> {
			int id = num(p, "autoid", 0);
			Address ad = id == 0 ? new Address() : address(m, String.valueOf(id));
			if (ad == null) {
				return fail("收货地址不存在");
			}
			ad.consignee = str(p, "consignee");
			ad.province = str(p, "province");
			ad.city = str(p, "city");
			ad.county = str(p, "county");
			ad.address = str(p, "address");
			ad.zipcode = str(p, "zipcode");
			ad.tel = str(p, "tel");
			ad.mobile = str(p, "cellphone");
			ad.email = str(p, "email");
			ad.remark = str(p, "remark");
			if (ad.consignee.isEmpty() || ad.address.isEmpty() || ad.mobile.isEmpty() && ad.tel.isEmpty()) {
				return fail("请填写收货人、地址和电话");
			}
			if (id == 0) {
				ad.id = nextAddressId++;
				ad.isDefault = m.addresses.isEmpty();
				m.addresses.add(ad);
			}
			return ok(id == 0 ? "添加成功" : "修改成功");
		});
	}

	static Address address(Member m, String id) {
		for (Address ad : m.addresses) {
			if (String.valueOf(ad.id).equals(id == null ? "" : id.trim())) {
				return ad;
			}
		}
		return null;
	}

	private static Map<String, Object> addressJson(Address ad) {
		return obj("AutoId", ad.id, "Consignee", ad.consignee, "Province", ad.province, "City", ad.city, "County", ad.county,
				"Address", ad.address, "ZipCode", ad.zipcode, "Tel", ad.tel, "CellPhone", ad.mobile);
	}

	private static Object addFavourite(Map<String, String> p) {
		return withMember(p, m -> {
			JsonObject prod = Catalogue.product(p.get("productid"));
			if (prod == null) {
				return fail("该商品不存在");
			}
			for (Map<String, Object> f : m.favourites) {
				if (f.get("proid").equals(Catalogue.s(prod, "AutoId"))) {
					return fail("该商品已收藏");
				}
			}
			m.favourites.add(0, obj("proid", Catalogue.s(prod, "AutoId"), "ProName", Catalogue.s(prod, "ProName"),
					"AddingTime", MallServer.now(), "SmallPicPath", Catalogue.smallPic(prod)));
			return ok("收藏成功");
		});
	}
}
