/*
 * Helpers shared by the Robolectric tests: they seed ShopServer from a JSON data file, wait for
 * background requests, collect the texts a screen shows, and log the test member in. startServer
 * must run before anything talks to the server. seed writes changed data to target/test-data.json
 * and points the server at it until the next startServer clears the property.
 */
package com.zenratro.android;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;

/** What the tests share: the shop server stand-in, waiting for replies, what a screen shows, a logged-in member. */
public class TestSupport {

	/** Starts the stand-in (once per JVM) and seeds its shop anew from the data file. */
	public static void startServer() throws Exception {
		// Clearing the property first makes the reset below use the default data file, even if an
		// earlier test seeded other data.
		System.clearProperty("shopserver.data");
		ShopServer.start();
		ShopServer.reset();
	}

	/** The data file, to change before seed(). */
	public static JSONObject data() throws Exception {
		return JSON.parseObject(new String(Files.readAllBytes(new File("stubs/shopserver/data.json").toPath()), "UTF-8"), Feature.OrderedField);
	}

	/** Seeds the stand-in's shop from changed data until the next startServer(). */
	public static void seed(JSONObject data) throws Exception {
		File file = new File("target/test-data.json");
		Files.write(file.toPath(), data.toJSONString().getBytes("UTF-8"));
		System.setProperty("shopserver.data", file.getPath());
		ShopServer.reset();
	}

	/** Lets the background requests answer and runs their callbacks on the main thread. */
	public static void settle() throws InterruptedException {
		// Thirty rounds of 100 ms give other threads about three seconds of real time to answer.
		// The main looper is idled after each round so their posted callbacks run in order.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The texts a screen shows, printed and returned. */
	public static String show(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
		return text.toString();
	}

	/** The texts a view and its children show. */
	public static String texts(View view) {
		StringBuilder text = new StringBuilder();
		collect(view, text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		// A view that is not VISIBLE is skipped together with all its children, so hidden menus
		// and GONE rows add no text.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Each non-empty TextView, including buttons and edit fields, adds its text in brackets,
		// which is the format tests match, such as "[新品上市]".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), text);
			}
		}
	}

	/** Logs the data file's member in at the stand-in and keeps the key in MyApp, as LoginActivity does. */
	public static MyApp login() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", "zenuser");
		params.put("password", "123456");
		params.put("client", "android");
		String body = HttpFetcher.post("https://www.mall.example/mobile/index.php?act=login", params);
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		// The key is read from datas.key in the login reply, and a reply without that object
		// throws here.
		app.setLoginKey(JSON.parseObject(body).getJSONObject("datas").getString("key"));
		app.setLoginName("zenuser");
		return app;
	}
}
