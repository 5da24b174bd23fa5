/*
 * Runs a one-to-one chat screen. Outgoing text goes to the page script of the app-wide chat
 * WebView and is echoed straight into the local list. Incoming messages arrive as "get_msg"
 * broadcasts; only those from t_id are kept, and they are sorted and appended. Both paths add to
 * the same messages list that ChatMessageAdapter renders. The receiver is registered in onCreate
 * and unregistered in onDestroy, so the two must stay paired. Opening the screen sets the badge
 * count to "1" and leaving it sets "-2".
 */
package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.ChatMessageAdapter;
import com.zenratro.android.adapter.SmiliesAdapter;
import com.zenratro.android.common.MsgListIdComparator;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.IMMemberInFo;
import com.zenratro.android.model.IMMsgList;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.SmiliesList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和一个用户聊天：消息通过隐藏的聊天WebView（MyApp.getWebView()）的页面脚本发送，
 * 收到的消息由页面回调 get_msg，再以广播 "get_msg" 送到这里
 */
public class IMSendMsgActivity extends Activity {

	ListView listViewMsg;
	GridView gridViewSmilies;
	EditText editMsg;
	Button buttonSend;
	private ImageView imageSmilies;
	private ImageView imageBack;
	private TextView textTitle;
	private TextView textHistory;

	ChatMessageAdapter adapter;
	SmiliesAdapter smiliesAdapter;
	/**
	 * Holds both the local echoes (view flag true) and received messages (view flag false), kept
	 * in the order they were added.
	 */
	ArrayList<IMMsgList> messages = new ArrayList<IMMsgList>();
	ArrayList<SmiliesList> smilies = new ArrayList<SmiliesList>();
	MyApp myApp;
	/** 聊天对象的id和名称 */
	String t_id;
	String t_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_send_msg);
		myApp = (MyApp) getApplication();

		t_id = getIntent().getStringExtra("t_id");
		t_name = getIntent().getStringExtra("t_name");

		listViewMsg = (ListView) findViewById(R.id.listViewMsg);
		gridViewSmilies = (GridView) findViewById(R.id.gridViewSmilies);
		editMsg = (EditText) findViewById(R.id.editMsg);
		buttonSend = (Button) findViewById(R.id.buttonSend);
		imageSmilies = (ImageView) findViewById(R.id.imageSmilies);
		imageBack = (ImageView) findViewById(R.id.imageBack);
		textTitle = (TextView) findViewById(R.id.textTitle);
		textHistory = (TextView) findViewById(R.id.textHistory);

		textTitle.setText(t_name);

		// 表情
		smilies.add(new SmiliesList("/微笑", R.drawable.smile_normal));
		smilies.add(new SmiliesList("/大笑", R.drawable.smile_very));
		smilies.add(new SmiliesList("/一般", R.drawable.normal));
		smilies.add(new SmiliesList("/难过", R.drawable.cry_normal));
		smilies.add(new SmiliesList("/生气", R.drawable.angry_normal));

		adapter = new ChatMessageAdapter(this);
		adapter.setSmilies(smilies);
		adapter.setMessages(messages);
		listViewMsg.setAdapter(adapter);

		smiliesAdapter = new SmiliesAdapter(this);
		smiliesAdapter.setSmilies(smilies);
		gridViewSmilies.setAdapter(smiliesAdapter);

		gridViewSmilies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a smiley appends its title text at the end of the input, not at the
				// cursor.
				editMsg.append(smilies.get(position).getTitle());
			}
		});

		imageSmilies.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gridViewSmilies.setVisibility(gridViewSmilies.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});

		buttonSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMsg();
			}
		});

		// 查看聊天记录
		textHistory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IMSendMsgActivity.this, IMSeeHistoryActivity.class);
				intent.putExtra("t_id", t_id);
				startActivity(intent);
			}
		});

		imageBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IMSendMsgActivity.this.finish();
			}
		});

		// 聊天页面打开时，新消息以 "get_msg" 广播送达
		myApp.setBadgeCount("1");
		// On API 33 and above the receiver is registered as not exported, so only broadcasts from
		// inside the app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
			registerReceiver(mBroadcastReceiver, new IntentFilter("get_msg"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mBroadcastReceiver, new IntentFilter("get_msg"));

		loadMemberInfo(myApp.getLoginKey());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws, so this call depends on
		// onCreate having registered it.
		unregisterReceiver(mBroadcastReceiver);
		// 回到聊天人列表
		myApp.setBadgeCount("-2");
	}

	/**
	 * 获取自己的会员信息（名称、头像）
	 */
	public void loadMemberInfo(String key) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("key", key);
		HttpHelper.request("https://www.shop.example/mobile/index.php?act=member_chat&op=get_user_list", map, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData responseData) {
				if (responseData.getCode() == 200) {
					try {
						JSONObject jsobject = new JSONObject(responseData.getJson());
						// Member info goes to the adapter separately from messages, and the list
						// is redrawn when it arrives.
						adapter.setMember(IMMemberInFo.newInstanceList(jsobject.getString("member_info")));
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 发送消息：调用聊天页面的 send_msg(t_id, t_name, t_msg)
	 */
	public void sendMsg() {
		String msg = editMsg.getText().toString().trim();
		// Input made only of whitespace counts as empty, because of the trim.
		if (msg.equals("")) {
			Toast.makeText(this, "消息不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// Each argument is wrapped by JSONObject.quote, so quotes or backslashes in the text stay
		// inside its JavaScript string literal.
		myApp.getWebView().loadUrl("javascript:send_msg(" + JSONObject.quote(t_id) + ","
				+ JSONObject.quote(t_name) + "," + JSONObject.quote(msg) + ")");
		try {
			JSONObject item = new JSONObject();
			item.put("f_id", myApp.getMemberId());
			item.put("f_name", myApp.getMemberName());
			item.put("t_id", t_id);
			item.put("t_name", t_name);
			item.put("t_msg", msg);
			// The echo's time is taken from the device clock in the default time zone, using this
			// pattern.
			item.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			IMMsgList imMsgList = IMMsgList.newInstanceList(item.toString());
			imMsgList.setViewFlag(true);
			// The echo is added whether or not the page script accepted the message, because
			// nothing reports back from loadUrl.
			messages.add(imMsgList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		// Scrolls to the newest row. The list cannot be empty here because an item was just added.
		listViewMsg.setSelection(messages.size() - 1);
		editMsg.setText("");
	}

	// 收到新消息（JSON对象，按消息id存放），只显示聊天对象发来的
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("msg");
			// Empty payloads such as a null extra, "{}" or "null" are ignored before any parsing.
			if (msg == null || msg.equals("{}") || msg.equals("null")) {
				return;
			}
			ArrayList<IMMsgList> received = new ArrayList<IMMsgList>();
			try {
				JSONObject jsobject = new JSONObject(msg);
				// The payload is one object whose values are message JSON strings. Key order in
				// the object is not guaranteed, which is why the batch is sorted afterwards.
				Iterator<String> keys = jsobject.keys();
				while (keys.hasNext()) {
					IMMsgList imMsgList = IMMsgList.newInstanceList(jsobject.getString(keys.next()));
					// Messages from other senders are dropped, not buffered.
					if (imMsgList.getF_id().equals(t_id)) {
						imMsgList.setViewFlag(false);
						received.add(imMsgList);
					}
				}
			} catch (JSONException e) {
				// A parse failure part way through keeps the messages collected before it, and
				// those are still appended.
				e.printStackTrace();
			}
			// Only this batch is sorted, then appended after earlier messages. Batches are never
			// merged with one another.
			Collections.sort(received, new MsgListIdComparator());
			messages.addAll(received);
			adapter.notifyDataSetChanged();
			listViewMsg.setSelection(messages.size() - 1);
		}
	};
}
