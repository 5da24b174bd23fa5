/*
 * Helpers shared by the order tests. Some place an order and read back orders and refund requests
 * from the shop as the logged-in member; others open screens and tap them the way a user would.
 * Every shop call goes through datas(), which posts to the mobile endpoint and unwraps the datas
 * object. Every opened screen is built with Robolectric's setup() and then settled, so callers can
 * read it at once. Taps find a visible text and click its nearest clickable ancestor or the list
 * row it sits in.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;

import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratro.android.R;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;

/** What the order tests share: orders made at the stand-in, what it holds, screens opened and tapped as a user does. */
class OrderShop {

	/**
	 * The application is cast to MyApp to reach the login key that every shop call sends.
	 */
	static MyApp app() {
		return (MyApp) RuntimeEnvironment.getApplication();
	}

	/** 下单（buy_step2，在线支付），返回支付单号 */
	static String buy(String cartId) throws Exception {
		// Address 1 and online payment are fixed, so every order placed here goes to the same
		// address and waits for payment.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app().getLoginKey());
		params.put("cart_id", cartId);
		params.put("address_id", "1");
		params.put("pay_name", "online");
		return datas("member_buy&op=buy_step2", params).getString("pay_sn");
	}

	/** 商城里这个订单现在的样子（订单列表的一行），删除了的为 null */
	static JSONObject order(String orderId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app().getLoginKey());
		// Scans every group and every order in it and returns the first row whose order_id
		// matches; an order missing from the list, such as a deleted one, gives null.
		params.put("page", "100");
		JSONArray groups = datas("member_order&op=order_list", params).getJSONArray("order_group_list");
		for (int i = 0; i < groups.size(); i++) {
			JSONArray orders = groups.getJSONObject(i).getJSONArray("order_list");
			for (int j = 0; j < orders.size(); j++) {
				if (orderId.equals(orders.getJSONObject(j).getString("order_id"))) {
					return orders.getJSONObject(j);
				}
			}
		}
		return null;
	}

	/** 支付单号下的订单号 */
	static String orderIdOf(String paySn) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app().getLoginKey());
		// Returns the first order of the first group whose pay_sn matches, or null when no group
		// does; a pay_sn covering several orders yields only its first.
		JSONArray groups = datas("member_order&op=order_list", params).getJSONArray("order_group_list");
		for (int i = 0; i < groups.size(); i++) {
			if (paySn.equals(groups.getJSONObject(i).getString("pay_sn"))) {
				return groups.getJSONObject(i).getJSONArray("order_list").getJSONObject(0).getString("order_id");
			}
		}
		return null;
	}

	/** 商城里这个订单的退款退货申请（refund_info 的 refund），没有时为 null */
	static JSONObject refund(String orderId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app().getLoginKey());
		params.put("order_id", orderId);
		// fastjson's getJSONObject returns null when the refund key is absent, which is how the
		// tests see that no request was stored.
		return datas("member_refund&op=refund_info", params).getJSONObject("refund");
	}

	static JSONObject datas(String actOp, HashMap<String, String> params) throws Exception {
		// The body must be JSON with a datas object; a body that is not JSON makes parseObject
		// throw.
		String body = HttpFetcher.post("https://www.mall.example/mobile/index.php?act=" + actOp, params);
		return JSON.parseObject(body).getJSONObject("datas");
	}

	static OrderListTabActivity openTabs(String stateType) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListTabActivity.class);
		intent.putExtra("state_type", stateType);
		// setup() runs the activity through create, start and resume, and settle() then lets its
		// loading finish.
		OrderListTabActivity tab = Robolectric.buildActivity(OrderListTabActivity.class, intent).setup().get();
		settle();
		return tab;
	}

	/** 当前标签的内容页：Robolectric 的 TabHost 只记下标签的 Intent，这里用它打开 */
	static Activity current(OrderListTabActivity tab) throws Exception {
		// Each call starts a new activity from the current spec's content intent, so after
		// switching tabs it must be called again rather than reusing an earlier result.
		ShadowTabHost host = Shadow.extract(tab.getTabHost());
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getCurrentTabSpec());
		return start(spec.getContentAsIntent());
	}

	/** 打开 Intent 所指的页面，等它的数据到来 */
	static Activity start(Intent intent) throws Exception {
		// The intent must name an explicit component; the class is loaded by that name, and
		// asSubclass throws ClassCastException if it is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** 点一下显示这段文字的地方：文字所在的可点的视图，或列表的那一行 */
	static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}

	static void tap(View root, String text) {
		// find skips hidden views, so text that exists but is not visible counts as missing.
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("没有显示 " + text);
		}
		// Climbs from the matched text towards the root. The first view with its own click
		// listener is clicked, even when it sits inside a list row. Otherwise, reaching a list
		// makes an item click on the row holding the view: a label inside row 2 gives position 2
		// and that row's item id.
		while (true) {
			if (view.hasOnClickListeners()) {
				view.performClick();
				return;
			}
			ViewParent parent = view.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				return;
			}
			// Reaching the window root, which is not a View, means nothing on the path reacts to
			// clicks.
			if (!(parent instanceof View)) {
				throw new AssertionError(text + " 点不动");
			}
			view = (View) parent;
		}
	}

	/** 第一个显示着、文字含 text 的 TextView */
	static TextView find(View view, String text) {
		// Searches depth-first in child order, and a view that is invisible or gone cuts off its
		// whole subtree. Matching is by substring, so 取消 also matches a longer text containing it,
		// and an EditText, being a TextView, can match too.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** 在最近弹出的确认框里点“确定”，等回复 */
	static void confirm() throws Exception {
		// Uses the most recently shown dialog, which must contain R.id.positiveButton; settle()
		// then waits for whatever the click starts.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		settle();
	}
}
