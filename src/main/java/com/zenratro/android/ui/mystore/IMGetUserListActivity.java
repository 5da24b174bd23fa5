package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.IMUserListAdapter;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.IMMsgList;
import com.zenratro.android.model.IMUserList;
import com.zenratro.android.model.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class IMGetUserListActivity extends Activity {
	ListView listViewGetUserList;
	IMUserListAdapter adapter;
	private ImageView imageBack;
	MyApp myApp;
	HashMap<String,Integer> message_num = new HashMap<String,Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.im_get_user_list);
		myApp = (MyApp) getApplication();

		listViewGetUserList = (ListView) findViewById(R.id.listViewGetUserList);
		imageBack = (ImageView) findViewById(R.id.imageBack);

		adapter = new IMUserListAdapter(IMGetUserListActivity.this);
		listViewGetUserList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		myApp.setBadgeCount("-2");
		
		//获取聊天人列表信息
		info_get_user_list(myApp.getLoginKey());
		
		//点击，进入这个人的聊天记录
		listViewGetUserList.setOnItemClickListener(new OnItemClickListener() {
			
			//在未读消息中点击
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IMUserList imUserList = (IMUserList) listViewGetUserList.
						getItemAtPosition(position);
				
				//判断是否为自己
				if(myApp.getMemberId().equals(imUserList.getU_id())){
					Toast.makeText(IMGetUserListActivity.this, "对不起，您不可以和自己聊天", Toast.LENGTH_SHORT).show();
				}else{
					//判断IM是否正常
					if(myApp.getPendingCount().equals("1") ){
						Intent intent = new Intent (IMGetUserListActivity.this,IMSendMsgActivity.class);
						//聊天对象的id
						intent.putExtra("t_id",imUserList.getU_id());
						intent.putExtra("t_name",imUserList.getU_name());
						startActivity(intent);
					
						//清除未读信息
						message_num.remove(imUserList.getU_id());
						adapter.setMessageNum(message_num);
						adapter.notifyDataSetChanged();
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(IMGetUserListActivity.this);
						builder.setTitle("IM离线通知").setMessage("您的IM账号已经离线，点击确定重新登录");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//点击确定后，重新登录IM
								myApp.setBadgeCount("-1");
								myApp.getWebView().loadUrl("https://www.shop.example/mobile/index.php?act=member_chat&op=get_node_info&key="+myApp.getLoginKey());
							}
						}).create().show();
					}
				}
			}
		});
		
		imageBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IMGetUserListActivity.this.finish();
			}
		});
	}

	//获取聊天人列表信息
	public void info_get_user_list (String key) {		
		//用于存储唯一标识符
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("key",key);

		HttpHelper.request("https://www.shop.example/mobile/index.php?act=member_chat&op=get_user_list", map, new DataLoadListener() {
			
			@Override
			public void dataLoaded(ResponseData responseData) {
				if (responseData.getCode() == 200) {
					ArrayList<IMUserList> list = new ArrayList<IMUserList>();
					String json = responseData.getJson();
					try {
						JSONObject jsobject = new JSONObject(json);
						String userlist = jsobject.getString("list");

						JSONObject jsob = new JSONObject(userlist);
						//遍历找到每个key值
						Iterator<String> iterator = jsob.keys();
						while (iterator.hasNext()) {
							String userKey = iterator.next();
							list.add(IMUserList.newInstanceList(jsob.getString(userKey)));
						}
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		myApp.getWebView().loadUrl("https://www.shop.example/mobile/index.php?act=member_chat&op=get_node_info&key="+myApp.getLoginKey());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		myApp.setBadgeCount("0");
	}

	@Override
	protected void onStop() {
		super.onStop();
		//销毁注册广播
		unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
		//注册广播
		registerBoradcastReceiver();
	}
	
	//注册广播
	public void registerBoradcastReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("get_user_list");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
			registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mBroadcastReceiver, intentFilter);
	}
	//获取广播中传递的消息,接受和未读消息
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			ArrayList<IMMsgList> list = new ArrayList<IMMsgList>();
			if(action.equals("get_user_list")){
				String msg = intent.getStringExtra("msg");
				if(msg != null && !msg.equals("{}") && !msg.equals("null")){
					getNewMessageNumber(msg);
				}
			}
		}
	};
	//获取数量，进行界面的显示
	public void getNewMessageNumber(String msg){
		try{
			JSONObject jsobject = new JSONObject(msg);
			Iterator<String> keys = jsobject.keys();
			while(keys.hasNext()){//生成n条list，来显示读取未读消息的个数
				IMMsgList imMsgList = IMMsgList.newInstanceList(jsobject.getString(keys.next()));
				if(message_num.containsKey(imMsgList.getF_id())){//或f_id是相同的话
					//未读消息+1
					int num_int = message_num.get(imMsgList.getF_id())+1;
					message_num.put(imMsgList.getF_id(), num_int);
				}else{
					//第一次，就设置长度为1
					message_num.put(imMsgList.getF_id(), 1);

				}
			}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		adapter.setMessageNum(message_num);
		adapter.notifyDataSetChanged();
	}
}
