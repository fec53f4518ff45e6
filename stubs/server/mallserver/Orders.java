/*
 * Part of the stand-in mall server (see MallServer): the cart priced from the catalogue with the discount
 * type (yhtype), checkout options and totals, shipping fee and points, orders made from the member's synced
 * cart (with order messages, points log and consumption records), order lists, detail and cancel.
 */
package mallserver;

import static mallserver.MallServer.fail;
import static mallserver.MallServer.money;
import static mallserver.MallServer.money2;
import static mallserver.MallServer.num;
import static mallserver.MallServer.obj;
import static mallserver.MallServer.ok;
import static mallserver.MallServer.page;
import static mallserver.MallServer.str;
import static mallserver.Members.withMember;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {

	static final int UNPAID = -1;
	static final int CANCELLED = -2;

	/** An order as made: its member, lines, totals and the choices behind them. */
	static final class Order {
		int autoId;
		Members.Member member;
		String orderNo, addingTime, payMethodId, payMethodName, shippingName, receiveTimeName, invoice, remark;
		int status = UNPAID;
		Map<String, Object> consignee;
		List<Map<String, Object>> lines = new ArrayList<>();
		Map<String, Integer> counts = new LinkedHashMap<>();
		int productSum, needPoint;
		double productPriceSum, fee, pointToPrice, orderPrice;
	}

	private static final List<Order> ORDERS = new ArrayList<>();

	private Orders() {
	}

	static void register(Map<String, MallServer.Action> a) {
		a.put("CartShopingSync", Orders::sync);
		a.put("CartCheckout", p -> withMember(p, Orders::checkout));
		a.put("CartShopingFee", p -> withMember(p, m -> {
			Object[] choice = choose(m, p);
			return choice[0] instanceof String ? fail((String) choice[0]) : ok("获取成功", choice[2]);
		}));
		a.put("CartCheckoutSubmitOrder", p -> withMember(p, m -> submit(m, p)));
		a.put("MemberOrderList", p -> withMember(p, m -> ok("获取成功", page(myOrders(m), p))));
		a.put("MemberOrderDetail", p -> withMember(p, m -> {
			Order o = order(m, str(p, "autoid"));
			return o == null ? fail("订单不存在") : ok("获取成功", detail(o));
		}));
		a.put("MemberOrderCancel", p -> withMember(p, m -> cancel(m, str(p, "autoid"))));
		a.put("MemberOrderMessageList", p -> withMember(p, m -> ok("获取成功", page(m.messages, p))));
		a.put("MemberConsumeRecordList", p -> withMember(p, m -> ok("获取成功", page(m.saleRecords, p))));
	}

	// ---- pricing ----

	/** The discount settings of a type (catalogue.json "discounts"), or null. */
	private static JsonObject discount(String yhtype) {
		JsonElement d = Catalogue.data.getAsJsonObject("discounts").get(yhtype);
		return d == null ? null : d.getAsJsonObject();
	}

	/** The cart priced: the app's SyncShopCarData (products, ProductSum, ProductPriceSum, yh_price). */
	static Map<String, Object> price(Map<String, Integer> cart, String yhtype) {
		JsonObject d = discount(yhtype);
		boolean useSpecial = d.get("useSpecialPrice").getAsBoolean();
		List<Object> products = new ArrayList<>();
		int count = 0;
		double retail = 0, sum = 0;
		for (Map.Entry<String, Integer> line : cart.entrySet()) {
			JsonObject p = Catalogue.product(line.getKey());
			int n = line.getValue();
			boolean special = useSpecial && Catalogue.specialActive(p);
			double price = special ? Catalogue.d(p, "SpecialPrice") : Catalogue.d(p, "RetailPrice");
			products.add(obj("ProId", Catalogue.s(p, "AutoId"), "ProName", Catalogue.s(p, "ProName"),
					"SmallPicPath", Catalogue.smallPic(p), "RetailPrice", Catalogue.d(p, "RetailPrice"),
					"MarketPrice", Catalogue.d(p, "RetailPrice"), "SpecialPrice", Catalogue.d(p, "SpecialPrice"),
					"IsFlashSale", special, "StockNumber", Catalogue.i(p, "StockNumber"),
					"Price", price, "ItemNum", n, "FinalSum", money(price * n), "Preference", d.get("name").getAsString()));
			count += n;
			retail += Catalogue.d(p, "RetailPrice") * n;
			sum += price * n;
		}
		double total = money(sum * d.get("rate").getAsDouble());
		return obj("products", products, "ProductSum", count, "ProductPriceSum", total, "yh_price", money(retail - total));
	}

	/** Reads the cart JSON ([{"id":..,"sum":..}]): known products with a count of 1 or more. */
	private static Map<String, Integer> readCart(String json) {
		Map<String, Integer> cart = new LinkedHashMap<>();
		JsonArray items;
		try {
			items = JsonParser.parseString(json).getAsJsonArray();
		} catch (RuntimeException e) {
			return null;
		}
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			String id = Catalogue.s(item, "id");
			int n;
			try {
				n = Integer.parseInt(Catalogue.s(item, "sum").trim());
			} catch (NumberFormatException x) {
				continue;
			}
			if (Catalogue.product(id) != null && n > 0) {
				cart.merge(id.trim(), n, Integer::sum);
			}
		}
		return cart;
	}

	/** Prices a cart; with a member's session the cart and type are kept as that member's cart. */
	private static Object sync(Map<String, String> p) {
		Map<String, Integer> cart = readCart(str(p, "cart"));
		String yhtype = str(p, "yhtype");
		if (cart == null) {
			return fail("购物车数据不正确");
		}
		if (discount(yhtype) == null) {
			return fail("优惠方式不存在");
		}
		if (!str(p, "sid").isEmpty()) {
			Members.Member m = Members.member(p);
			if (m == null) {
				return fail("请先登录");
			}
			m.cart.clear();
			m.cart.putAll(cart);
			m.yhtype = yhtype;
		}
		Map<String, Object> priced = price(cart, yhtype);
		if (cart.isEmpty()) {
			// An empty cart has no product list: the cart screen then shows its empty view.
			priced.remove("products");
		}
		return ok("获取成功", priced);
	}

	private static JsonObject setting(String list, String idKey, String id) {
		for (JsonElement e : Catalogue.setting(list)) {
			if (Catalogue.s(e.getAsJsonObject(), idKey).equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String defaultId(String list, String idKey) {
		for (JsonElement e : Catalogue.setting(list)) {
			if ("1".equals(Catalogue.s(e.getAsJsonObject(), "IsDefault"))) {
				return Catalogue.s(e.getAsJsonObject(), idKey);
			}
		}
		return "";
	}

	/** Points the member may use on this cart: no more than held, nor than the products cost; whole yuan. */
	private static int maxPoints(Members.Member m, double productPriceSum) {
		int perYuan = Catalogue.data.get("pointsPerYuan").getAsInt();
		return Math.min(m.points / perYuan, (int) Math.floor(productPriceSum)) * perYuan;
	}

	/**
	 * The member's choice of address, shipping method and points ("addressid", "shippingmethodid",
	 * "needpoint") checked against the synced cart: {error message or null, address, totals (ProductSubTotal)}.
	 */
	private static Object[] choose(Members.Member m, Map<String, String> p) {
		if (m.cart.isEmpty()) {
			return new Object[] { "购物车是空的" };
		}
		Members.Address ad = Members.address(m, str(p, "addressid"));
		if (ad == null) {
			return new Object[] { "请选择收货地址" };
		}
		JsonObject shipping = setting("shippingMethods", "ShippingMethodId", str(p, "shippingmethodid"));
		if (shipping == null) {
			return new Object[] { "请选择配送方式" };
		}
		Map<String, Object> priced = price(m.cart, m.yhtype);
		double productPriceSum = (Double) priced.get("ProductPriceSum");
		int perYuan = Catalogue.data.get("pointsPerYuan").getAsInt();
		int asked = Math.max(0, num(p, "needpoint", 0));
		int max = maxPoints(m, productPriceSum);
		if (asked > max) {
			return new Object[] { "积分不足，当前最多可抵用" + max + "积分" };
		}
		int yuan = asked / perYuan;
		double fee = Catalogue.d(shipping, "Fee");
		// Shf, the surcharge beyond the shipping fee (out of delivery range), is none here.
		Map<String, Object> total = obj("ProductSum", priced.get("ProductSum"), "NeedPoint", yuan * perYuan, "PointToPrice", (double) yuan,
				"FeePrice", fee, "Shf", 0.0, "ProductPriceSum", productPriceSum, "OrderPrice", money(productPriceSum + fee - yuan));
		return new Object[] { null, ad, total };
	}

	private static Map<String, Object> consignee(Members.Address ad) {
		return obj("AddressId", String.valueOf(ad.id), "ConsigneeName", ad.consignee,
				"Address", ad.province + ad.city + ad.county + ad.address, "Telephone", ad.tel, "MobilePhone", ad.mobile,
				"ZipCode", ad.zipcode, "Email", ad.email, "Message", ad.remark, "IsDefault", ad.isDefault ? "1" : "0");
	}

	private static List<Object> options(String list) {
		List<Object> out = new ArrayList<>();
		for (JsonElement e : Catalogue.setting(list)) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.remove("Fee");
			out.add(o);
		}
		return out;
	}

	private static Object checkout(Members.Member m) {
		if (m.cart.isEmpty()) {
			return fail("购物车是空的");
		}
		List<Object> consignees = new ArrayList<>();
		String addressId = "";
		for (Members.Address ad : m.addresses) {
			consignees.add(consignee(ad));
			if (ad.isDefault) {
				addressId = String.valueOf(ad.id);
			}
		}
		Map<String, Object> priced = price(m.cart, m.yhtype);
		Map<String, String> defaults = new LinkedHashMap<>();
		defaults.put("addressid", addressId);
		defaults.put("shippingmethodid", defaultId("shippingMethods", "ShippingMethodId"));
		Object[] choice = choose(m, defaults);
		Object product = choice[0] == null ? choice[2] : null;
		if (product == null) {
			// No address yet: the product totals with the default shipping method's fee.
			JsonObject shipping = setting("shippingMethods", "ShippingMethodId", defaults.get("shippingmethodid"));
			double fee = shipping == null ? 0 : Catalogue.d(shipping, "Fee");
			double sum = (Double) priced.get("ProductPriceSum");
			product = obj("ProductSum", priced.get("ProductSum"), "NeedPoint", 0, "PointToPrice", 0.0, "FeePrice", fee, "Shf", 0.0,
					"ProductPriceSum", sum, "OrderPrice", money(sum + fee));
		}
		return ok("获取成功", obj("consignee", consignees, "paymethod", options("payMethods"), "shipping", options("shippingMethods"),
				"receivetime", options("receiveTimes"), "product", product,
				"point", obj("PayPoints", m.points, "MaxNeedPoints", maxPoints(m, (Double) priced.get("ProductPriceSum")))));
	}

	// ---- orders ----

	private static Object submit(Members.Member m, Map<String, String> p) {
		Object[] choice = choose(m, p);
		if (choice[0] != null) {
			return fail((String) choice[0]);
		}
		JsonObject pay = setting("payMethods", "PayMethodId", str(p, "paymethodid"));
		if (pay == null) {
			return fail("请选择支付方式");
		}
		JsonObject time = setting("receiveTimes", "ReceiveTimeId", str(p, "receivetimeid"));
		if (time == null) {
			return fail("请选择配送时间");
		}
		for (Map.Entry<String, Integer> line : m.cart.entrySet()) {
			JsonObject prod = Catalogue.product(line.getKey());
			if (Catalogue.i(prod, "StockNumber") < line.getValue()) {
				return fail(Catalogue.s(prod, "ProName") + " 库存不足");
			}
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> total = (Map<String, Object>) choice[2];
		Order o = new Order();
		o.autoId = ORDERS.size() + 1;
		o.member = m;
		o.addingTime = MallServer.now();
		o.orderNo = o.addingTime.replaceAll("[^0-9]", "").substring(0, 8) + String.format("%05d", o.autoId);
		o.payMethodId = Catalogue.s(pay, "PayMethodId");
		o.payMethodName = Catalogue.s(pay, "PayMethodName");
		o.shippingName = Catalogue.s(setting("shippingMethods", "ShippingMethodId", str(p, "shippingmethodid")), "ShippingMethodName");
		o.receiveTimeName = Catalogue.s(time, "ReceiveTimeName");
		o.invoice = str(p, "invoice");
		o.remark = str(p, "remark");
		o.consignee = consignee((Members.Address) choice[1]);
		@SuppressWarnings("unchecked")
		List<Map<String, Object>> priced = (List<Map<String, Object>>) price(m.cart, m.yhtype).get("products");
		for (Map<String, Object> line : priced) {
			JsonObject prod = Catalogue.product((String) line.get("ProId"));
			int n = (Integer) line.get("ItemNum");
			o.lines.add(obj("AutoId", Catalogue.i(prod, "AutoId"), "ProName", line.get("ProName"), "SmallPicPath", line.get("SmallPicPath"),
					"unit", Catalogue.s(prod, "Unit"), "CatId", Catalogue.i(prod, "CatId"), "CatName", Catalogue.catName(prod),
					"DeliveryFee", "0.00", "UnitPrice", money2((Double) line.get("Price")), "FinalSum", money2((Double) line.get("FinalSum")),
					"ItemNum", n));
			o.counts.put(Catalogue.s(prod, "AutoId"), n);
			prod.addProperty("StockNumber", Catalogue.i(prod, "StockNumber") - n);
			prod.addProperty("SellNum", Catalogue.i(prod, "SellNum") + n);
		}
		o.productSum = (Integer) total.get("ProductSum");
		o.needPoint = (Integer) total.get("NeedPoint");
		o.pointToPrice = (Double) total.get("PointToPrice");
		o.fee = (Double) total.get("FeePrice");
		o.productPriceSum = (Double) total.get("ProductPriceSum");
		o.orderPrice = (Double) total.get("OrderPrice");
		ORDERS.add(o);
		if (o.needPoint > 0) {
			m.points(-o.needPoint, "积分抵用", o.orderNo, "订单抵用" + money2(o.pointToPrice) + "元");
		}
		message(m, o, "您的订单已提交，请尽快付款。", "订单金额￥" + money2(o.orderPrice));
		record(m, o, o.orderPrice, "订单提交");
		m.cart.clear();
		return ok("订单提交成功", obj("order", obj("OrderNo", o.orderNo, "TotalCost", o.orderPrice, "PayMethod", o.payMethodName,
				"PayUrl", "")));
	}

	private static void message(Members.Member m, Order o, String content, String remarks) {
		m.messages.add(0, obj("InfoID", m.messages.size() + 1, "OrderNo", o.orderNo, "Content", content,
				"AddingTime", MallServer.now(), "Remarks", remarks));
	}

	private static void record(Members.Member m, Order o, double sum, String memo) {
		m.saleRecords.add(0, obj("ROWID", m.saleRecords.size() + 1, "AutoId", m.saleRecords.size() + 1, "OrderNo", o.orderNo,
				"AddSum", sum, "Memo", memo, "AddingTime", MallServer.now()));
	}

	private static String statusText(Order o) {
		return o.status == UNPAID ? "等待付款" : "已取消";
	}

	private static List<Object> myOrders(Members.Member m) {
		List<Object> out = new ArrayList<>();
		for (int k = ORDERS.size() - 1; k >= 0; k--) {
			Order o = ORDERS.get(k);
			if (o.member == m) {
				out.add(obj("ROWID", out.size() + 1, "AutoId", o.autoId, "OrderId", o.orderNo, "AddingTime", o.addingTime, "OrderStatusId", o.status,
						"OrderStatus", statusText(o), "IsCommend", 0, "ProTotalNum", o.productSum, "TotalCost", money2(o.orderPrice)));
			}
		}
		return out;
	}

	private static Order order(Members.Member m, String autoid) {
		for (Order o : ORDERS) {
			if (o.member == m && String.valueOf(o.autoId).equals(autoid)) {
				return o;
			}
		}
		return null;
	}

	private static Object detail(Order o) {
		Map<String, Object> order = obj("OrderNo", o.orderNo, "AddingTime", o.addingTime, "BuyTime", o.addingTime,
				"OrderStatusId", o.status, "OrderStatus", statusText(o), "TotalCost", money2(o.orderPrice),
				"PayMode", Integer.parseInt(o.payMethodId), "PayModeText", o.payMethodName, "IsOfflinePay", o.payMethodId.equals("2") ? 1 : 0,
				"IsPay", 0, "PayStatus", "未支付", "PayTime", "", "IsCancel", o.status == CANCELLED ? 1 : 0,
				"IsCanceled", o.status == UNPAID ? 1 : 0, "IsChangePayType", 0, "Exp", o.shippingName, "ExpNo", "",
				"DeliveryTime", o.receiveTimeName, "DeliveriedTime", "", "ReceiptTime", "");
		Map<String, Object> total = obj("ProductSum", o.productSum, "NeedPoint", o.needPoint, "IsPointPay", o.needPoint > 0 ? "1" : "0",
				"PointToPrice", (int) o.pointToPrice, "FeePrice", money2(o.fee), "Shf", "0.00",
				"ProductPriceSum", money2(o.productPriceSum), "OrderPrice", money2(o.orderPrice));
		return obj("order", order, "productlist", o.lines, "producttotal", total, "consignee", o.consignee);
	}

	/** Cancels an unpaid order: stock and points go back, a message and a negative record are written. */
	private static Object cancel(Members.Member m, String autoid) {
		Order o = order(m, autoid);
		if (o == null) {
			return fail("订单不存在");
		}
		if (o.status != UNPAID) {
			return fail("该订单不能取消");
		}
		o.status = CANCELLED;
		for (Map.Entry<String, Integer> c : o.counts.entrySet()) {
			JsonObject prod = Catalogue.product(c.getKey());
			prod.addProperty("StockNumber", Catalogue.i(prod, "StockNumber") + c.getValue());
			prod.addProperty("SellNum", Catalogue.i(prod, "SellNum") - c.getValue());
		}
		if (o.needPoint > 0) {
			m.points(o.needPoint, "积分退还", o.orderNo, "订单取消退还积分");
		}
		message(m, o, "您的订单已取消。", "");
		record(m, o, -o.orderPrice, "订单取消");
		return ok("订单已取消");
	}
}
