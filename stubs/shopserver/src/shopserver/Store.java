/*
 * Loads data.json once into lists of JSON records. seedTimes then turns relative day and minute
 * counts into unix seconds counted from the load time. It also fills each order with an address
 * snapshot, goods rows, amounts and a delivery trace. The lists and maps are shared state that can
 * change; lookups scan a list for a matching string field, and amounts are kept as strings with
 * two decimals.
 */
package shopserver;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * The shop stand-in's in-memory store: seeded from data.json, then changed by the calls
 * (members, keys, carts, orders, addresses ...). Every caller locks it while it works.
 */
final class Store {
	final JSONObject data;
	final String imageBase;
	final long startTime;

	final List<JSONObject> stores;
	final List<JSONObject> classes;
	final List<JSONObject> brands;
	final List<JSONObject> goods;
	final List<JSONObject> comments;
	final List<JSONObject> areas;
	final List<JSONObject> members;
	final List<JSONObject> addresses;
	final List<JSONObject> invoices;
	final List<JSONObject> vouchers;
	final List<JSONObject> hongbao;
	final List<JSONObject> hongbaoLogs;
	final List<JSONObject> pinge;
	final List<JSONObject> chatUsers;
	final List<JSONObject> chatMsgs;
	final List<JSONObject> orders;
	final List<JSONObject> vrOrders;
	final List<JSONObject> carts = new ArrayList<JSONObject>();
	final List<JSONObject> favorites = new ArrayList<JSONObject>();
	final List<JSONObject> refunds = new ArrayList<JSONObject>();

	/** login key -> member_id */
	final Map<String, String> keys = new HashMap<String, String>();
	/** mobile -> verification code last sent to it */
	final Map<String, String> codes = new HashMap<String, String>();
	/** path -> uploaded image bytes (avatars) */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private int nextId = 5000;

	Store(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		data = JSON.parseObject(text, Feature.OrderedField);
		imageBase = data.getString("image_base");
		startTime = now();
		stores = list("stores");
		classes = list("classes");
		brands = list("brands");
		goods = list("goods");
		comments = list("comments");
		areas = list("areas");
		members = list("members");
		addresses = list("addresses");
		invoices = list("invoices");
		vouchers = list("vouchers");
		hongbao = list("hongbao");
		hongbaoLogs = list("hongbao_logs");
		pinge = list("pinge");
		chatUsers = list("chat_users");
		chatMsgs = list("chat_msgs");
		orders = list("orders");
		vrOrders = list("vr_orders");
		seedTimes();
	}

	private List<JSONObject> list(String name) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray array = data.getJSONArray(name);
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				result.add(array.getJSONObject(i));
			}
		}
		return result;
	}

	/** The data file gives times relative to now; they become unix seconds here. */
	private void seedTimes() {
		long day = 24 * 3600;
		for (JSONObject c : comments) {
			c.put("add_time", String.valueOf(startTime - c.getLongValue("days_ago") * day));
			c.put("geval_id", newId());
		}
		for (JSONObject v : vouchers) {
			v.put("voucher_start_date", String.valueOf(startTime - v.getLongValue("start_days_ago") * day));
			v.put("voucher_end_date", String.valueOf(startTime + v.getLongValue("end_days_later") * day));
		}
		for (JSONObject l : hongbaoLogs) {
			l.put("log_id", newId());
			l.put("log_add_time", String.valueOf(startTime - l.getLongValue("days_ago") * day));
		}
		for (JSONObject m : chatMsgs) {
			m.put("add_time", String.valueOf(startTime - m.getLongValue("minutes_ago") * 60));
		}
		for (JSONObject o : orders) {
			long addTime = startTime - o.getLongValue("days_ago") * day;
			o.put("add_time", String.valueOf(addTime));
			o.put("evaluation_state", "0");
			o.put("payment_code", "online");
			JSONObject address = find(addresses, "address_id", o.getString("address_id"));
			snapshotAddress(o, address);
			JSONArray lines = new JSONArray();
			BigDecimal total = BigDecimal.ZERO;
			JSONArray orderGoods = o.getJSONArray("goods");
			for (int i = 0; i < orderGoods.size(); i++) {
				JSONObject line = orderGoods.getJSONObject(i);
				JSONObject g = goods(line.getString("goods_id"));
				int num = line.getIntValue("goods_num");
				lines.add(orderGoodsRow(g, num, price(g)));
				total = total.add(money(price(g)).multiply(new BigDecimal(num)));
			}
			o.put("order_goods", lines);
			o.put("goods_amount", money(total));
			o.put("shipping_fee", "0.00");
			o.put("order_amount", money(total));
			// Only orders in state "10" owe their total; every other state shows 0.00 to pay.
			o.put("pay_amount", "10".equals(o.getString("order_state")) ? money(total) : "0.00");
			JSONArray deliver = o.getJSONArray("deliver");
			if (deliver != null) {
				JSONArray trace = new JSONArray();
				for (int i = 0; i < deliver.size(); i++) {
					// Step i is dated (i+1) times six hours after the order, so two steps read 6
					// and 12 hours after add_time.
					trace.add(Api.dateTime(addTime + (i + 1) * 6 * 3600) + "&nbsp;&nbsp;" + deliver.getString(i));
				}
				o.put("deliver_info", trace);
			}
		}
		for (JSONObject o : vrOrders) {
			o.put("add_time", String.valueOf(startTime - o.getLongValue("days_ago") * day));
			o.put("vr_indate", String.valueOf(startTime + o.getLongValue("indate_days") * day));
		}
	}

	void snapshotAddress(JSONObject order, JSONObject address) {
		if (address == null) {
			return;
		}
		order.put("reciver_name", address.getString("true_name"));
		String phone = address.getString("mob_phone");
		if (phone == null || phone.length() == 0) {
			phone = address.getString("tel_phone");
		}
		order.put("reciver_phone", phone);
		order.put("reciver_address", address.getString("area_info") + address.getString("address"));
		order.put("reciver_city_id", address.getString("city_id"));
	}

	JSONObject orderGoodsRow(JSONObject g, int num, String price) {
		JSONObject row = new JSONObject(true);
		row.put("goods_id", g.getString("goods_id"));
		row.put("goods_name", g.getString("goods_name"));
		row.put("goods_price", price);
		row.put("goods_num", String.valueOf(num));
		row.put("goods_image_url", imageUrl(g, 1));
		row.put("spec_info", specInfo(g));
		return row;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	synchronized String newId() {
		return String.valueOf(nextId++);
	}

	static String newKey() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static JSONObject find(List<JSONObject> list, String field, String value) {
		if (value == null) {
			return null;
		}
		for (JSONObject o : list) {
			if (value.equals(o.getString(field))) {
				return o;
			}
		}
		return null;
	}

	static List<JSONObject> filter(List<JSONObject> list, String field, String value) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject o : list) {
			if (value != null && value.equals(o.getString(field))) {
				result.add(o);
			}
		}
		return result;
	}

	JSONObject member(String key) {
		if (key == null) {
			return null;
		}
		String memberId = keys.get(key);
		return memberId == null ? null : find(members, "member_id", memberId);
	}

	JSONObject goods(String goodsId) {
		return find(goods, "goods_id", goodsId);
	}

	JSONObject store(String storeId) {
		return find(stores, "store_id", storeId == null ? "1" : storeId);
	}

	String storeId(JSONObject g) {
		String id = g.getString("store_id");
		return id == null ? stores.get(0).getString("store_id") : id;
	}

	String commonId(JSONObject g) {
		String id = g.getString("goods_commonid");
		return id == null ? g.getString("goods_id") : id;
	}

	/** What one unit costs now: the time-limited price when there is one. */
	String price(JSONObject g) {
		String promotion = g.getString("promotion_price");
		return promotion != null ? promotion : g.getString("goods_price");
	}

	String image(String name) {
		return imageBase + name;
	}

	String imageUrl(JSONObject g, int n) {
		return imageBase + "shop/goods/" + g.getString("goods_id") + "_" + n + ".png";
	}

	String images(JSONObject g) {
		int count = Math.max(1, g.getIntValue("images"));
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= count; i++) {
			if (i > 1) {
				sb.append(',');
			}
			sb.append(imageUrl(g, i));
		}
		return sb.toString();
	}

	/** the spec a value id belongs to: its first digit ("21" is a value of spec "2") */
	String specIdOf(String valueId) {
		return valueId.substring(0, 1);
	}

	/** {"颜色":"黑色","尺码":"S"}, or null for goods without specs */
	JSONObject specInfo(JSONObject g) {
		JSONArray spec = g.getJSONArray("spec");
		if (spec == null || spec.isEmpty()) {
			return null;
		}
		JSONObject info = new JSONObject(true);
		for (int i = 0; i < spec.size(); i++) {
			String valueId = spec.getString(i);
			info.put(data.getJSONObject("specs").getString(specIdOf(valueId)), data.getJSONObject("spec_values").getString(valueId));
		}
		return info;
	}

	boolean isDing(JSONObject g) {
		return g.getJSONObject("ding") != null;
	}

	boolean isVirtual(JSONObject g) {
		return g.getBooleanValue("virtual");
	}

	/** Ids of the class and all classes below it. */
	List<String> classAndBelow(String gcId) {
		List<String> ids = new ArrayList<String>();
		ids.add(gcId);
		// ids grows while it is walked, so the classes under each added class are found as well,
		// at any depth.
		for (int i = 0; i < ids.size(); i++) {
			for (JSONObject c : classes) {
				if (ids.get(i).equals(c.getString("parent"))) {
					ids.add(c.getString("gc_id"));
				}
			}
		}
		return ids;
	}

	static BigDecimal money(String s) {
		// A missing, empty or "null" amount counts as zero instead of failing to parse.
		if (s == null || s.length() == 0 || s.equals("null")) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(s);
	}

	static String money(BigDecimal d) {
		return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
