/*
 * Builds the HTML pages the app opens and the placeholder PNGs served for image paths. Every page
 * goes through page(), which wraps a title and body in one UTF-8 HTML document. On load, the chat
 * page (for a member who is logged in) and the payment page run a script that calls the app's
 * JavaScript interface when it is present. png() writes the file by hand: the signature, then
 * IHDR, one deflated IDAT of 240 identical rows, and IEND.
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The pages the app opens in a WebView, and the placeholder pictures behind every image URL.
 */
final class Pages {
	private Pages() {
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<title>" + title + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
	}

	static String help() {
		return page("常见问题", "<h3>常见问题</h3>\n"
				+ "<p><b>如何下单？</b><br>选好商品加入购物袋，在购物袋中结算，确认收货地址后提交订单。</p>\n"
				+ "<p><b>支持哪些支付方式？</b><br>支付宝、微信支付，部分地区支持货到付款。</p>\n"
				+ "<p><b>如何退款？</b><br>在订单详情中申请退款，审核后原路退回。</p>");
	}

	static String registered() {
		return page("用户注册协议", "<h3>用户注册协议</h3>\n"
				+ "<p>一、注册用户应当提供真实、准确的手机号码。</p>\n"
				+ "<p>二、用户应妥善保管账号和密码，因保管不善造成的损失由用户自行承担。</p>\n"
				+ "<p>三、用户在本商城购物应遵守国家法律法规。</p>");
	}

	static String notFound(String msg) {
		return page("404", "<p>" + msg + "</p>");
	}

	/**
	 * The IM page: a member who is logged in gets the unread messages through Android.get_msg; the app
	 * sends a message by calling send_msg(t_id, t_name, t_msg), which posts it to member_chat/send_msg.
	 */
	static String chat(boolean loggedIn, String key, String messagesJson) {
		String script = loggedIn
				? "window.onload = function() {\n\tif (window.Android) {\n\t\twindow.Android.get_msg(" + JSON.toJSONString(messagesJson) + ");\n\t}\n};\n"
						+ "function send_msg(t_id, t_name, t_msg) {\n\tvar xhr = new XMLHttpRequest();\n"
						+ "\txhr.open(\"POST\", \"index.php?act=member_chat&op=send_msg\", true);\n"
						+ "\txhr.setRequestHeader(\"Content-Type\", \"application/x-www-form-urlencoded\");\n"
						+ "\txhr.send(\"key=\" + encodeURIComponent(" + JSON.toJSONString(key) + ") + \"&t_id=\" + encodeURIComponent(t_id)"
						+ " + \"&t_name=\" + encodeURIComponent(t_name) + \"&t_msg=\" + encodeURIComponent(t_msg));\n}"
				: "";
		return page("IM", "<div id=\"im\"></div>\n<script>\n" + script + "\n</script>");
	}

	/** The payment page: no payment can be made here, so it reports "fail". */
	static String pay(boolean loggedIn, List<JSONObject> orders) {
		StringBuilder body = new StringBuilder("<h3>订单支付</h3>\n");
		if (!loggedIn) {
			body.append("<p>请登录</p>\n");
		} else if (orders.isEmpty()) {
			body.append("<p>该订单不需要支付</p>\n");
		} else {
			for (JSONObject o : orders) {
				body.append("<p>订单号：").append(o.getString("order_sn")).append("　应付：￥")
						.append(o.getString("pay_amount")).append("</p>\n");
			}
			body.append("<p>支付未完成</p>\n");
		}
		body.append("<script>\nwindow.onload = function() {\n\tif (window.demo) {\n\t\twindow.demo.checkPaymentAndroid('fail');\n\t}\n};\n</script>");
		return page("订单支付", body.toString());
	}

	/** An article's goods; each link hands the goods (or the article's goods list) to the app. */
	static String pinge(JSONObject pinge, List<JSONObject> goods) {
		StringBuilder body = new StringBuilder();
		body.append("<h3>").append(pinge.getString("pinge_desc")).append("</h3>\n");
		body.append("<img src=\"").append(pinge.getString("pinge_pic")).append("\" width=\"100%\">\n<ul>\n");
		for (JSONObject g : goods) {
			body.append("<li><a href=\"javascript:void(0)\" onclick=\"window.android.mb_pinge_item_click('goods','")
					.append(g.getString("goods_id")).append("')\"><img src=\"").append(g.getString("goods_image_url"))
					.append("\" width=\"80\">").append(g.getString("goods_name")).append(" ￥")
					.append(g.getString("goods_price")).append("</a></li>\n");
		}
		body.append("</ul>\n<p><a href=\"javascript:void(0)\" onclick=\"window.android.mb_pinge_item_click('pinge_goods','")
				.append(pinge.getString("pinge_id")).append("')\">查看全部商品</a></p>");
		return page(pinge.getString("pinge_desc"), body.toString());
	}

	/** A subject page: its title and goods. */
	static String special(String title, List<JSONObject> goods) {
		StringBuilder body = new StringBuilder();
		body.append("<h3>").append(title).append("</h3>\n<ul>\n");
		for (JSONObject g : goods) {
			body.append("<li><img src=\"").append(g.getString("goods_image_url")).append("\" width=\"80\">")
					.append(g.getString("goods_name")).append(" ￥").append(g.getString("goods_price")).append("</li>\n");
		}
		body.append("</ul>");
		return page(title, body.toString());
	}

	/** A plain 240x240 PNG, its colour taken from the path. */
	static byte[] png(String path) {
		int size = 240;
		int hash = path.hashCode();
		// Each channel is 160 plus six bits of the path's hash, so it falls between 160 and 223:
		// every picture is light, and the same path always gives the same colour.
		byte r = (byte) (160 + (hash & 0x3f));
		byte g = (byte) (160 + ((hash >> 6) & 0x3f));
		byte b = (byte) (160 + ((hash >> 12) & 0x3f));
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
			byte[] row = new byte[1 + size * 3];
			for (int x = 0; x < size; x++) {
				row[1 + x * 3] = r;
				row[2 + x * 3] = g;
				row[3 + x * 3] = b;
			}
			for (int y = 0; y < size; y++) {
				deflate.write(row);
			}
			deflate.close();
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream ihdr = new DataOutputStream(header);
			ihdr.writeInt(size);
			ihdr.writeInt(size);
			ihdr.write(new byte[] {8, 2, 0, 0, 0});
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream png = new DataOutputStream(out);
			png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(png, "IHDR", header.toByteArray());
			chunk(png, "IDAT", raw.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		out.writeInt((int) crc.getValue());
	}
}
