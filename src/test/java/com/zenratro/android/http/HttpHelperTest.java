/*
 * Runs HttpHelper against an in-process com.sun HttpServer on a free loopback port, with one
 * context replying with a good JSON body and one with an error body. Each handler records the
 * request method and raw request body in volatile fields, which the tests read once a callback has
 * arrived. await pumps Robolectric's paused main Looper while the HTTP work runs on other threads,
 * so that callbacks posted to the main thread are delivered. The tests cover parsing into
 * ResponseData, main-thread delivery, failure on a refused port and form encoding.
 */
package com.zenratro.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenratro.android.model.ResponseData;

/**
 * HttpHelper对本机测试服务器的请求：回复的解析、失败、主线程回调、表单
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	/**
	 * A well-formed reply: datas is an object, hasmore is true and login is the string "0", which
	 * getLogin returns as the int 0.
	 */
	private static final String GOOD = "{\"code\":200,\"datas\":{\"goods_id\":\"100\"},\"hasmore\":true,\"login\":\"0\"}";
	private static final String ERROR = "{\"code\":200,\"datas\":{\"error\":\"请登录\"},\"hasmore\":false,\"login\":\"0\"}";

	private HttpServer server;
	private String base;
	/**
	 * These are written by the server's handler thread and read by the test thread, hence
	 * volatile; each request overwrites the previous values.
	 */
	private volatile String method;
	private volatile String form;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back below to build base, so no fixed
		// port has to be free.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/good", reply(GOOD));
		server.createContext("/error", reply(ERROR));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server at once, before the next test creates its own.
		server.stop(0);
	}

	private HttpHandler reply(final String body) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				method = exchange.getRequestMethod();
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				// Reads the whole request body before replying, so that a POST form is captured in
				// full.
				while ((len = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, len);
				}
				form = bytes.toString("UTF-8");
				byte[] out = body.getBytes("UTF-8");
				// The length is the byte count of the UTF-8 body, not its char count, because the
				// Chinese error text takes several bytes per char.
				exchange.sendResponseHeaders(200, out.length);
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			}
		};
	}

	/** 后台线程工作时让暂停的主Looper运行，直到有结果 */
	private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
		// Gives up after 10 seconds, so that the assertNotNull fails with "no callback" instead of
		// the test hanging.
		long end = System.currentTimeMillis() + 10000;
		while (ref.get() == null && System.currentTimeMillis() < end) {
			// Runs whatever the background thread posted to the paused main Looper; without this,
			// a main-thread callback would never run.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no callback", ref.get());
		return ref.get();
	}

	private static DataLoadListener into(final AtomicReference<ResponseData> ref, final AtomicReference<Boolean> onMain) {
		return new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData data) {
				// Sets the thread flag before storing data, so the flag is already set when await
				// sees the data.
				onMain.set(Looper.myLooper() == Looper.getMainLooper());
				ref.set(data);
			}
		};
	}

	@Test
	public void goodReplyComesLaterOnTheMainThread() throws Exception {
		AtomicReference<ResponseData> ref = new AtomicReference<ResponseData>();
		AtomicReference<Boolean> onMain = new AtomicReference<Boolean>();
		HttpHelper.get(base + "/good", into(ref, onMain));
		// Null right after get proves that the listener is not called synchronously inside get.
		assertNull("called inside get", ref.get());

		ResponseData data = await(ref);
		assertTrue(onMain.get());
		assertEquals("GET", method);
		assertEquals(200, data.getCode());
		// getJson returns datas as raw JSON text.
		assertEquals("{\"goods_id\":\"100\"}", data.getJson());
		assertTrue(data.isHasMore());
		assertEquals(0, data.getLogin());
	}

	@Test
	public void errorReplyPassesTheErrorText() throws Exception {
		AtomicReference<ResponseData> ref = new AtomicReference<ResponseData>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", "bad");
		HttpHelper.post(base + "/error", params, into(ref, new AtomicReference<Boolean>()));

		ResponseData data = await(ref);
		assertEquals("POST", method);
		assertEquals(200, data.getCode());
		// The error arrives with code 200; callers find it under the error key in datas.
		assertEquals("请登录", new JSONObject(data.getJson()).getString("error"));
		assertFalse(data.isHasMore());
	}

	@Test
	public void refusedConnectionFails() throws Exception {
		// Binding and then closing a socket yields a loopback port that nothing listens on, so the
		// connection is refused.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		String url = "http://127.0.0.1:" + socket.getLocalPort() + "/good";
		socket.close();

		AtomicReference<ResponseData> ref = new AtomicReference<ResponseData>();
		HttpHelper.get(url, into(ref, new AtomicReference<Boolean>()));
		// The listener form still receives a ResponseData on failure, with a code other than 200.
		assertNotEquals(200, await(ref).getCode());

		final AtomicReference<String> failure = new AtomicReference<String>();
		// The AjaxCallBack form reports the same refused connection through onFailure.
		HttpHelper.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				failure.set("success: " + t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				failure.set("failure");
			}
		});
		assertEquals("failure", await(failure));
	}

	@Test
	public void postFormSendsNullAsEmptyAndRawBodyComesBack() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// A null value must go out as an empty field, member_id=, rather than failing or sending
		// the word null.
		params.put("member_id", null);
		params.put("client", "android");
		final AtomicReference<String> body = new AtomicReference<String>();
		HttpHelper.post(base + "/good", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				body.set(t);
			}
		});

		assertEquals(GOOD, await(body));
		assertEquals("POST", method);
		// Compared as sets because HashMap iteration order decides the field order in the body.
		assertEquals(new HashSet<String>(Arrays.asList("member_id=", "client=android")),
				new HashSet<String>(Arrays.asList(form.split("&"))));
	}
}
