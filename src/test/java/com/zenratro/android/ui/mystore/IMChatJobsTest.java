/*
 * Tests the in-app chat end to end: the contacts list opened from the unread-message notification,
 * one conversation with smilies, and the paged history. Each test logs in and builds HomeActivity
 * first, because the chat page is loaded into the app's shared WebView. The other steps read that
 * WebView's last loaded URL and its "Android" bridge object. Tests act for the page through
 * page(), which calls bridge methods reflectively. They then idle the main looper so that work the
 * bridge posts reaches the screens before anything is asserted.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServer;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.IMHistoryList;

/**
 * The chat: contacts from the chat notification, the conversation with one user, its history. The chat page runs in
 * HomeActivity's hidden WebView; nothing runs its script here, so the tests call its "Android" bridge as it would.
 */
@RunWith(RobolectricTestRunner.class)
public class IMChatJobsTest {

	/**
	 * One unread message in the shape get_msg receives: a JSON object keyed by message id, sent
	 * from user 2 to user 1. Its text ends in "/微笑", which the chat screen should draw as one
	 * smiley image.
	 */
	private static final String INCOMING = "{\"9\":{\"m_id\":\"9\",\"f_id\":\"2\",\"f_name\":\"客服小美\",\"t_id\":\"1\","
			+ "\"t_name\":\"zenuser\",\"t_msg\":\"在的/微笑\",\"add_time\":\"2015-03-18 10:00\",\"user\":\"\"}}";

	private MyApp app;

	/**
	 * Order matters: the server starts before login, check-login is turned on, and HomeActivity is
	 * set up. Only then has the WebView loaded the chat page and registered the bridge that page()
	 * calls.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
		app.setCheckLogin(true);
		Robolectric.buildActivity(HomeActivity.class).setup();
		settle();
	}

	@Test
	public void contactsShowUsersWithUnreadCountsAndTapOpensChat() throws Exception {
		// the chat page loads with the unread message: a notice that opens the contacts
		String unread = pageMessages();
		// The message text is taken from the served page itself, so the test follows whatever
		// unread messages that page would report.
		page("get_msg", unread);
		// The notice is looked up by its id, 12; its content intent must open the contacts screen.
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12);
		Intent open = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(IMGetUserListActivity.class.getName(), open.getComponent().getClassName());

		IMGetUserListActivity contacts = Robolectric.buildActivity(IMGetUserListActivity.class, open).setup().get();
		settle();
		// Opening the contacts reloads the chat page with the member's login key in the query.
		assertTrue(shadowOf(app.getWebView()).getLastLoadedUrl().contains("op=get_node_info&key=" + app.getLoginKey()));
		// the page the contacts reload hands it over again: now counted on the user's row
		page("get_msg", unread);
		// Idling the main looper lets the update the bridge posted reach the list before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(show(contacts).contains("[客服小美] [1]"));

		// Row 0 is the one user. The started intent carries that user's id and name as t_id and
		// t_name, the same extras the chat screen is built with in the next test.
		shadowOf((ListView) contacts.findViewById(R.id.listViewGetUserList)).performItemClick(0);
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		assertEquals(IMSendMsgActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("2", chat.getStringExtra("t_id"));
		assertEquals("客服小美", chat.getStringExtra("t_name"));
	}

	@Test
	public void offlineTapOffersReconnectThroughThePage() throws Exception {
		// the page lost its connection
		page("connect", "");
		// No get_msg has arrived since the page reported the lost connection, so the row is tapped
		// while offline.
		IMGetUserListActivity contacts = Robolectric.buildActivity(IMGetUserListActivity.class).setup().get();
		settle();
		shadowOf((ListView) contacts.findViewById(R.id.listViewGetUserList)).performItemClick(0);
		// While offline the tap starts nothing and shows a dialog instead.
		assertNull(shadowOf(contacts).getNextStartedActivity());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的IM账号已经离线，点击确定重新登录", shadowOf(dialog).getMessage().toString());
		// Confirming reloads the chat page. Only after the page delivers get_msg, even an empty
		// "{}", does the same tap open the chat.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(shadowOf(app.getWebView()).getLastLoadedUrl().contains("op=get_node_info&key=" + app.getLoginKey()));
		page("get_msg", "{}");
		shadowOf((ListView) contacts.findViewById(R.id.listViewGetUserList)).performItemClick(0);
		assertEquals(IMSendMsgActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unreadCountsOncePerMessageAfterComingBackFromChat() throws Exception {
		ActivityController<IMGetUserListActivity> contacts = Robolectric.buildActivity(IMGetUserListActivity.class).setup();
		settle();
		// the message screen covered the contacts and was closed again
		contacts.pause().stop().restart().resume();
		// The lifecycle round trip comes first, so the single message reaches a screen that has
		// been stopped and restarted once. The row must still read [1], not a doubled count.
		page("get_msg", INCOMING);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(show(contacts.get()).contains("[客服小美] [1]"));
	}

	@Test
	public void chatShowsIncomingAndSentWithSmiliesAndOpensHistory() throws Exception {
		Intent open = new Intent(app, IMSendMsgActivity.class).putExtra("t_id", "2").putExtra("t_name", "客服小美");
		IMSendMsgActivity chat = Robolectric.buildActivity(IMSendMsgActivity.class, open).setup().get();
		settle();
		// Kept so the page's source can be fetched later and checked for send_msg.
		String pageUrl = shadowOf(app.getWebView()).getLastLoadedUrl();
		page("get_msg", INCOMING);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(show(chat).contains("[2015-03-18 10:00] [客服小美] [在的/微笑]"));
		// Row 0 holds the incoming message; its "/微笑" becomes exactly one ImageSpan.
		assertEquals(1, smilies(chat, 0));

		// Opens the smiley grid; grid position 1 appends "/大笑" to the typed "好的".
		chat.findViewById(R.id.imageSmilies).performClick();
		((EditText) chat.findViewById(R.id.editMsg)).setText("好的");
		shadowOf((GridView) chat.findViewById(R.id.gridViewSmilies)).performItemClick(1);
		chat.findViewById(R.id.buttonSend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Sending loads a javascript: URL calling send_msg with the target id, name and text. The
		// slash in the text comes out escaped as \/, as in JSON string output.
		assertEquals("javascript:send_msg(\"2\",\"客服小美\",\"好的\\/大笑\")", shadowOf(app.getWebView()).getLastLoadedUrl());
		// The page served at the URL saved earlier must define send_msg, so the call above has a
		// function to run.
		assertTrue(HttpFetcher.request(pageUrl, null).contains("function send_msg("));
		// The sent message is row 1 and also shows one smiley.
		assertEquals(1, smilies(chat, 1));

		chat.findViewById(R.id.textHistory).performClick();
		Intent history = shadowOf(chat).getNextStartedActivity();
		assertEquals(IMSeeHistoryActivity.class.getName(), history.getComponent().getClassName());
		assertEquals("2", history.getStringExtra("t_id"));
	}

	@Test
	public void historyLoadsTheNextPageOnScrollingToTheEnd() throws Exception {
		Intent open = new Intent(app, IMSeeHistoryActivity.class).putExtra("t_id", "2");
		IMSeeHistoryActivity history = Robolectric.buildActivity(IMSeeHistoryActivity.class, open).setup().get();
		settle();
		ListView list = (ListView) history.findViewById(R.id.listViewGetUserList);
		// The first page brings 10 messages. The list reports 11 because ListView.getCount also
		// counts header and footer views.
		assertEquals(10, history.adapter.getCount());
		assertEquals(11, list.getCount());
		assertTrue(TestSupport.texts(history.adapter.getView(0, null, list)).contains("[客服小美] [您好，M码有货的。]"));

		scrollToEnd(history, list);
		// After one scroll to the end, a second page adds 2 messages. The list now counts 12, the
		// same as the adapter, so the extra view is gone once the last page is in.
		assertEquals(12, history.adapter.getCount());
		assertEquals(12, list.getCount());
		assertEquals("你好，在吗？", ((IMHistoryList) history.adapter.getItem(11)).getT_msg());
	}

	@Test
	public void historyAsksAFailedPageAgainOnTheNextScroll() throws Exception {
		Intent open = new Intent(app, IMSeeHistoryActivity.class).putExtra("t_id", "2");
		// The first page fails, so the screen opens with no messages.
		ShopServer.setDown("true"); // 第一页也没拿到：滚到底部时先重新请求第一页
		IMSeeHistoryActivity history = Robolectric.buildActivity(IMSeeHistoryActivity.class, open).setup().get();
		settle();
		ListView list = (ListView) history.findViewById(R.id.listViewGetUserList);
		ShopServer.setDown("false");
		// With the server back, the first scroll asks for page one again rather than page two,
		// giving 10 rows.
		scrollToEnd(history, list);
		assertEquals(10, history.adapter.getCount());
		// A failed request for page two leaves the count at 10. The next scroll after recovery
		// asks for that page again and ends at 12.
		ShopServer.setDown("true");
		scrollToEnd(history, list);
		ShopServer.setDown("false");
		scrollToEnd(history, list);
		assertEquals(12, history.adapter.getCount());
	}

	/**
	 * Puts the last row on screen and idles so the selection is applied. It then calls the
	 * activity's scroll listener with SCROLL_STATE_IDLE directly, as the list would at the end of
	 * a scroll. settle waits for the page request this triggers.
	 */
	private static void scrollToEnd(IMSeeHistoryActivity history, ListView list) throws Exception {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		history.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	/** The unread messages the stand-in's chat page hands to Android.get_msg when it loads. */
	private String pageMessages() throws Exception {
		// Fetches the HTML of the chat page last loaded into the WebView.
		String page = HttpFetcher.request(shadowOf(app.getWebView()).getLastLoadedUrl(), null);
		// Captures the quoted string literal passed to Android.get_msg, quotes included. Parsing
		// it as a JSON string undoes its escaping and gives the raw message JSON.
		Matcher call = Pattern.compile("Android\\.get_msg\\((\".*\")\\)").matcher(page);
		assertTrue(call.find());
		return JSON.parseObject(call.group(1), String.class);
	}

	/** Calls the chat page's bridge ("Android") as the page's script does. */
	private void page(String method, String arg) throws Exception {
		// The bridge is the object registered on the WebView under the name "Android".
		Object bridge = shadowOf(app.getWebView()).getJavascriptInterface("Android");
		Method m = bridge.getClass().getMethod(method, String.class);
		// setAccessible lets the invoke go through even when the bridge's class is not public.
		m.setAccessible(true);
		m.invoke(bridge, arg);
	}

	/** The smiley images in the chat row's text. */
	private static int smilies(IMSendMsgActivity chat, int row) {
		ListView rows = (ListView) chat.findViewById(R.id.listViewMsg);
		// Builds the row's view fresh from the adapter instead of reading on-screen children, so
		// no layout pass is needed.
		TextView content = (TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.tv_chatcontent);
		return ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length;
	}
}
