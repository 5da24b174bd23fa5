/*
 * Exercises NetworkRequest against local sockets, one outcome per test. An echoing HTTP server
 * gives success, a just-closed port gives a refused connection, and a socket that never answers
 * gives a timeout. A shadowed connectivity manager with no active network covers the last case.
 * Recorder writes each callback into events, so each test compares the exact callback sequence,
 * and the failure tests also check the toast.
 */
package com.quaderel.util;

import static com.zenratro.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenratro.android.R;

/** 以表单POST请求，结果在创建请求的线程上交给回调 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit creates a fresh instance for each test method, so the list starts empty in every test.
	 */
	private final List<String> events = new ArrayList<String>();

	@Test
	public void postToServerReportsSuccessWithTheBody() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The handler echoes the method and the raw body, so the success result shows how
				// the request was sent and how the form was encoded.
				byte[] reply = (exchange.getRequestMethod() + " " + read(exchange.getRequestBody())).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("name", "蝴蝶 1");
			new NetworkRequest(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/api", params, new Recorder()).execute();
			settle();
			// The body proves a POST with form encoding: the Chinese characters appear as
			// percent-escaped UTF-8 bytes and the space as +.
			assertEquals("[succeed POST name=%E8%9D%B4%E8%9D%B6+1]", events.toString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void refusedConnectionReportsFailure() throws Exception {
		// Binding and then closing at once yields a port that is almost certainly free, so the
		// connection is refused.
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		socket.close();
		new NetworkRequest(app, "http://127.0.0.1:" + port + "/api", new HashMap<String, Object>(), new Recorder()).execute();
		settle();
		assertEquals("[failed]", events.toString());
		// The toast checked here is the request_failed string.
		assertEquals(app.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverThatNeverAnswersReportsTimeout() throws Exception {
		ServerSocket silent = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")); // 接受连接，从不回答
		try {
			new NetworkRequest(app, "http://127.0.0.1:" + silent.getLocalPort() + "/api", new HashMap<String, Object>(), new Recorder()).execute();
			// The loop stops at the first recorded event, and ten rounds bound the wait if none
			// arrives.
			for (int i = 0; i < 10 && events.isEmpty(); i++) {
				settle(); // 15秒后读超时
			}
			assertEquals("[timeout]", events.toString());
		} finally {
			// Closing in finally frees the port even when the assertion fails.
			silent.close();
		}
	}

	@Test
	public void noActiveNetworkReportsIt() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the only callback must be networkNotAvaliable, even with null
		// parameters.
		shadowOf(manager).setActiveNetworkInfo(null);
		new NetworkRequest(app, "http://127.0.0.1:9/api", null, new Recorder()).execute();
		settle();
		assertEquals("[networkNotAvaliable]", events.toString());
		assertEquals(app.getString(R.string.network_not_avaliable), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Reads the whole stream, 1 KB at a time, into a UTF-8 string.
	 */
	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toString("UTF-8");
	}

	/** 记下每次回调，返回false让请求显示默认提示 */
	private class Recorder implements NetworkRequest.RequestCallback {
		public boolean succeed(String result) {
			events.add("succeed " + result);
			return true;
		}

		public boolean failed() {
			events.add("failed");
			return false;
		}

		public boolean timeout() {
			events.add("timeout");
			return false;
		}

		public boolean networkNotAvaliable() {
			events.add("networkNotAvaliable");
			return false;
		}

		/**
		 * None of these tests expects canceled.
		 */
		public boolean canceled() {
			events.add("canceled");
			return false;
		}
	}
}
