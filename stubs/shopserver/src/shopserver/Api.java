package shopserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * The calls of /mobile/index.php, by act and op, worked out on the store.
 */
final class Api {
	final Store s;
	private final SecureRandom random = new SecureRandom();

	Api(Store store) {
		s = store;
	}

	Reply handle(Request r) {
		String act = r.get("act");
		String op = r.get("op");
		Reply reply;
		synchronized (s) {
			JSONObject member = s.member(r.get("key"));
			boolean isPage = (act.equals("member_chat") && op.equals("get_node_info"))
					|| (act.equals("member_payment") && (op.equals("pay") || op.equals("vr_pay")));
			if ((act.startsWith("member_") || act.equals("logout")) && member == null && !isPage) {
				reply = Reply.error("请登录");
			} else {
				reply = dispatch(act, op, r, member);
			}
			String key = r.get("key");
			if (reply.datas instanceof JSONObject && ((JSONObject) reply.datas).containsKey("key")) {
				key = ((JSONObject) reply.datas).getString("key");
			}
			reply.login = s.member(key) != null ? "1" : "0";
		}
		return reply;
	}

	private Reply dispatch(String act, String op, Request r, JSONObject m) {
		switch (act + "/" + op) {
		case "index/index": return homeIndex();
		case "index/apk_version": return Reply.datas(copy(s.data.getJSONObject("app")));
		case "index/new_info_prompt": return newInfoPrompt(r);
		case "index/special": return special(r);
		case "goods_class/": return goodsClass(r);
		case "brand/list": return brandList(r);
		case "goods/goods_list": return goodsList(r);
		case "goods/goods_detail": return goodsDetail(r);
		case "goods/comments_scores_count": return commentsScoresCount(r);
		case "goods/comments_list": return commentsList(r);
		case "ding/ding": return ding(r);
		case "login/": return login(r);
		case "login/register": return register(r);
		case "login/send_regist_verify_code": return sendRegistVerifyCode(r);
		case "login/send_find_pwd": return sendFindPwd(r);
		case "login/modify_pwd": return modifyPwd(r);
		case "logout/": return logout(r);
		case "member_index/": return memberIndex(m);
		case "member_chat/get_user_list": return chatUserList(m);
		case "member_chat/get_chat_log": return chatLog(r, m);
		case "member_chat/get_node_info": return Reply.page(Pages.chat(m != null, r.get("key"), unreadMessages(m)));
		case "member_chat/send_msg": return chatSend(r, m);
		case "member_address/address_list": return addressList(m);
		case "member_address/address_del": return addressDel(r, m);
		case "member_address/address_set_default": return addressSetDefault(r, m);
		case "member_address/address_add": return addressSave(r, m, null);
		case "member_address/address_edit": return addressEdit(r, m);
		case "member_address/area_list": return areaList(r);
		case "member_cart/cart_add": return cartAdd(r, m);
		case "member_cart/cart_list": return cartList(m);
		case "member_cart/cart_edit_quantity": return cartEditQuantity(r, m);
		case "member_cart/cart_del": return cartDel(r, m);
		case "member_buy/buy_step1": return buyStep1(r, m);
		case "member_buy/change_address": return changeAddress(r);
		case "member_buy/check_password": return checkPassword(r, m);
		case "member_buy/buy_step2": return buyStep2(r, m);
		case "member_payment/payment_list": return paymentList();
		case "member_payment/wx_app_pay3": return wxAppPay(r, m);
		case "member_payment/pay": return Reply.page(Pages.pay(m != null, unpaidOrders(m, r.get("pay_sn"))));
		case "member_payment/vr_pay": return Reply.page(Pages.pay(m != null, unpaidVrOrders(m, r.get("order_sn"))));
		case "member_order/order_list": return orderList(r, m);
		case "member_order/order_cancel": return orderCancel(r, m);
		case "member_order/order_hidden": return orderHidden(r, m);
		case "member_order/order_receive": return orderReceive(r, m);
		case "member_order/search_deliver": return searchDeliver(r, m);
		case "member_order/search_receiver": return searchReceiver(r, m);
		case "member_refund/refund_info": return refundInfo(r, m);
		case "member_refund/reason_list": return reasonList();
		case "member_refund/refund_add": return refundAdd(r, m);
		case "member_evaluate/add": return evaluate(r, m);
		case "member_vr_buy/buy_step2": return vrBuyStep2(r, m);
		case "member_vr_order/order_list": return vrOrderList(r, m);
		case "member_vr_order/indate_code_list": return vrCodeList(r, m);
		case "member_vr_order/order_cancel": return vrOrderCancel(r, m);
		case "member_voucher/voucher_list": return voucherList(r, m);
		case "member_hongbao/hongbao_log_list": return hongbaoLogList(r, m);
		case "member_hongbao_lucky/hongbao_lucky": return hongbaoLucky(r, m);
		case "member_invoice/invoice_list": return invoiceList(m);
		case "member_invoice/invoice_content_list": return invoiceContentList();
		case "member_invoice/invoice_add": return invoiceAdd(r, m);
		case "member_invoice/invoice_del": return invoiceDel(r, m);
		case "member_favorites/favorites_add": return favoritesAdd(r, m);
		case "member_favorites/favorites_list": return favoritesList(r, m);
		case "member_favorites/favorites_del": return favoritesDel(r, m);
		case "member_security/modify_pwd_email": return modifyPwdEmail(r, m);
		case "member_security/modify_avatar": return modifyAvatar(r, m);
		case "member_security/send_paypwd_code": return sendPaypwdCode(m);
		case "member_security/modify_paypwd": return modifyPaypwd(r, m);
		case "pinge/": return pingeList(r);
		case "pinge/pinge_time_axis": return pingeTimeAxis();
		case "pinge/index": return pingeMonth(r);
		case "pinge/pinge_item_tag_list": return pingeItems(r);
		default:
			Reply unknown = Reply.error("未知的请求：" + act + "/" + op);
			unknown.code = 404;
			return unknown;
		}
	}

	// ---- helpers ----

	static JSONObject obj() {
		return new JSONObject(true);
	}

	static JSONObject copy(JSONObject o) {
		return JSON.parseObject(JSON.toJSONString(o), Feature.OrderedField);
	}

	static String dateTime(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(seconds * 1000);
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	static String decode(String text) {
		try {
			return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	/** Cuts one page out of a list; the reply says whether more follow. */
	static <T> List<T> page(List<T> all, Request r, Reply reply) {
		int curpage = Math.max(1, r.getInt("curpage", 1));
		int size = Math.max(1, r.getInt("page", 10));
		int from = Math.min(all.size(), (curpage - 1) * size);
		int to = Math.min(all.size(), from + size);
		reply.hasmore = to < all.size();
		return new ArrayList<T>(all.subList(from, to));
	}

	/** Turns the data file's image names into URLs, in place. */
	private void imageUrls(Object node) {
		if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			for (Map.Entry<String, Object> e : o.entrySet()) {
				if (e.getKey().endsWith("image") && e.getValue() instanceof String && !((String) e.getValue()).startsWith("http")) {
					e.setValue(s.image((String) e.getValue()));
				} else {
					imageUrls(e.getValue());
				}
			}
		} else if (node instanceof JSONArray) {
			for (Object o : (JSONArray) node) {
				imageUrls(o);
			}
		}
	}

	private String code() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	private static long unixTime(String dateTime) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	// ---- home ----

	private Reply homeIndex() {
		JSONArray result = new JSONArray();
		JSONArray home = s.data.getJSONArray("home");
		for (int i = 0; i < home.size(); i++) {
			JSONObject block = copy(home.getJSONObject(i));
			JSONObject goodsBlock = block.getJSONObject("goods");
			if (goodsBlock != null) {
				JSONArray items = new JSONArray();
				JSONArray ids = goodsBlock.getJSONArray("item");
				for (int j = 0; j < ids.size(); j++) {
					JSONObject g = s.goods(ids.getString(j));
					JSONObject item = obj();
					item.put("goods_id", g.getString("goods_id"));
					item.put("goods_name", g.getString("goods_name"));
					item.put("goods_price", s.price(g));
					item.put("goods_marketprice", g.getString("goods_marketprice"));
					item.put("goods_image", s.imageUrl(g, 1));
					item.put("goods_image_url", s.imageUrl(g, 1));
					items.add(item);
				}
				goodsBlock.put("item", items);
			}
			imageUrls(block);
			result.add(block);
		}
		return Reply.datas(result);
	}

	private Reply newInfoPrompt(Request r) {
		JSONObject m = Store.find(s.members, "member_id", r.get("member_id"));
		int unread = 0;
		int cart = 0;
		if (m != null) {
			String id = m.getString("member_id");
			for (JSONObject msg : s.chatMsgs) {
				if (id.equals(msg.getString("t_id")) && !msg.getBooleanValue("read")) {
					unread++;
				}
			}
			cart = Store.filter(s.carts, "member_id", id).size();
		}
		long cms = 0;
		for (JSONObject p : s.pinge) {
			cms = Math.max(cms, unixTime(p.getString("pinge_add_datetime")));
		}
		JSONObject datas = obj();
		datas.put("num", String.valueOf(unread));
		datas.put("cart", String.valueOf(cart));
		datas.put("cms_time", String.valueOf(cms));
		return Reply.datas(datas);
	}

	/** A subject page (首页 type "special"): its title and goods, opened in a WebView. */
	private Reply special(Request r) {
		JSONArray specials = s.data.getJSONArray("specials");
		for (int i = 0; i < specials.size(); i++) {
			JSONObject sp = specials.getJSONObject(i);
			if (sp.getString("special_id").equals(r.get("special_id"))) {
				List<JSONObject> goods = new ArrayList<JSONObject>();
				JSONArray ids = sp.getJSONArray("goods");
				for (int j = 0; j < ids.size(); j++) {
					JSONObject g = s.goods(ids.getString(j));
					if (g != null) {
						JSONObject row = goodsRow(g);
						row.put("goods_price", s.price(g));
						goods.add(row);
					}
				}
				return Reply.page(Pages.special(sp.getString("title"), goods));
			}
		}
		return Reply.page(Pages.notFound("专题不存在"));
	}

	// ---- classes, brands, goods ----

	private JSONObject classRow(JSONObject c) {
		JSONObject row = obj();
		String id = c.getString("gc_id");
		row.put("gc_id", id);
		row.put("gc_name", c.getString("gc_name"));
		row.put("type_id", c.getString("type_id"));
		row.put("gc_sort", c.getString("gc_sort"));
		row.put("gc_keywords", c.getString("gc_keywords"));
		row.put("image", s.image("category/" + id + ".png"));
		JSONArray sub = new JSONArray();
		JSONArray children = new JSONArray();
		StringBuilder text = new StringBuilder();
		for (JSONObject child : Store.filter(s.classes, "parent", id)) {
			JSONObject simple = obj();
			simple.put("gc_id", child.getString("gc_id"));
			simple.put("gc_name", child.getString("gc_name"));
			sub.add(simple);
			children.add(classRow(child));
			if (text.length() > 0) {
				text.append('/');
			}
			text.append(child.getString("gc_name"));
		}
		row.put("text", text.toString());
		row.put("gc_sublist", sub);
		row.put("class_list", children);
		return row;
	}

	private Reply goodsClass(Request r) {
		String parent = empty(r.get("gc_id")) ? "0" : r.get("gc_id");
		JSONArray list = new JSONArray();
		for (JSONObject c : Store.filter(s.classes, "parent", parent)) {
			list.add(classRow(c));
		}
		JSONObject datas = obj();
		datas.put("class_list", list);
		return Reply.datas(datas);
	}

	private Reply brandList(Request r) {
		Reply reply = new Reply();
		JSONArray list = new JSONArray();
		for (JSONObject b : page(s.brands, r, reply)) {
			JSONObject row = obj();
			row.put("brand_id", b.getString("brand_id"));
			row.put("brand_name", b.getString("brand_name"));
			row.put("brand_pic", s.image("brand/" + b.getString("brand_id") + ".png"));
			list.add(row);
		}
		reply.datas = list;
		return reply;
	}

	private String className(JSONObject g) {
		JSONObject c = Store.find(s.classes, "gc_id", g.getString("gc_id"));
		return c == null ? "" : c.getString("gc_name");
	}

	private JSONObject goodsRow(JSONObject g) {
		JSONObject row = obj();
		row.put("goods_id", g.getString("goods_id"));
		row.put("goods_name", g.getString("goods_name"));
		row.put("goods_price", g.getString("goods_price"));
		row.put("goods_marketprice", g.getString("goods_marketprice"));
		row.put("goods_storage", g.getString("goods_storage"));
		row.put("goods_salenum", g.getString("goods_salenum"));
		row.put("ding_flag", String.valueOf(s.isDing(g)));
		row.put("booth_flag", String.valueOf(g.getBooleanValue("booth")));
		row.put("xianshi_flag", String.valueOf(g.getString("promotion_price") != null));
		row.put("promotion_price", s.price(g));
		row.put("goods_image_url", s.imageUrl(g, 1));
		return row;
	}

	private Reply goodsList(Request r) {
		List<String> classIds = empty(r.get("gc_id")) ? null : s.classAndBelow(r.get("gc_id"));
		String brandId = r.get("brand_id");
		String keyword = r.get("keyword");
		boolean dingOnly = "true".equals(r.get("ding_only"));
		List<Object> pingeGoods = null;
		if (!empty(r.get("pinge_goods"))) {
			JSONObject p = Store.find(s.pinge, "pinge_id", r.get("pinge_goods"));
			pingeGoods = p == null ? new ArrayList<Object>() : p.getJSONArray("goods");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		Set<String> commons = new HashSet<String>();
		for (JSONObject g : s.goods) {
			if (pingeGoods != null && !pingeGoods.contains(g.getString("goods_id"))) {
				continue;
			}
			if (classIds != null && !classIds.contains(g.getString("gc_id"))) {
				continue;
			}
			if (!empty(brandId) && !brandId.equals(g.getString("brand_id"))) {
				continue;
			}
			if (!empty(keyword) && !g.getString("goods_name").contains(keyword) && !className(g).contains(keyword)) {
				continue;
			}
			if (dingOnly && !s.isDing(g)) {
				continue;
			}
			// one row for the goods of one common id (the variants of one spec set)
			if (!commons.add(s.commonId(g))) {
				continue;
			}
			found.add(g);
		}
		final String key = r.get("key");
		final boolean desc = "2".equals(r.get("order"));
		if (key.equals("1") || key.equals("2") || key.equals("3")) {
			Collections.sort(found, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					int c;
					if (key.equals("1")) {
						c = Integer.compare(a.getIntValue("goods_salenum"), b.getIntValue("goods_salenum"));
					} else if (key.equals("2")) {
						c = Integer.compare(a.getIntValue("goods_click"), b.getIntValue("goods_click"));
					} else {
						c = Store.money(s.price(a)).compareTo(Store.money(s.price(b)));
					}
					return desc ? -c : c;
				}
			});
		}
		Reply reply = new Reply();
		JSONArray list = new JSONArray();
		for (JSONObject g : page(found, r, reply)) {
			list.add(goodsRow(g));
		}
		JSONObject datas = obj();
		datas.put("goods_list", list);
		reply.datas = datas;
		return reply;
	}

	private Reply goodsDetail(Request r) {
		JSONObject g = s.goods(r.get("goods_id"));
		if (g == null) {
			return Reply.error("商品不存在");
		}
		g.put("goods_click", g.getIntValue("goods_click") + 1);
		JSONObject specs = s.data.getJSONObject("specs");
		JSONObject values = s.data.getJSONObject("spec_values");
		JSONObject specName = obj();
		JSONObject specValue = obj();
		JSONObject specList = obj();
		JSONObject goodsSpec = obj();
		JSONArray spec = g.getJSONArray("spec");
		if (spec != null) {
			for (int i = 0; i < spec.size(); i++) {
				String valueId = spec.getString(i);
				String specId = s.specIdOf(valueId);
				specName.put(specId, specs.getString(specId));
				specValue.put(specId, obj());
				goodsSpec.put(valueId, values.getString(valueId));
			}
			for (JSONObject h : s.goods) {
				if (!s.commonId(h).equals(s.commonId(g)) || h.getJSONArray("spec") == null) {
					continue;
				}
				List<Integer> ids = new ArrayList<Integer>();
				JSONArray hs = h.getJSONArray("spec");
				for (int i = 0; i < hs.size(); i++) {
					String valueId = hs.getString(i);
					specValue.getJSONObject(s.specIdOf(valueId)).put(valueId, values.getString(valueId));
					ids.add(Integer.valueOf(valueId));
				}
				Collections.sort(ids);
				StringBuilder sb = new StringBuilder();
				for (Integer id : ids) {
					if (sb.length() > 0) {
						sb.append('|');
					}
					sb.append(id);
				}
				specList.put(sb.toString(), h.getString("goods_id"));
			}
		}
		JSONObject store = s.store(s.storeId(g));
		JSONObject info = obj();
		info.put("goods_id", g.getString("goods_id"));
		info.put("goods_commonid", s.commonId(g));
		info.put("goods_name", g.getString("goods_name"));
		info.put("goods_price", s.price(g));
		info.put("goods_marketprice", g.getString("goods_marketprice"));
		info.put("goods_storage", g.getString("goods_storage"));
		info.put("goods_salenum", g.getString("goods_salenum"));
		info.put("goods_image", s.images(g));
		info.put("mobile_body", "<p>" + g.getString("goods_name") + "</p><img src=\"" + s.imageUrl(g, 1) + "\"/>");
		info.put("goods_spec", goodsSpec);
		info.put("spec_name", specName);
		info.put("spec_value", specValue);
		info.put("upper_limit", g.containsKey("upper_limit") ? g.getString("upper_limit") : "0");
		info.put("store_id", store.getString("store_id"));
		info.put("store_name", store.getString("store_name"));
		info.put("ding_flag", String.valueOf(s.isDing(g)));
		info.put("is_virtual", s.isVirtual(g) ? "1" : "0");
		JSONObject datas = obj();
		datas.put("goods_info", info);
		datas.put("goods_image", s.images(g));
		datas.put("spec_name", specName);
		datas.put("spec_value", specValue);
		datas.put("spec_list", specList);
		datas.put("mansong_info", mansong(store));
		datas.put("gift_array", new JSONArray());
		return Reply.datas(datas);
	}

	/** The store's full-reduction rule, or an empty array when it has none. */
	private Object mansong(JSONObject store) {
		JSONObject rule = store.getJSONObject("mansong");
		if (rule == null) {
			return new JSONArray();
		}
		JSONObject row = copy(rule);
		row.put("goods_image_url", s.image(row.getString("goods_image")));
		row.remove("goods_image");
		return row;
	}

	private Reply commentsScoresCount(Request r) {
		int[] counts = new int[6];
		for (JSONObject c : Store.filter(s.comments, "goods_id", r.get("goods_id"))) {
			int score = c.getIntValue("scores");
			if (score >= 1 && score <= 5) {
				counts[score]++;
			}
		}
		JSONObject datas = obj();
		for (int i = 1; i <= 5; i++) {
			datas.put("star" + i, String.valueOf(counts[i]));
		}
		return Reply.datas(datas);
	}

	private Reply commentsList(Request r) {
		String scores = r.get("scores");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : Store.filter(s.comments, "goods_id", r.get("goods_id"))) {
			if (empty(scores) || scores.equals(c.getString("scores"))) {
				found.add(0, c);
			}
		}
		Reply reply = new Reply();
		JSONArray list = new JSONArray();
		for (JSONObject c : page(found, r, reply)) {
			JSONObject row = obj();
			row.put("geval_id", c.getString("geval_id"));
			row.put("geval_goods_id", c.getString("goods_id"));
			row.put("geval_scores", c.getString("scores"));
			row.put("geval_content", c.getString("content"));
			row.put("geval_addtime", c.getString("add_time"));
			row.put("geval_frommembername", c.getString("member_name"));
			row.put("member_name", c.getString("member_name"));
			row.put("scores", c.getString("scores"));
			row.put("content", c.getString("content"));
			row.put("add_time", c.getString("add_time"));
			row.put("member_avatar", s.image("avatar/default.png"));
			list.add(row);
		}
		reply.datas = list;
		return reply;
	}

	private Reply ding(Request r) {
		JSONObject g = s.goods(r.get("goods_id"));
		JSONObject datas = obj();
		if (g == null || !s.isDing(g)) {
			return Reply.datas(datas);
		}
		JSONObject d = g.getJSONObject("ding");
		long now = Store.now();
		long start = s.startTime - d.getLongValue("started_hours_ago") * 3600;
		long end = start + d.getLongValue("days") * 24 * 3600;
		long interval = Math.max(1, d.getLongValue("interval"));
		long nextDing = now < start ? start - now : interval - (now - start) % interval;
		Set<String> people = new HashSet<String>();
		for (JSONObject o : s.orders) {
			JSONArray lines = o.getJSONArray("order_goods");
			for (int i = 0; i < lines.size(); i++) {
				if (g.getString("goods_id").equals(lines.getJSONObject(i).getString("goods_id"))) {
					people.add(o.getString("member_id"));
				}
			}
		}
		datas.put("ding_flag", "true");
		datas.put("ding_price", d.getString("ding_price"));
		datas.put("next_ding", nextDing);
		datas.put("to_end_second", Math.max(0, end - now));
		datas.put("end_time", String.valueOf(end));
		datas.put("ding_storage", g.getString("goods_storage"));
		datas.put("ding_upper_limit", d.getString("ding_upper_limit"));
		datas.put("goods_price", g.getString("goods_price"));
		datas.put("buystep_flag", s.isVirtual(g) ? "1" : "0");
		datas.put("goodcount", g.getIntValue("goods_storage"));
		datas.put("goods_total", d.getString("ding_upper_limit"));
		datas.put("ding_people_count", people.size());
		JSONObject ding = obj();
		ding.put("ding_price", d.getString("ding_price"));
		ding.put("ding_max", d.getString("ding_max"));
		ding.put("ding_min", d.getString("ding_min"));
		ding.put("ding_start_time", String.valueOf(start));
		ding.put("next_ding", String.valueOf(nextDing));
		ding.put("ding_attr_class1_name", d.getString("attr1"));
		ding.put("ding_attr_class2_name", d.getString("attr2"));
		datas.put("ding", ding);
		return Reply.datas(datas);
	}

	// ---- login and member ----

	private JSONObject memberByName(String name) {
		JSONObject m = Store.find(s.members, "member_name", name);
		return m != null ? m : Store.find(s.members, "member_mobile", name);
	}

	private Reply loggedIn(JSONObject m) {
		String key = Store.newKey();
		s.keys.put(key, m.getString("member_id"));
		JSONObject datas = obj();
		datas.put("username", m.getString("member_name"));
		datas.put("key", key);
		return Reply.datas(datas);
	}

	private Reply login(Request r) {
		JSONObject m = memberByName(r.get("username"));
		if (m == null || !m.getString("password").equals(r.get("password"))) {
			return Reply.error("登录失败，用户名或密码错误");
		}
		return loggedIn(m);
	}

	private static boolean isMobile(String mobile) {
		return mobile.matches("1\\d{10}");
	}

	private Reply register(Request r) {
		String mobile = r.get("member_mobile");
		String username = r.get("username");
		String password = r.get("password");
		if (empty(username) || empty(password)) {
			return Reply.error("用户名和密码不能为空");
		}
		if (!isMobile(mobile)) {
			return Reply.error("请输入正确的手机号");
		}
		String code = s.codes.get(mobile);
		if (code == null || !code.equals(r.get("verify_code"))) {
			return Reply.error("验证码错误");
		}
		if (!password.equals(r.get("password_confirm"))) {
			return Reply.error("两次输入的密码不一致");
		}
		if (Store.find(s.members, "member_name", username) != null) {
			return Reply.error("用户名已存在");
		}
		if (Store.find(s.members, "member_mobile", mobile) != null) {
			return Reply.error("该手机号已被注册");
		}
		JSONObject m = obj();
		m.put("member_id", s.newId());
		m.put("member_name", username);
		m.put("password", password);
		m.put("paypwd", "");
		m.put("member_mobile", mobile);
		m.put("member_email", "");
		m.put("level", "0");
		m.put("level_name", "普通会员");
		m.put("available_predeposit", "0.00");
		m.put("available_rc_balance", "0.00");
		m.put("available_hb_balance", "0.00");
		s.members.add(m);
		s.codes.remove(mobile);
		return loggedIn(m);
	}

	/** Makes and keeps a code for the mobile; the "SMS" is this line on the console. */
	private String sendCode(String mobile) {
		String code = code();
		s.codes.put(mobile, code);
		System.out.println("[shopserver] 短信验证码 " + mobile + ": " + code);
		return code;
	}

	private Reply sendRegistVerifyCode(Request r) {
		String mobile = r.get("member_mobile");
		if (!isMobile(mobile)) {
			return Reply.error("请输入正确的手机号");
		}
		if (Store.find(s.members, "member_mobile", mobile) != null) {
			return Reply.error("该手机号已被注册");
		}
		JSONObject datas = obj();
		datas.put("md5_verify_code", md5(sendCode(mobile)));
		datas.put("msg", "验证码已发送，请注意查收");
		return Reply.datas(datas);
	}

	private Reply sendFindPwd(Request r) {
		String mobile = r.get("member_mobile");
		if (Store.find(s.members, "member_mobile", mobile) == null) {
			return Reply.error("该手机号未注册");
		}
		JSONObject datas = obj();
		datas.put("state", "true");
		datas.put("md5_verify_code", md5(sendCode(mobile)));
		datas.put("msg", "验证码已发送，请注意查收");
		return Reply.datas(datas);
	}

	private Reply modifyPwd(Request r) {
		String mobile = r.get("member_mobile");
		String code = s.codes.get(mobile);
		if (code == null || !code.equals(r.get("verify_code"))) {
			return Reply.error("验证码错误");
		}
		JSONObject m = Store.find(s.members, "member_mobile", mobile);
		if (m == null) {
			return Reply.error("该手机号未注册");
		}
		if (empty(r.get("new_pwd"))) {
			return Reply.error("新密码不能为空");
		}
		m.put("password", r.get("new_pwd"));
		s.codes.remove(mobile);
		return Reply.ok();
	}

	private Reply logout(Request r) {
		s.keys.remove(r.get("key"));
		return Reply.ok();
	}

	private String avatar(JSONObject m) {
		String avatar = m.getString("member_avatar");
		return avatar == null ? "" : avatar;
	}

	private Reply memberIndex(JSONObject m) {
		JSONObject info = obj();
		info.put("username", m.getString("member_name"));
		info.put("member_name", m.getString("member_name"));
		info.put("member_avatar", avatar(m));
		info.put("level", m.getString("level"));
		info.put("levele_name", m.getString("level_name"));
		info.put("level_name", m.getString("level_name"));
		info.put("member_mobile", m.getString("member_mobile"));
		info.put("member_email", m.getString("member_email"));
		info.put("available_predeposit", m.getString("available_predeposit"));
		info.put("available_rc_balance", m.getString("available_rc_balance"));
		info.put("available_hb_balance", m.getString("available_hb_balance"));
		JSONObject datas = obj();
		datas.put("member_info", info);
		datas.put("member_name", m.getString("member_name"));
		datas.put("member_avatar", avatar(m));
		datas.put("level", m.getString("level"));
		datas.put("level_name", m.getString("level_name"));
		return Reply.datas(datas);
	}

	// ---- chat ----

	private JSONObject chatUser(String id) {
		JSONObject u = Store.find(s.chatUsers, "u_id", id);
		if (u != null) {
			return u;
		}
		JSONObject m = Store.find(s.members, "member_id", id);
		if (m == null) {
			return null;
		}
		u = obj();
		u.put("u_id", id);
		u.put("u_name", m.getString("member_name"));
		u.put("avatar", avatar(m));
		u.put("s_id", "");
		u.put("s_name", "");
		return u;
	}

	private Reply chatUserList(JSONObject m) {
		String me = m.getString("member_id");
		JSONObject info = obj();
		info.put("member_id", me);
		info.put("member_name", m.getString("member_name"));
		info.put("member_avatar", avatar(m));
		info.put("store_id", "");
		info.put("store_name", "");
		info.put("grade_id", "");
		info.put("seller_name", "");
		info.put("levele_name", m.getString("level_name"));
		info.put("level", m.getString("level"));
		info.put("member_mobile", m.getString("member_mobile"));
		info.put("member_email", m.getString("member_email"));
		Map<String, Long> last = new LinkedHashMap<String, Long>();
		for (JSONObject u : s.chatUsers) {
			last.put(u.getString("u_id"), 0L);
		}
		for (JSONObject msg : s.chatMsgs) {
			String other = me.equals(msg.getString("f_id")) ? msg.getString("t_id") : me.equals(msg.getString("t_id")) ? msg.getString("f_id") : null;
			if (other != null) {
				Long time = last.get(other);
				last.put(other, Math.max(time == null ? 0 : time, msg.getLongValue("add_time")));
			}
		}
		JSONObject list = obj();
		for (Map.Entry<String, Long> e : last.entrySet()) {
			JSONObject u = chatUser(e.getKey());
			if (u == null || e.getKey().equals(me)) {
				continue;
			}
			JSONObject row = obj();
			row.put("u_id", u.getString("u_id"));
			row.put("u_name", u.getString("u_name"));
			String avatar = u.getString("avatar");
			row.put("avatar", empty(avatar) || avatar.startsWith("http") ? avatar : s.image("avatar/" + avatar));
			row.put("s_id", u.getString("s_id"));
			row.put("s_name", u.getString("s_name"));
			row.put("time", e.getValue() == 0 ? "" : String.valueOf(e.getValue()));
			row.put("recent", e.getValue() == 0 ? "0" : "1");
			list.put(u.getString("u_id"), row);
		}
		JSONObject datas = obj();
		datas.put("member_info", info);
		datas.put("list", list);
		return Reply.datas(datas);
	}

	private JSONObject messageRow(JSONObject msg) {
		JSONObject from = chatUser(msg.getString("f_id"));
		JSONObject to = chatUser(msg.getString("t_id"));
		JSONObject row = obj();
		row.put("m_id", msg.getString("m_id"));
		row.put("f_id", msg.getString("f_id"));
		row.put("f_name", from == null ? "" : from.getString("u_name"));
		row.put("t_id", msg.getString("t_id"));
		row.put("t_name", to == null ? "" : to.getString("u_name"));
		row.put("t_msg", msg.getString("t_msg"));
		row.put("add_time", msg.getString("add_time"));
		String avatar = from == null ? "" : from.getString("avatar");
		row.put("avatar", empty(avatar) || avatar.startsWith("http") ? avatar : s.image("avatar/" + avatar));
		return row;
	}

	private Reply chatLog(Request r, JSONObject m) {
		String me = m.getString("member_id");
		String other = r.get("t_id");
		long since = Store.now() - Math.max(1, r.getInt("t", 30)) * 24L * 3600;
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject msg : s.chatMsgs) {
			boolean between = (me.equals(msg.getString("f_id")) && other.equals(msg.getString("t_id")))
					|| (other.equals(msg.getString("f_id")) && me.equals(msg.getString("t_id")));
			if (between && msg.getLongValue("add_time") >= since) {
				found.add(0, msg);
				if (me.equals(msg.getString("t_id"))) {
					msg.put("read", true);
				}
			}
		}
		Reply reply = new Reply();
		JSONArray list = new JSONArray();
		for (JSONObject msg : page(found, r, reply)) {
			list.add(messageRow(msg));
		}
		JSONObject datas = obj();
		datas.put("list", list);
		reply.datas = datas;
		return reply;
	}

	/** A message the chat page's send_msg hands over: kept for the other user and the history. */
	private Reply chatSend(Request r, JSONObject m) {
		if (chatUser(r.get("t_id")) == null || empty(r.get("t_msg"))) {
			return Reply.error("消息发送失败");
		}
		JSONObject msg = obj();
		msg.put("m_id", s.newId());
		msg.put("f_id", m.getString("member_id"));
		msg.put("t_id", r.get("t_id"));
		msg.put("t_msg", r.get("t_msg"));
		msg.put("add_time", String.valueOf(Store.now()));
		msg.put("read", false);
		s.chatMsgs.add(msg);
		return Reply.datas(messageRow(msg));
	}

	/** The member's unread messages, keyed by message id, as the chat page hands them over. */
	private String unreadMessages(JSONObject m) {
		JSONObject msgs = obj();
		if (m != null) {
			for (JSONObject msg : s.chatMsgs) {
				if (m.getString("member_id").equals(msg.getString("t_id")) && !msg.getBooleanValue("read")) {
					JSONObject row = messageRow(msg);
					row.put("user", row.getString("avatar"));
					row.put("add_time", dateTime(msg.getLongValue("add_time")));
					msgs.put(msg.getString("m_id"), row);
				}
			}
		}
		return msgs.toJSONString();
	}

	// ---- addresses ----

	private JSONObject addressRow(JSONObject a) {
		JSONObject row = copy(a);
		row.remove("member_id");
		return row;
	}

	private List<JSONObject> addresses(JSONObject m) {
		return Store.filter(s.addresses, "member_id", m.getString("member_id"));
	}

	private JSONObject ownAddress(JSONObject m, String addressId) {
		for (JSONObject a : addresses(m)) {
			if (a.getString("address_id").equals(addressId)) {
				return a;
			}
		}
		return null;
	}

	private Reply addressList(JSONObject m) {
		JSONArray list = new JSONArray();
		for (JSONObject a : addresses(m)) {
			list.add(addressRow(a));
		}
		JSONObject datas = obj();
		datas.put("address_list", list);
		return Reply.datas(datas);
	}

	private Reply addressDel(Request r, JSONObject m) {
		JSONObject a = ownAddress(m, r.get("address_id"));
		if (a == null) {
			return Reply.error("地址不存在");
		}
		s.addresses.remove(a);
		List<JSONObject> left = addresses(m);
		if ("1".equals(a.getString("is_default")) && !left.isEmpty()) {
			left.get(0).put("is_default", "1");
		}
		return Reply.ok();
	}

	private Reply addressSetDefault(Request r, JSONObject m) {
		JSONObject a = ownAddress(m, r.get("address_id"));
		if (a == null) {
			return Reply.error("地址不存在");
		}
		for (JSONObject other : addresses(m)) {
			other.put("is_default", "0");
		}
		a.put("is_default", "1");
		return Reply.ok();
	}

	private Reply addressSave(Request r, JSONObject m, JSONObject a) {
		if (empty(r.get("true_name"))) {
			return Reply.error("请填写收货人");
		}
		if (empty(r.get("address"))) {
			return Reply.error("请填写详细地址");
		}
		JSONObject area = Store.find(s.areas, "area_id", r.get("area_id"));
		JSONObject city = Store.find(s.areas, "area_id", r.get("city_id"));
		if (area == null || city == null) {
			return Reply.error("请选择所在地区");
		}
		if (empty(r.get("mob_phone")) && empty(r.get("tel_phone"))) {
			return Reply.error("请填写联系电话");
		}
		boolean added = a == null;
		if (added) {
			a = obj();
			a.put("address_id", s.newId());
			a.put("member_id", m.getString("member_id"));
		}
		a.put("true_name", r.get("true_name"));
		a.put("area_id", area.getString("area_id"));
		a.put("city_id", city.getString("area_id"));
		a.put("area_info", r.get("area_info"));
		a.put("address", r.get("address"));
		a.put("mob_phone", r.get("mob_phone"));
		a.put("tel_phone", r.get("tel_phone"));
		if (!added) {
			return Reply.ok();
		}
		a.put("is_default", addresses(m).isEmpty() ? "1" : "0");
		s.addresses.add(a);
		JSONObject datas = obj();
		datas.put("address_id", a.getString("address_id"));
		return Reply.datas(datas);
	}

	private Reply addressEdit(Request r, JSONObject m) {
		JSONObject a = ownAddress(m, r.get("address_id"));
		if (a == null) {
			return Reply.error("地址不存在");
		}
		return addressSave(r, m, a);
	}

	private Reply areaList(Request r) {
		String parent = empty(r.get("area_id")) ? "0" : r.get("area_id");
		JSONArray list = new JSONArray();
		for (JSONObject a : Store.filter(s.areas, "parent", parent)) {
			JSONObject row = obj();
			row.put("area_id", a.getString("area_id"));
			row.put("area_name", a.getString("area_name"));
			list.add(row);
		}
		JSONObject datas = obj();
		datas.put("area_list", list);
		return Reply.datas(datas);
	}

	// ---- cart ----

	private String upperLimit(JSONObject g) {
		return g.containsKey("upper_limit") ? g.getString("upper_limit") : "0";
	}

	private JSONObject cartRow(String cartId, JSONObject g, int num, String price) {
		JSONObject store = s.store(s.storeId(g));
		JSONObject row = obj();
		row.put("cart_id", cartId);
		row.put("goods_id", g.getString("goods_id"));
		row.put("goods_name", g.getString("goods_name"));
		row.put("goods_price", price);
		row.put("goods_marketprice", g.getString("goods_marketprice"));
		row.put("goods_num", String.valueOf(num));
		row.put("goods_image_url", s.imageUrl(g, 1));
		row.put("store_id", store.getString("store_id"));
		row.put("store_name", store.getString("store_name"));
		row.put("goods_storage", g.getString("goods_storage"));
		row.put("upper_limit", upperLimit(g));
		row.put("spec_info", s.specInfo(g));
		row.put("ding_flag", String.valueOf(s.isDing(g)));
		row.put("xianshi_flag", String.valueOf(g.getString("promotion_price") != null));
		row.put("premiums", "false");
		return row;
	}

	private String checkQuantity(JSONObject g, int num) {
		if (num < 1) {
			return "购买数量不正确";
		}
		if (num > g.getIntValue("goods_storage")) {
			return "库存不足，库存" + g.getIntValue("goods_storage") + "件";
		}
		int limit = Integer.parseInt(upperLimit(g));
		if (limit > 0 && num > limit) {
			return "限购" + limit + "件";
		}
		return null;
	}

	private JSONObject ownCart(JSONObject m, String cartId) {
		for (JSONObject c : Store.filter(s.carts, "member_id", m.getString("member_id"))) {
			if (c.getString("cart_id").equals(cartId)) {
				return c;
			}
		}
		return null;
	}

	private Reply cartAdd(Request r, JSONObject m) {
		JSONObject g = s.goods(r.get("goods_id"));
		if (g == null) {
			return Reply.error("商品不存在");
		}
		int quantity = r.getInt("quantity", 1);
		if (quantity < 1) {
			return Reply.error("购买数量不正确");
		}
		JSONObject row = null;
		for (JSONObject c : Store.filter(s.carts, "member_id", m.getString("member_id"))) {
			if (c.getString("goods_id").equals(g.getString("goods_id"))) {
				row = c;
			}
		}
		int num = quantity + (row == null ? 0 : row.getIntValue("goods_num"));
		String error = checkQuantity(g, num);
		if (error != null) {
			return Reply.error(error);
		}
		if (row == null) {
			row = obj();
			row.put("cart_id", s.newId());
			row.put("member_id", m.getString("member_id"));
			row.put("goods_id", g.getString("goods_id"));
			s.carts.add(row);
		}
		row.put("goods_num", num);
		return Reply.ok();
	}

	private Reply cartList(JSONObject m) {
		JSONArray list = new JSONArray();
		for (JSONObject c : Store.filter(s.carts, "member_id", m.getString("member_id"))) {
			JSONObject g = s.goods(c.getString("goods_id"));
			list.add(cartRow(c.getString("cart_id"), g, c.getIntValue("goods_num"), s.price(g)));
		}
		JSONObject datas = obj();
		datas.put("cart_list", list);
		return Reply.datas(datas);
	}

	private Reply cartEditQuantity(Request r, JSONObject m) {
		JSONObject c = ownCart(m, r.get("cart_id"));
		if (c == null) {
			return Reply.error("购物车中没有该商品");
		}
		JSONObject g = s.goods(c.getString("goods_id"));
		int quantity = r.getInt("quantity", 0);
		String error = checkQuantity(g, quantity);
		if (error != null) {
			return Reply.error(error);
		}
		c.put("goods_num", quantity);
		JSONObject datas = obj();
		datas.put("quantity", String.valueOf(quantity));
		datas.put("goods_price", s.price(g));
		datas.put("total_price", Store.money(Store.money(s.price(g)).multiply(new BigDecimal(quantity))));
		datas.put("upper_limit", upperLimit(g));
		datas.put("goods_storage", g.getString("goods_storage"));
		return Reply.datas(datas);
	}

	private Reply cartDel(Request r, JSONObject m) {
		int removed = 0;
		for (String id : r.get("cart_id").split(",")) {
			JSONObject c = ownCart(m, id.trim());
			if (c != null) {
				s.carts.remove(c);
				removed++;
			}
		}
		return removed == 0 ? Reply.error("购物车中没有该商品") : Reply.ok();
	}

	// ---- buying ----

	/** One line of a purchase: what the cart row or the goods holds, and how many. */
	static final class Line {
		JSONObject g;
		int num;
		String cartId = "";
		String price;
	}

	/** cart_id is "id|num,..." of cart rows (ifcart=1) or of goods. */
	private List<Line> lines(Request r, JSONObject m) {
		List<Line> lines = new ArrayList<Line>();
		boolean fromCart = "1".equals(r.get("ifcart"));
		for (String part : r.get("cart_id").split(",")) {
			String[] idNum = part.trim().split("\\|");
			if (idNum[0].length() == 0) {
				continue;
			}
			Line line = new Line();
			if (fromCart) {
				JSONObject c = ownCart(m, idNum[0]);
				if (c == null) {
					continue;
				}
				line.cartId = c.getString("cart_id");
				line.g = s.goods(c.getString("goods_id"));
				line.num = c.getIntValue("goods_num");
			} else {
				line.g = s.goods(idNum[0]);
				line.num = 1;
			}
			if (line.g == null) {
				continue;
			}
			if (idNum.length > 1) {
				try {
					line.num = Integer.parseInt(idNum[1]);
				} catch (NumberFormatException e) {
					// keep the number the cart holds
				}
			}
			line.price = !empty(r.get("ding_price")) && s.isDing(line.g)
					? line.g.getJSONObject("ding").getString("ding_price") : s.price(line.g);
			lines.add(line);
		}
		return lines;
	}

	private Map<String, List<Line>> byStore(List<Line> lines) {
		Map<String, List<Line>> stores = new LinkedHashMap<String, List<Line>>();
		for (Line line : lines) {
			String storeId = s.storeId(line.g);
			if (!stores.containsKey(storeId)) {
				stores.put(storeId, new ArrayList<Line>());
			}
			stores.get(storeId).add(line);
		}
		return stores;
	}

	private static BigDecimal total(List<Line> lines) {
		BigDecimal total = BigDecimal.ZERO;
		for (Line line : lines) {
			if (line.num <= line.g.getIntValue("goods_storage")) {
				total = total.add(Store.money(line.price).multiply(new BigDecimal(line.num)));
			}
		}
		return total;
	}

	private boolean voucherUsable(JSONObject v, JSONObject m, String storeId, BigDecimal storeTotal) {
		return m.getString("member_id").equals(v.getString("member_id"))
				&& storeId.equals(v.getString("store_id"))
				&& "1".equals(v.getString("voucher_state"))
				&& v.getLongValue("voucher_end_date") > Store.now()
				&& storeTotal.compareTo(Store.money(v.getString("voucher_limit"))) >= 0;
	}

	private JSONObject defaultAddress(JSONObject m) {
		List<JSONObject> list = addresses(m);
		for (JSONObject a : list) {
			if ("1".equals(a.getString("is_default"))) {
				return a;
			}
		}
		return list.isEmpty() ? null : list.get(0);
	}

	private Reply buyStep1(Request r, JSONObject m) {
		Map<String, List<Line>> stores = byStore(lines(r, m));
		JSONObject storeCartList = obj();
		StringBuilder freight = new StringBuilder();
		boolean offpay = true;
		for (Map.Entry<String, List<Line>> e : stores.entrySet()) {
			JSONObject store = s.store(e.getKey());
			BigDecimal total = total(e.getValue());
			JSONArray goodsList = new JSONArray();
			for (Line line : e.getValue()) {
				int num = line.num <= line.g.getIntValue("goods_storage") ? line.num : 0;
				JSONObject row = cartRow(line.cartId, line.g, num, line.price);
				row.put("goods_total", Store.money(Store.money(line.price).multiply(new BigDecimal(num))));
				goodsList.add(row);
			}
			Object vouchers = new JSONArray();
			JSONObject usable = obj();
			for (JSONObject v : s.vouchers) {
				if (voucherUsable(v, m, e.getKey(), total)) {
					JSONObject row = obj();
					row.put("voucher_t_id", v.getString("voucher_t_id"));
					row.put("store_id", e.getKey());
					row.put("voucher_price", v.getString("voucher_price"));
					row.put("voucher_title", v.getString("voucher_title"));
					row.put("desc", v.getString("voucher_title"));
					usable.put(v.getString("voucher_t_id"), row);
				}
			}
			if (!usable.isEmpty()) {
				vouchers = usable;
			}
			Object rule = mansong(store);
			JSONObject storeCart = obj();
			storeCart.put("store_name", store.getString("store_name"));
			storeCart.put("store_goods_total", Store.money(total));
			storeCart.put("goods_list", goodsList);
			storeCart.put("store_mansong_rule_list", rule instanceof JSONObject ? rule : null);
			storeCart.put("store_voucher_list", vouchers);
			storeCartList.put(e.getKey(), storeCart);
			if (freight.length() > 0) {
				freight.append(';');
			}
			freight.append(e.getKey()).append(':').append(Store.money(total));
			offpay = offpay && store.getBooleanValue("offpay");
		}
		JSONObject invoice = Store.find(s.invoices, "member_id", m.getString("member_id"));
		Object invInfo = "";
		if (invoice != null) {
			JSONObject inv = obj();
			inv.put("inv_id", invoice.getString("inv_id"));
			inv.put("content", invoice.getString("inv_title") + " " + invoice.getString("inv_content"));
			invInfo = inv;
		}
		JSONObject address = defaultAddress(m);
		JSONObject datas = obj();
		datas.put("store_cart_list", storeCartList.isEmpty() ? new JSONArray() : storeCartList);
		datas.put("freight_hash", encode(freight.toString()));
		datas.put("vat_hash", encode("vat:" + m.getString("member_id")));
		datas.put("ifshow_offpay", String.valueOf(offpay));
		datas.put("inv_info", invInfo);
		datas.put("available_hb_balance", m.getString("available_hb_balance"));
		datas.put("available_predeposit", m.getString("available_predeposit"));
		datas.put("available_rc_balance", m.getString("available_rc_balance"));
		datas.put("address_info", address == null ? "" : addressRow(address));
		return Reply.datas(datas);
	}

	private String freight(JSONObject store, BigDecimal total) {
		if (total.compareTo(Store.money(store.getString("free_freight"))) >= 0) {
			return "0.00";
		}
		return store.getString("freight");
	}

	private boolean offpayAllowed(JSONObject store, String cityId) {
		JSONArray cities = store.getJSONArray("offpay_cities");
		return store.getBooleanValue("offpay") && cities != null && cities.contains(cityId);
	}

	private Reply changeAddress(Request r) {
		String hash = decode(r.get("freight_hash"));
		if (hash == null) {
			return Reply.error("参数错误");
		}
		String cityId = r.get("city_id");
		JSONObject content = obj();
		StringBuilder batch = new StringBuilder();
		boolean allow = true;
		for (String part : hash.split(";")) {
			String[] storeTotal = part.split(":");
			if (storeTotal.length < 2) {
				continue;
			}
			JSONObject store = s.store(storeTotal[0]);
			content.put(storeTotal[0], freight(store, Store.money(storeTotal[1])));
			boolean storeAllow = offpayAllowed(store, cityId);
			allow = allow && storeAllow;
			batch.append(storeTotal[0]).append(':').append(storeAllow ? "1" : "0").append(';');
		}
		JSONObject datas = obj();
		datas.put("state", "success");
		datas.put("allow_offpay", allow ? "1" : "0");
		datas.put("content", content);
		datas.put("offpay_hash", encode("offpay:" + (allow ? "1" : "0") + ":" + cityId));
		datas.put("offpay_hash_batch", encode(batch.toString()));
		return Reply.datas(datas);
	}

	private Reply checkPassword(Request r, JSONObject m) {
		if (empty(m.getString("paypwd"))) {
			return Reply.error("支付密码还未设定，请先设定");
		}
		if (!m.getString("paypwd").equals(r.get("password"))) {
			return Reply.error("支付密码错误");
		}
		return Reply.ok();
	}

	private static String stateDesc(String state) {
		switch (state) {
		case "0": return "已取消";
		case "10": return "待付款";
		case "20": return "待发货";
		case "30": return "待收货";
		case "40": return "已完成";
		default: return "";
		}
	}

	private String newSn(String prefix) {
		return prefix + Store.now() + s.newId();
	}

	private Reply buyStep2(Request r, JSONObject m) {
		List<Line> lines = lines(r, m);
		if (lines.isEmpty()) {
			return Reply.error("没有可购买的商品");
		}
		JSONObject address = ownAddress(m, r.get("address_id"));
		if (address == null) {
			return Reply.error("请选择收货地址");
		}
		for (Line line : lines) {
			if (line.num < 1 || line.num > line.g.getIntValue("goods_storage")) {
				return Reply.error(line.g.getString("goods_name") + " 库存不足");
			}
		}
		boolean offline = "offline".equals(r.get("pay_name"));
		if (offline) {
			String hash = decode(r.get("offpay_hash"));
			if (hash == null || !hash.startsWith("offpay:1:")) {
				return Reply.error("该地区不支持货到付款");
			}
		}
		boolean hb = "1".equals(r.get("hbb_pay"));
		boolean pd = "1".equals(r.get("pd_pay"));
		boolean rcb = "1".equals(r.get("rcb_pay"));
		if ((hb || pd || rcb) && (empty(m.getString("paypwd")) || !m.getString("paypwd").equals(r.get("password")))) {
			return Reply.error("支付密码错误");
		}
		// "t_id|store_id|price,..."
		Map<String, String> voucherTIds = new LinkedHashMap<String, String>();
		for (String part : r.get("voucher").split(",")) {
			String[] v = part.split("\\|");
			if (v.length >= 2 && !v[0].equals("0")) {
				voucherTIds.put(v[1], v[0]);
			}
		}
		String paySn = newSn("7");
		List<JSONObject> made = new ArrayList<JSONObject>();
		for (Map.Entry<String, List<Line>> e : byStore(lines).entrySet()) {
			JSONObject store = s.store(e.getKey());
			List<Line> physical = new ArrayList<Line>();
			for (Line line : e.getValue()) {
				if (s.isVirtual(line.g)) {
					makeVrOrder(m, line);
				} else {
					physical.add(line);
				}
			}
			if (physical.isEmpty()) {
				continue;
			}
			BigDecimal goodsAmount = total(physical);
			BigDecimal amount = goodsAmount.add(Store.money(freight(store, goodsAmount)));
			JSONObject rule = store.getJSONObject("mansong");
			if (rule != null && goodsAmount.compareTo(Store.money(rule.getString("price"))) >= 0) {
				amount = amount.subtract(Store.money(rule.getString("discount")));
			}
			String voucherId = "";
			String tId = voucherTIds.get(e.getKey());
			if (tId != null) {
				for (JSONObject v : s.vouchers) {
					if (tId.equals(v.getString("voucher_t_id")) && voucherUsable(v, m, e.getKey(), goodsAmount)) {
						v.put("voucher_state", "2");
						voucherId = v.getString("voucher_id");
						amount = amount.subtract(Store.money(v.getString("voucher_price")));
						break;
					}
				}
			}
			if (amount.signum() < 0) {
				amount = BigDecimal.ZERO;
			}
			JSONArray orderGoods = new JSONArray();
			for (Line line : physical) {
				orderGoods.add(s.orderGoodsRow(line.g, line.num, line.price));
				line.g.put("goods_storage", line.g.getIntValue("goods_storage") - line.num);
				line.g.put("goods_salenum", line.g.getIntValue("goods_salenum") + line.num);
			}
			JSONObject order = obj();
			order.put("order_id", s.newId());
			order.put("order_sn", newSn("8"));
			order.put("pay_sn", paySn);
			order.put("member_id", m.getString("member_id"));
			order.put("store_id", e.getKey());
			order.put("address_id", address.getString("address_id"));
			order.put("add_time", String.valueOf(Store.now()));
			order.put("payment_code", offline ? "offline" : "online");
			order.put("order_state", offline ? "20" : "10");
			order.put("evaluation_state", "0");
			order.put("order_goods", orderGoods);
			order.put("goods_amount", Store.money(goodsAmount));
			order.put("shipping_fee", freight(store, goodsAmount));
			order.put("order_amount", Store.money(amount));
			order.put("pay_amount", offline ? "0.00" : Store.money(amount));
			order.put("invoice_id", r.get("invoice_id"));
			order.put("voucher_id", voucherId);
			s.snapshotAddress(order, address);
			s.orders.add(order);
			made.add(order);
		}
		if (!offline) {
			payFromBalances(m, made, hb, pd, rcb);
		}
		if ("1".equals(r.get("ifcart"))) {
			for (Line line : lines) {
				s.carts.remove(ownCart(m, line.cartId));
			}
		}
		JSONObject datas = obj();
		datas.put("pay_sn", paySn);
		return Reply.datas(datas);
	}

	/** Red packets, then pre-deposit, then card balance pay what they can; a fully paid order is state 20. */
	private void payFromBalances(JSONObject m, List<JSONObject> orders, boolean hb, boolean pd, boolean rcb) {
		String[] fields = {"available_hb_balance", "available_predeposit", "available_rc_balance"};
		boolean[] use = {hb, pd, rcb};
		for (JSONObject order : orders) {
			JSONObject used = obj();
			BigDecimal due = Store.money(order.getString("pay_amount"));
			for (int i = 0; i < fields.length; i++) {
				BigDecimal balance = Store.money(m.getString(fields[i]));
				if (!use[i] || due.signum() == 0 || balance.signum() == 0) {
					continue;
				}
				BigDecimal take = balance.min(due);
				m.put(fields[i], Store.money(balance.subtract(take)));
				due = due.subtract(take);
				used.put(fields[i], Store.money(take));
			}
			order.put("balance_used", used);
			order.put("pay_amount", Store.money(due));
			if (due.signum() == 0) {
				order.put("order_state", "20");
			}
		}
	}

	private void makeVrOrder(JSONObject m, Line line) {
		JSONObject o = obj();
		o.put("order_id", s.newId());
		o.put("order_sn", newSn("9"));
		o.put("member_id", m.getString("member_id"));
		o.put("store_id", s.storeId(line.g));
		o.put("goods_id", line.g.getString("goods_id"));
		o.put("goods_num", line.num);
		o.put("goods_price", line.price);
		o.put("order_state", "10");
		o.put("add_time", String.valueOf(Store.now()));
		o.put("codes", new JSONArray());
		o.put("vr_indate", String.valueOf(Store.now() + 30L * 24 * 3600));
		line.g.put("goods_storage", line.g.getIntValue("goods_storage") - line.num);
		s.vrOrders.add(o);
	}

	/** The e-code order of VirtualBuyStep1Activity: one goods, how many, and the phone the codes go to. */
	private Reply vrBuyStep2(Request r, JSONObject m) {
		Line line = new Line();
		line.g = s.goods(r.get("goods_id"));
		if (line.g == null || !s.isVirtual(line.g)) {
			return Reply.error("商品不存在");
		}
		line.num = r.getInt("quantity", 0);
		String error = checkQuantity(line.g, line.num);
		if (error != null) {
			return Reply.error(error);
		}
		if (empty(r.get("buyer_phone")) || !isMobile(r.get("buyer_phone"))) {
			return Reply.error("请输入正确的手机号");
		}
		line.price = !empty(r.get("ding_price")) && s.isDing(line.g)
				? line.g.getJSONObject("ding").getString("ding_price") : s.price(line.g);
		makeVrOrder(m, line);
		JSONObject o = s.vrOrders.get(s.vrOrders.size() - 1);
		o.put("pay_sn", newSn("7"));
		o.put("buyer_phone", r.get("buyer_phone"));
		JSONObject datas = obj();
		datas.put("pay_sn", o.getString("pay_sn"));
		datas.put("order_sn", o.getString("order_sn"));
		return Reply.datas(datas);
	}

	// ---- payment ----

	private Reply paymentList() {
		JSONObject datas = obj();
		datas.put("payment_list", s.data.getJSONArray("payments"));
		return Reply.datas(datas);
	}

	private List<JSONObject> unpaidOrders(JSONObject m, String paySn) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		if (m == null) {
			return result;
		}
		for (JSONObject o : Store.filter(s.orders, "pay_sn", paySn)) {
			if (m.getString("member_id").equals(o.getString("member_id")) && "10".equals(o.getString("order_state"))) {
				result.add(o);
			}
		}
		// an e-code order made by member_vr_buy is paid at the same cashier
		for (JSONObject o : Store.filter(s.vrOrders, "pay_sn", paySn)) {
			if (m.getString("member_id").equals(o.getString("member_id")) && "10".equals(o.getString("order_state"))) {
				JSONObject row = obj();
				row.put("order_sn", o.getString("order_sn"));
				row.put("pay_amount", Store.money(Store.money(o.getString("goods_price")).multiply(new BigDecimal(o.getIntValue("goods_num")))));
				result.add(row);
			}
		}
		return result;
	}

	/** The e-code order of that number while it waits for payment, as the payment page lists it. */
	private List<JSONObject> unpaidVrOrders(JSONObject m, String orderSn) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		if (m == null) {
			return result;
		}
		for (JSONObject o : Store.filter(s.vrOrders, "order_sn", orderSn)) {
			if (m.getString("member_id").equals(o.getString("member_id")) && "10".equals(o.getString("order_state"))) {
				JSONObject row = obj();
				row.put("order_sn", orderSn);
				String price = o.containsKey("goods_price") ? o.getString("goods_price") : s.price(s.goods(o.getString("goods_id")));
				row.put("pay_amount", Store.money(Store.money(price).multiply(new BigDecimal(o.getIntValue("goods_num")))));
				result.add(row);
			}
		}
		return result;
	}

	private Reply wxAppPay(Request r, JSONObject m) {
		List<JSONObject> unpaid = unpaidOrders(m, r.get("pay_sn"));
		if (unpaid.isEmpty()) {
			return Reply.error("该订单不需要支付");
		}
		JSONObject datas = obj();
		// The appid and partnerid are fixed, and prepayid is only "wx" plus pay_sn. A real WeChat
		// app payment takes the first two from the merchant's WeChat Pay account and the prepayid
		// from WeChat's unified-order reply. WeChat also checks sign as an MD5 of the sorted
		// key=value fields plus the API key, not of this JSON text, so the WeChat SDK will not
		// accept these values.
		datas.put("appid", "wx0000000000000000");
		datas.put("noncestr", md5(String.valueOf(random.nextLong())).substring(0, 16));
		datas.put("package", "Sign=WXPay");
		datas.put("partnerid", "1900000000");
		datas.put("prepayid", "wx" + r.get("pay_sn"));
		datas.put("timestamp", String.valueOf(Store.now()));
		datas.put("sign", md5(datas.toJSONString()).toUpperCase());
		return Reply.datas(datas);
	}

	// ---- orders ----

	private JSONObject refundOf(JSONObject order) {
		return Store.find(s.refunds, "order_id", order.getString("order_id"));
	}

	private JSONObject orderRow(JSONObject o) {
		String state = o.getString("order_state");
		JSONObject refund = refundOf(o);
		JSONObject store = s.store(o.getString("store_id"));
		JSONObject row = obj();
		row.put("order_id", o.getString("order_id"));
		row.put("order_sn", o.getString("order_sn"));
		row.put("pay_sn", o.getString("pay_sn"));
		row.put("store_id", store.getString("store_id"));
		row.put("store_name", store.getString("store_name"));
		row.put("add_time", o.getString("add_time"));
		row.put("payment_code", o.getString("payment_code"));
		row.put("goods_amount", o.getString("goods_amount"));
		row.put("order_amount", o.getString("order_amount"));
		row.put("shipping_fee", o.getString("shipping_fee"));
		row.put("pay_amount", "10".equals(state) ? o.getString("pay_amount") : "0.00");
		row.put("order_state", state);
		row.put("state_desc", stateDesc(state));
		row.put("evaluation_state", o.getString("evaluation_state"));
		row.put("if_cancel", String.valueOf("10".equals(state) || ("20".equals(state) && "offline".equals(o.getString("payment_code")))));
		row.put("if_receive", String.valueOf("30".equals(state)));
		row.put("if_lock", String.valueOf(refund != null && !"3".equals(refund.getString("refund_state"))));
		row.put("if_deliver", String.valueOf(o.getJSONArray("deliver_info") != null));
		row.put("has_refund", String.valueOf(refund != null));
		row.put("refund_state", refund == null ? "0" : refund.getString("refund_state"));
		row.put("extend_order_goods", o.getJSONArray("order_goods"));
		return row;
	}

	private boolean stateMatches(JSONObject o, String stateType) {
		String state = o.getString("order_state");
		switch (stateType) {
		case "state_new": return "10".equals(state);
		case "state_pay": return "20".equals(state);
		case "state_send": return "30".equals(state);
		case "state_noeval": return "40".equals(state) && "0".equals(o.getString("evaluation_state"));
		default: return true;
		}
	}

	/** Not in the app's first commit: the order list screens (OrderListActivity and its copy) need it. */
	private Reply orderList(Request r, JSONObject m) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : Store.filter(s.orders, "member_id", m.getString("member_id"))) {
			if (!o.getBooleanValue("hidden") && stateMatches(o, r.get("state_type"))) {
				found.add(o);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int c = Long.compare(b.getLongValue("add_time"), a.getLongValue("add_time"));
				return c != 0 ? c : Integer.compare(b.getIntValue("order_id"), a.getIntValue("order_id"));
			}
		});
		Map<String, List<JSONObject>> groups = new LinkedHashMap<String, List<JSONObject>>();
		for (JSONObject o : found) {
			if (!groups.containsKey(o.getString("pay_sn"))) {
				groups.put(o.getString("pay_sn"), new ArrayList<JSONObject>());
			}
			groups.get(o.getString("pay_sn")).add(o);
		}
		Reply reply = new Reply();
		JSONArray list = new JSONArray();
		for (List<JSONObject> group : page(new ArrayList<List<JSONObject>>(groups.values()), r, reply)) {
			BigDecimal pay = BigDecimal.ZERO;
			BigDecimal amount = BigDecimal.ZERO;
			JSONArray orders = new JSONArray();
			for (JSONObject o : group) {
				JSONObject row = orderRow(o);
				pay = pay.add(Store.money(row.getString("pay_amount")));
				amount = amount.add(Store.money(row.getString("order_amount")));
				orders.add(row);
			}
			JSONObject row = obj();
			row.put("pay_sn", group.get(0).getString("pay_sn"));
			row.put("add_time", group.get(0).getString("add_time"));
			row.put("pay_amount", pay.signum() == 0 ? "0" : Store.money(pay));
			row.put("order_amount", Store.money(amount));
			row.put("order_list", orders);
			list.add(row);
		}
		JSONObject datas = obj();
		datas.put("order_group_list", list);
		reply.datas = datas;
		return reply;
	}

	private JSONObject ownOrder(JSONObject m, String orderId) {
		JSONObject o = Store.find(s.orders, "order_id", orderId);
		return o != null && m.getString("member_id").equals(o.getString("member_id")) && !o.getBooleanValue("hidden") ? o : null;
	}

	private Reply orderCancel(Request r, JSONObject m) {
		JSONObject o = ownOrder(m, r.get("order_id"));
		if (o == null || !"true".equals(orderRow(o).getString("if_cancel"))) {
			return Reply.error("该订单不能取消");
		}
		o.put("order_state", "0");
		JSONArray lines = o.getJSONArray("order_goods");
		for (int i = 0; i < lines.size(); i++) {
			JSONObject g = s.goods(lines.getJSONObject(i).getString("goods_id"));
			int num = lines.getJSONObject(i).getIntValue("goods_num");
			g.put("goods_storage", g.getIntValue("goods_storage") + num);
			g.put("goods_salenum", g.getIntValue("goods_salenum") - num);
		}
		JSONObject voucher = Store.find(s.vouchers, "voucher_id", o.getString("voucher_id"));
		if (voucher != null) {
			voucher.put("voucher_state", "1");
		}
		JSONObject used = o.getJSONObject("balance_used");
		if (used != null) {
			for (String field : used.keySet()) {
				m.put(field, Store.money(Store.money(m.getString(field)).add(Store.money(used.getString(field)))));
			}
			o.remove("balance_used");
		}
		return Reply.ok();
	}

	private Reply orderHidden(Request r, JSONObject m) {
		JSONObject o = ownOrder(m, r.get("order_id"));
		if (o == null || !("0".equals(o.getString("order_state")) || "40".equals(o.getString("order_state")))) {
			return Reply.error("该订单不能删除");
		}
		o.put("hidden", true);
		return Reply.ok();
	}

	private Reply orderReceive(Request r, JSONObject m) {
		JSONObject o = ownOrder(m, r.get("order_id"));
		if (o == null || !"30".equals(o.getString("order_state"))) {
			return Reply.error("该订单不能确认收货");
		}
		o.put("order_state", "40");
		o.put("finnshed_time", String.valueOf(Store.now()));
		return Reply.ok();
	}

	private Reply searchDeliver(Request r, JSONObject m) {
		JSONObject o = ownOrder(m, r.get("order_id"));
		if (o == null || o.getJSONArray("deliver_info") == null) {
			return Reply.error("暂无物流信息");
		}
		JSONObject datas = obj();
		datas.put("express_name", "顺丰速运");
		datas.put("shipping_code", "SF" + o.getString("order_sn"));
		datas.put("deliver_info", o.getJSONArray("deliver_info"));
		return Reply.datas(datas);
	}

	private Reply searchReceiver(Request r, JSONObject m) {
		JSONObject o = ownOrder(m, r.get("order_id"));
		if (o == null || o.getString("reciver_name") == null) {
			return Reply.error("没有收货信息");
		}
		JSONObject datas = obj();
		datas.put("reciver_name", o.getString("reciver_name"));
		datas.put("phone", o.getString("reciver_phone"));
		datas.put("address", o.getString("reciver_address"));
		return Reply.datas(datas);
	}

	// ---- refunds and reviews ----

	private Reply refundInfo(Request r, JSONObject m) {
		JSONObject o = ownOrder(m, r.get("order_id"));
		if (o == null) {
			return Reply.error("订单不存在");
		}
		JSONObject refund = refundOf(o);
		JSONObject datas = obj();
		if (refund == null) {
			datas.put("state", "false");
		} else {
			datas.put("state", "true");
			datas.put("refund", copy(refund));
		}
		return Reply.datas(datas);
	}

	/** Not in the app's first commit: the refund form (OrderListReturnStep2Activity) needs the reasons. */
	private Reply reasonList() {
		JSONArray list = new JSONArray();
		JSONArray reasons = s.data.getJSONArray("refund_reasons");
		for (int i = 0; i < reasons.size(); i++) {
			JSONObject row = obj();
			row.put("reasonid", String.valueOf(i + 1));
			row.put("reasoninfo", reasons.getString(i));
			list.add(row);
		}
		JSONObject datas = obj();
		datas.put("reason_list", list);
		return Reply.datas(datas);
	}

	/** Not in the app's first commit: asks for a refund (refund_type "1") or a return of goods ("2"). */
	private Reply refundAdd(Request r, JSONObject m) {
		JSONObject o = ownOrder(m, r.get("order_id"));
		String state = o == null ? "" : o.getString("order_state");
		if (!(state.equals("20") || state.equals("30") || state.equals("40"))) {
			return Reply.error("该订单不能退款");
		}
		if (refundOf(o) != null) {
			return Reply.error("该订单已申请过退款");
		}
		JSONArray reasons = s.data.getJSONArray("refund_reasons");
		int reason = r.getInt("reason_id", 0);
		if (reason < 1 || reason > reasons.size()) {
			return Reply.error("请选择退款原因");
		}
		BigDecimal amount;
		try {
			amount = empty(r.get("refund_amount")) ? Store.money(o.getString("order_amount")) : new BigDecimal(r.get("refund_amount"));
		} catch (NumberFormatException e) {
			return Reply.error("退款金额不正确");
		}
		if (amount.signum() <= 0 || amount.compareTo(Store.money(o.getString("order_amount"))) > 0) {
			return Reply.error("退款金额不正确");
		}
		JSONObject refund = obj();
		refund.put("refund_id", s.newId());
		refund.put("refund_sn", newSn("6"));
		refund.put("order_id", o.getString("order_id"));
		refund.put("order_sn", o.getString("order_sn"));
		refund.put("refund_type", r.get("refund_type"));
		refund.put("goods_id", r.get("goods_id"));
		refund.put("refund_amount", Store.money(amount));
		refund.put("reason_id", String.valueOf(reason));
		refund.put("reason_info", reasons.getString(reason - 1));
		refund.put("buyer_message", r.get("buyer_message"));
		refund.put("add_time", String.valueOf(Store.now()));
		refund.put("refund_state", "1");
		refund.put("seller_state", "1");
		refund.put("state_desc", "待审核");
		s.refunds.add(refund);
		return Reply.ok();
	}

	private Reply evaluate(Request r, JSONObject m) {
		JSONObject o = ownOrder(m, r.get("order_id"));
		if (o == null || !"40".equals(o.getString("order_state")) || !"0".equals(o.getString("evaluation_state"))) {
			return Reply.error("该订单不能评价");
		}
		JSONArray lines = o.getJSONArray("order_goods");
		Pattern digit = Pattern.compile("[1-5]");
		for (int i = 0; i < lines.size(); i++) {
			String goodsId = lines.getJSONObject(i).getString("goods_id");
			Matcher score = digit.matcher(r.get("goods[" + goodsId + "][score]"));
			String comment = r.get("goods[" + goodsId + "][comment]");
			JSONObject c = obj();
			c.put("geval_id", s.newId());
			c.put("goods_id", goodsId);
			c.put("member_name", m.getString("member_name"));
			c.put("scores", score.find() ? score.group() : "5");
			c.put("content", empty(comment) ? "好评！" : comment);
			c.put("add_time", String.valueOf(Store.now()));
			s.comments.add(c);
		}
		o.put("evaluation_state", "1");
		return Reply.ok();
	}

	// ---- virtual orders ----

	private JSONObject ownVrOrder(JSONObject m, String orderId) {
		JSONObject o = Store.find(s.vrOrders, "order_id", orderId);
		return o != null && m.getString("member_id").equals(o.getString("member_id")) ? o : null;
	}

	private Reply vrOrderList(Request r, JSONObject m) {
		List<JSONObject> found = Store.filter(s.vrOrders, "member_id", m.getString("member_id"));
		Collections.reverse(found);
		Reply reply = new Reply();
		JSONArray list = new JSONArray();
		for (JSONObject o : page(found, r, reply)) {
			JSONObject g = s.goods(o.getString("goods_id"));
			String price = o.containsKey("goods_price") ? o.getString("goods_price") : s.price(g);
			JSONObject row = obj();
			row.put("order_id", o.getString("order_id"));
			row.put("order_sn", o.getString("order_sn"));
			row.put("store_id", o.getString("store_id"));
			row.put("store_name", s.store(o.getString("store_id")).getString("store_name"));
			row.put("goods_id", g.getString("goods_id"));
			row.put("goods_name", g.getString("goods_name"));
			row.put("goods_price", price);
			row.put("goods_num", o.getString("goods_num"));
			row.put("order_amount", Store.money(Store.money(price).multiply(new BigDecimal(o.getIntValue("goods_num")))));
			row.put("order_state", o.getString("order_state"));
			row.put("state_desc", "20".equals(o.getString("order_state")) ? "已支付" : stateDesc(o.getString("order_state")));
			row.put("add_time", o.getString("add_time"));
			row.put("goods_image_url", s.imageUrl(g, 1));
			list.add(row);
		}
		JSONObject datas = obj();
		datas.put("order_list", list);
		reply.datas = datas;
		return reply;
	}

	private Reply vrCodeList(Request r, JSONObject m) {
		JSONObject o = ownVrOrder(m, r.get("order_id"));
		if (o == null) {
			return Reply.error("订单不存在");
		}
		if (!"20".equals(o.getString("order_state")) && !"40".equals(o.getString("order_state"))) {
			return Reply.error("订单未支付，没有兑换码");
		}
		JSONArray list = new JSONArray();
		JSONArray codes = o.getJSONArray("codes");
		for (int i = 0; i < codes.size(); i++) {
			JSONObject row = obj();
			row.put("vr_code", codes.getString(i));
			row.put("vr_indate", o.getString("vr_indate"));
			list.add(row);
		}
		JSONObject datas = obj();
		datas.put("code_list", list);
		return Reply.datas(datas);
	}

	private Reply vrOrderCancel(Request r, JSONObject m) {
		JSONObject o = ownVrOrder(m, r.get("order_id"));
		if (o == null || !"10".equals(o.getString("order_state"))) {
			return Reply.error("该订单不能取消");
		}
		o.put("order_state", "0");
		JSONObject g = s.goods(o.getString("goods_id"));
		g.put("goods_storage", g.getIntValue("goods_storage") + o.getIntValue("goods_num"));
		return Reply.ok();
	}

	// ---- vouchers, red packets ----

	private Reply voucherList(Request r, JSONObject m) {
		String wanted = r.get("voucher_state");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject v : Store.filter(s.vouchers, "member_id", m.getString("member_id"))) {
			String state = v.getString("voucher_state");
			if ("1".equals(state) && v.getLongValue("voucher_end_date") < Store.now()) {
				state = "3";
			}
			if (!empty(wanted) && !wanted.equals(state)) {
				continue;
			}
			JSONObject row = obj();
			row.put("voucher_id", v.getString("voucher_id"));
			row.put("voucher_t_id", v.getString("voucher_t_id"));
			row.put("voucher_title", v.getString("voucher_title"));
			row.put("voucher_desc", v.getString("voucher_title"));
			row.put("voucher_price", v.getString("voucher_price"));
			row.put("voucher_limit", v.getString("voucher_limit"));
			row.put("voucher_state", state);
			row.put("voucher_start_date", v.getString("voucher_start_date"));
			row.put("voucher_end_date", v.getString("voucher_end_date"));
			row.put("store_id", v.getString("store_id"));
			row.put("store_name", s.store(v.getString("store_id")).getString("store_name"));
			found.add(row);
		}
		Reply reply = new Reply();
		JSONObject datas = obj();
		datas.put("voucher_list", page(found, r, reply));
		reply.datas = datas;
		return reply;
	}

	private Reply hongbaoLogList(Request r, JSONObject m) {
		List<JSONObject> found = Store.filter(s.hongbaoLogs, "member_id", m.getString("member_id"));
		Collections.reverse(found);
		Reply reply = new Reply();
		JSONArray list = new JSONArray();
		for (JSONObject l : page(found, r, reply)) {
			// the field names the app's HongbaoList reads
			JSONObject row = obj();
			row.put("hongbao_desc", l.getString("log_desc"));
			row.put("hongbao_amount", l.getString("log_amount"));
			row.put("add_time", l.getString("log_add_time"));
			list.add(row);
		}
		JSONObject balance = obj();
		balance.put("available_hb_balance", m.getString("available_hb_balance"));
		JSONObject datas = obj();
		datas.put("hongbao_log_list", list);
		datas.put("hongbao_balance", balance);
		reply.datas = datas;
		return reply;
	}

	private Reply hongbaoLucky(Request r, JSONObject m) {
		JSONObject h = Store.find(s.hongbao, "prefix", r.get("prefix"));
		JSONObject datas = obj();
		if (h == null) {
			datas.put("status", "1");
			datas.put("msg", "活动不存在");
			return Reply.datas(datas);
		}
		JSONArray drawn = h.getJSONArray("drawn");
		if (drawn == null) {
			drawn = new JSONArray();
			h.put("drawn", drawn);
		}
		if (drawn.contains(m.getString("member_id"))) {
			datas.put("status", "2");
			datas.put("msg", "您已经领取过该红包");
			return Reply.datas(datas);
		}
		if (h.getIntValue("count") <= 0) {
			datas.put("status", "3");
			datas.put("msg", "红包已经领完了");
			return Reply.datas(datas);
		}
		h.put("count", h.getIntValue("count") - 1);
		drawn.add(m.getString("member_id"));
		String denomination = h.getString("denomination");
		m.put("available_hb_balance", Store.money(Store.money(m.getString("available_hb_balance")).add(Store.money(denomination))));
		JSONObject log = obj();
		log.put("log_id", s.newId());
		log.put("member_id", m.getString("member_id"));
		log.put("log_desc", "扫码领取红包");
		log.put("log_amount", denomination);
		log.put("log_add_time", String.valueOf(Store.now()));
		s.hongbaoLogs.add(log);
		datas.put("status", "4");
		datas.put("denomination", denomination);
		datas.put("msg", "领取成功");
		return Reply.datas(datas);
	}

	// ---- invoices, favorites ----

	private Reply invoiceList(JSONObject m) {
		JSONArray list = new JSONArray();
		for (JSONObject i : Store.filter(s.invoices, "member_id", m.getString("member_id"))) {
			JSONObject row = obj();
			row.put("inv_id", i.getString("inv_id"));
			row.put("inv_title", i.getString("inv_title"));
			row.put("inv_content", i.getString("inv_content"));
			list.add(row);
		}
		JSONObject datas = obj();
		datas.put("invoice_list", list);
		return Reply.datas(datas);
	}

	private Reply invoiceContentList() {
		JSONObject datas = obj();
		datas.put("invoice_content_list", s.data.getJSONArray("invoice_contents"));
		return Reply.datas(datas);
	}

	private Reply invoiceAdd(Request r, JSONObject m) {
		String title;
		if ("company".equals(r.get("inv_title_select"))) {
			title = r.get("inv_title");
			if (empty(title)) {
				return Reply.error("请填写发票抬头");
			}
		} else {
			title = "个人";
		}
		if (!s.data.getJSONArray("invoice_contents").contains(r.get("inv_content"))) {
			return Reply.error("请选择发票内容");
		}
		JSONObject i = obj();
		i.put("inv_id", s.newId());
		i.put("member_id", m.getString("member_id"));
		i.put("inv_title", title);
		i.put("inv_content", r.get("inv_content"));
		s.invoices.add(i);
		JSONObject datas = obj();
		datas.put("inv_id", i.getString("inv_id"));
		return Reply.datas(datas);
	}

	private Reply invoiceDel(Request r, JSONObject m) {
		JSONObject i = Store.find(s.invoices, "inv_id", r.get("inv_id"));
		if (i == null || !m.getString("member_id").equals(i.getString("member_id"))) {
			return Reply.error("发票不存在");
		}
		s.invoices.remove(i);
		return Reply.ok();
	}

	private Reply favoritesAdd(Request r, JSONObject m) {
		JSONObject g = s.goods(r.get("goods_id"));
		if (g == null) {
			return Reply.error("商品不存在");
		}
		for (JSONObject f : Store.filter(s.favorites, "member_id", m.getString("member_id"))) {
			if (f.getString("goods_id").equals(g.getString("goods_id"))) {
				return Reply.error("您已经收藏过该商品");
			}
		}
		JSONObject f = obj();
		f.put("fav_id", s.newId());
		f.put("member_id", m.getString("member_id"));
		f.put("goods_id", g.getString("goods_id"));
		f.put("fav_time", String.valueOf(Store.now()));
		s.favorites.add(f);
		return Reply.ok();
	}

	/** Not in the app's first commit: the favorites screen (FavoritesAdapter's activity) needs it. */
	private Reply favoritesList(Request r, JSONObject m) {
		List<JSONObject> found = Store.filter(s.favorites, "member_id", m.getString("member_id"));
		Collections.reverse(found);
		Reply reply = new Reply();
		JSONArray list = new JSONArray();
		for (JSONObject f : page(found, r, reply)) {
			JSONObject g = s.goods(f.getString("goods_id"));
			JSONObject row = obj();
			row.put("fav_id", f.getString("fav_id"));
			row.put("goods_id", g.getString("goods_id"));
			row.put("goods_name", g.getString("goods_name"));
			row.put("goods_price", s.price(g));
			row.put("goods_image_url", s.imageUrl(g, 1));
			row.put("fav_time", f.getString("fav_time"));
			list.add(row);
		}
		JSONObject datas = obj();
		datas.put("favorites_list", list);
		reply.datas = datas;
		return reply;
	}

	/** Not in the app's first commit: removes one of the member's favorites (fav_id). */
	private Reply favoritesDel(Request r, JSONObject m) {
		JSONObject f = Store.find(s.favorites, "fav_id", r.get("fav_id"));
		if (f == null || !m.getString("member_id").equals(f.getString("member_id"))) {
			return Reply.error("收藏不存在");
		}
		s.favorites.remove(f);
		return Reply.ok();
	}

	// ---- account security ----

	private Reply modifyPwdEmail(Request r, JSONObject m) {
		String email = r.get("email");
		if (!empty(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return Reply.error("邮箱格式不正确");
		}
		if (!empty(r.get("new_pwd"))) {
			if (!m.getString("password").equals(r.get("old_pwd"))) {
				return Reply.error("原密码错误");
			}
			m.put("password", r.get("new_pwd"));
		}
		m.put("member_email", email);
		JSONObject datas = obj();
		datas.put("state", "true");
		datas.put("msg", "修改成功");
		return Reply.datas(datas);
	}

	private Reply modifyAvatar(Request r, JSONObject m) {
		byte[] image;
		try {
			// a '+' sent unencoded arrives as a space
			image = Base64.getMimeDecoder().decode(r.get("avatar").replace(' ', '+'));
		} catch (IllegalArgumentException e) {
			image = new byte[0];
		}
		JSONObject datas = obj();
		if (image.length == 0) {
			datas.put("state", "false");
			datas.put("error", "头像上传失败");
			return Reply.datas(datas);
		}
		String path = "avatar/avatar_" + m.getString("member_id") + "_" + s.newId() + ".jpg";
		s.uploads.put("/data/upload/" + path, image);
		m.put("member_avatar", s.image(path));
		datas.put("state", "true");
		datas.put("avatar", s.image(path));
		return Reply.datas(datas);
	}

	/** Not in the app's first commit: sends a code to the member's mobile before the payment password is set (ModifyPasswordActivity). */
	private Reply sendPaypwdCode(JSONObject m) {
		String mobile = m.getString("member_mobile");
		if (!isMobile(mobile == null ? "" : mobile)) {
			return Reply.error("请先绑定手机号");
		}
		JSONObject datas = obj();
		datas.put("state", "true");
		datas.put("md5_verify_code", md5(sendCode(mobile)));
		datas.put("msg", "验证码已发送，请注意查收");
		return Reply.datas(datas);
	}

	/** Not in the app's first commit: sets the payment password (ModifyPasswordActivity), checked by the code sent to the member's mobile. */
	private Reply modifyPaypwd(Request r, JSONObject m) {
		String mobile = m.getString("member_mobile");
		String code = s.codes.get(mobile);
		if (code == null || !code.equals(r.get("verify_code"))) {
			return Reply.error("验证码错误");
		}
		String password = r.get("password");
		if (password.length() < 6) {
			return Reply.error("支付密码至少6位");
		}
		if (!password.equals(r.get("password_confirm"))) {
			return Reply.error("两次输入的支付密码不一致");
		}
		m.put("paypwd", password);
		s.codes.remove(mobile);
		return Reply.ok();
	}

	// ---- articles ----

	private List<JSONObject> pingeNewestFirst() {
		List<JSONObject> list = new ArrayList<JSONObject>(s.pinge);
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.getString("pinge_add_datetime").compareTo(a.getString("pinge_add_datetime"));
			}
		});
		return list;
	}

	private JSONObject pingeRow(JSONObject p) {
		JSONObject row = obj();
		row.put("pinge_id", p.getString("pinge_id"));
		row.put("pinge_desc", p.getString("pinge_desc"));
		row.put("pinge_pic", s.image("pinge/" + p.getString("pinge_pic")));
		row.put("pinge_hits", p.getString("pinge_hits"));
		row.put("pinge_add_datetime", p.getString("pinge_add_datetime"));
		return row;
	}

	private Reply pingeList(Request r) {
		Reply reply = new Reply();
		JSONArray list = new JSONArray();
		for (JSONObject p : page(pingeNewestFirst(), r, reply)) {
			list.add(pingeRow(p));
		}
		JSONObject datas = obj();
		datas.put("pinge_list", list);
		reply.datas = datas;
		return reply;
	}

	private Reply pingeTimeAxis() {
		JSONObject axis = obj();
		for (JSONObject p : pingeNewestFirst()) {
			String[] ymd = p.getString("pinge_add_datetime").split("-");
			JSONArray months = axis.getJSONArray(ymd[0]);
			if (months == null) {
				months = new JSONArray();
				axis.put(ymd[0], months);
			}
			if (!months.contains(ymd[1])) {
				months.add(ymd[1]);
			}
		}
		JSONObject datas = obj();
		datas.put("time_axis", axis);
		return Reply.datas(datas);
	}

	private Reply pingeMonth(Request r) {
		String month = r.get("m").length() == 1 ? "0" + r.get("m") : r.get("m");
		String prefix = r.get("y") + "-" + month + "-";
		JSONArray list = new JSONArray();
		for (JSONObject p : pingeNewestFirst()) {
			if (p.getString("pinge_add_datetime").startsWith(prefix)) {
				list.add(pingeRow(p));
			}
		}
		JSONObject datas = obj();
		datas.put("pinge_list", list);
		return Reply.datas(datas);
	}

	private Reply pingeItems(Request r) {
		JSONObject p = Store.find(s.pinge, "pinge_id", r.get("pinge_id"));
		if (p == null) {
			return Reply.page(Pages.notFound("文章不存在"));
		}
		p.put("pinge_hits", String.valueOf(p.getIntValue("pinge_hits") + 1));
		List<JSONObject> goods = new ArrayList<JSONObject>();
		JSONArray ids = p.getJSONArray("goods");
		for (int i = 0; i < ids.size(); i++) {
			JSONObject g = s.goods(ids.getString(i));
			if (g != null) {
				JSONObject row = goodsRow(g);
				row.put("goods_price", s.price(g));
				goods.add(row);
			}
		}
		return Reply.page(Pages.pinge(pingeRow(p), goods));
	}
}
