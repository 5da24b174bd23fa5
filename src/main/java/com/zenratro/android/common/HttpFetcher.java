/*
 * Performs a blocking HTTP exchange on the calling thread and returns the whole response body
 * decoded as UTF-8. request chooses GET when params is null and a form-encoded POST otherwise, and
 * it builds the body with encodeForm before writing to the connection; post just calls request.
 * Any status other than 200 becomes an IOException. The connection is disconnected in every case.
 */
package com.zenratro.android.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 同步的HTTP请求，返回服务器的原始内容（不要在主线程调用）
 */
public class HttpFetcher {

	/**
	 * 以表单方式POST，返回原始内容
	 */
	public static String post(String url, HashMap<String, String> params) throws IOException {
		return request(url, params);
	}

	/**
	 * params为null时发GET请求，否则以表单（UTF-8）POST
	 */
	public static String request(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 15 s to connect and 30 s between reads; a stalled server surfaces as a
			// SocketTimeoutException, which is an IOException.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (params != null) {
				// Encoded first because fixed-length streaming needs the exact byte count before
				// the output stream opens; e.g. "a=1" is 3 bytes.
				byte[] body = encodeForm(params).getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			// Only 200 counts as success: 201 or 204 also throw, and no body is read for them.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status + ": " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns -1, so the whole body is held in memory
			// before decoding.
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return new String(bytes.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 拼接表单，值为null时作为空字符串
	 */
	static String encodeForm(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Null values become empty text. For example {a="x y", b=null} encodes to a=x+y&b=,
			// because URLEncoder turns spaces into +; the pair order follows the map's iteration.
			String value = entry.getValue() == null ? "" : entry.getValue();
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			sb.append('=');
			sb.append(URLEncoder.encode(value, "UTF-8"));
		}
		return sb.toString();
	}
}
