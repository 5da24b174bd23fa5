/*
 * Shows the member account tab. onCreateView binds views and, when a login key is present, fills
 * name, avatar and level from MyApp, then requests member data whose result is stored back into
 * MyApp. onResume switches between the logged-in and logged-out panels by the key and rebuilds the
 * menu list, whose clicks open screens, send logged-out users to login, or start ClearCacheTask. A
 * receiver registered in onStart and removed in onDestroy reloads member data when its action
 * arrives. loginOut blanks MyApp's member fields at once and only then posts the logout request;
 * MyApp is the shared state every method reads.
 */
package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.IconTextSimpleAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.net.ImageLoadListener;
import com.zenratro.android.net.AsyncImageLoader;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.common.ScreenUtils;
import com.zenratro.android.model.MyStore;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.address.AddressActivity;
import com.zenratro.android.ui.custom.MyListView;
import com.zenratro.android.ui.more.AboutActivity;
import com.zenratro.android.ui.widget.DialogBuilder;
import com.zenratro.android.ui.widget.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MyStoreFragment extends BaseFragment {
	Button buttonLoingOut;
	RoundImageView imageMyAvator;
	TextView textMyUserName;
	LinearLayout linearLayoutYesLogin,linearLayoutNOLogin;
	private Button buttonLoginSubmit;
	private ImageView modify_image;
	private ImageView imageMyLevel;
	private LayoutInflater inflater;
	MyApp myApp;

	Activity context;
	private MyListView mystoreListView;
	private IconTextSimpleAdapter adapter;
	private View view;
	
	/**
	 * Reloads member data whenever a broadcast with the action registered in
	 * registerBoradcastReceiver arrives; it listens from onStart until onDestroy.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("www.zenratro.com1")){
				loadingMyStoreData();
			}			
		}		
	};
	
	/**
	 * Maps a level string to its badge, accepting either the bare digit or a v prefix, so "3" and
	 * "v3" both show level_3; values outside 0 to 9, such as "10", leave the current image
	 * unchanged, and a null level throws, so callers check first.
	 */
	private void setLevel(String level) {
		if (level.equals("0") || level.equals("v0")) {
			imageMyLevel.setImageResource(R.drawable.level_0);
		} else if (level.equals("1") || level.equals("v1")) {
			imageMyLevel.setImageResource(R.drawable.level_1);
		} else if (level.equals("2") || level.equals("v2")) {
			imageMyLevel.setImageResource(R.drawable.level_2);
		} else if (level.equals("3") || level.equals("v3")) {
			imageMyLevel.setImageResource(R.drawable.level_3);
		} else if (level.equals("4") || level.equals("v4")) {
			imageMyLevel.setImageResource(R.drawable.level_4);
		} else if (level.equals("5") || level.equals("v5")) {
			imageMyLevel.setImageResource(R.drawable.level_5);
		} else if (level.equals("6") || level.equals("v6")) {
			imageMyLevel.setImageResource(R.drawable.level_6);
		} else if (level.equals("7") || level.equals("v7")) {
			imageMyLevel.setImageResource(R.drawable.level_7);
		} else if (level.equals("8") || level.equals("v8")) {
			imageMyLevel.setImageResource(R.drawable.level_8);
		} else if (level.equals("9") || level.equals("v9")) {
			imageMyLevel.setImageResource(R.drawable.level_9);
		} 
	}

	/**
	 * Refreshes name, avatar and level badge from MyApp rather than from a response, so
	 * loadingMyStoreData must store the parsed member before calling this. The avatar loads
	 * asynchronously, and a null bitmap or an empty avatar URL falls back to the default picture.
	 */
	final void setUserAvator() {
		textMyUserName.setText(myApp.getMemberName());
		if(myApp.getMemberAvatar() != null && !myApp.getMemberAvatar().equals("")){
			AsyncImageLoader.getInstance().loadImage(myApp.getMemberAvatar(),new ImageLoadListener() {
				@Override
				public void imageLoaded(Bitmap bitmap,String tag) {
					if(bitmap != null){
						Drawable d = new BitmapDrawable(bitmap);
						imageMyAvator.setImageDrawable(d);
					}else{
						imageMyAvator.setImageResource(R.drawable.user_avatar);
					}
				}
			});			
		}else{
			imageMyAvator.setImageResource(R.drawable.user_avatar);
		}	
		
		// A null or empty level hides the badge instead of calling setLevel, which would throw on
		// null.
		if(myApp.getLevel() != null && !myApp.getLevel().equals("")){
			imageMyLevel.setVisibility(View.VISIBLE);
			setLevel(myApp.getLevel());
		}else{
			imageMyLevel.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 删除指定文件夹下所有文件
	 * @param path 文件夹完整绝对路径
	 */
	public void delAllFile(String path) {
		// Empties the tree but keeps the folders: files are deleted and each subdirectory is
		// recursed into, while a missing path or a plain file returns without doing anything.
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		if (!file.isDirectory()) {
			return;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// Adds a separator only when path lacks a trailing one, so both "/cache" and "/cache/"
			// give "/cache/a.jpg".
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				delAllFile(path + "/" + tempList[i]);//先删除文件夹里面的文件
			}
		}
	}
	
	/**
	 * Posts the login key to the member endpoint; the callback updates MyApp and the header views.
	 * Runs on view creation and again from the broadcast receiver.
	 */
	public void loadingMyStoreData(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());		
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_index", params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData result) {
				// Any code other than 200 only shows a retry message, leaving views and MyApp
				// unchanged.
				if(result.getCode() == 200){
					String json = result.getJson();
					// A login flag of 0 means the key is no longer accepted: it is blanked and the
					// logged-out panel shown, yet parsing still goes on below.
					if(result.getLogin() == 0){
						myApp.setLoginKey("");
						linearLayoutNOLogin.setVisibility(View.VISIBLE);
						linearLayoutYesLogin.setVisibility(View.GONE);
						buttonLoingOut.setVisibility(View.GONE);
					}
					// getString throws when the key is absent, so a response carrying error
					// returns here, and one without it falls into the catch and goes on to read
					// member_info.
					try {
						JSONObject jsonObject = new JSONObject(json);
						String error = jsonObject.getString("error");
						if(error != null){
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {					
						JSONObject jsonObject = new JSONObject(json);
						String data = jsonObject.getString("member_info");
						// Fields are copied into MyApp before setUserAvator, which reads them from
						// there.
						MyStore myData = MyStore.newInstanceList(data);
						myApp.setLevelName(myData.getLevele_name());
						myApp.setLevel(myData.getLevel());
						myApp.setMemberMobile(myData.getMember_mobile());
						myApp.setMemberName(myData.getUsername());
						textMyUserName.setText(myData.getUsername());
						//调用获取头像接口				
						setUserAvator();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					showMsg("数据加载失败，请稍后重试");
				}
			}
		});
	}
	
	/**
	 * Logs out locally first: key and login name are captured in params before the MyApp fields
	 * are blanked, so the request still sends the old values. The panels switch to logged-out
	 * without waiting for the server, and the response is not acted on beyond the error check.
	 */
	public void loginOut(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());		
		params.put("username", myApp.getLoginName());		
		params.put("client", "android");
		
		myApp.setLoginKey("");
		myApp.setLoginName("");
		myApp.setLevelName("");
		myApp.setLevel("");
		myApp.setMemberMobile("");
		myApp.setMemberName("");
		myApp.getWebView().loadUrl("https://www.shop.example/mobile/index.php?act=member_chat&op=get_node_info&key="+myApp.getLoginKey());
		myApp.goHomeTab(0);
		
		// Builds a notification with sound and vibration; notify and cancel share id -5, so the
		// cancel removes exactly this entry.
		NotificationManager notificationManager = myApp.getNotificationManager();
		Notification notification = new Notification(
				R.drawable.ic_launcher, getString(R.string.more_aboutus_appname),
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// 声音、震动同时存在
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// tickerText简要信息title是通知栏标题，text是通知栏内容
		notification.tickerText = getString(R.string.im_account_offline_notification);

		notification.contentView = null;
		Intent notificationIntent = new Intent(myApp.getApplicationContext(),
				IMGetUserListActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				myApp.getApplicationContext(), 0, notificationIntent, 0);
		notification.setLatestEventInfo(myApp.getApplicationContext(), "", "", contentIntent);
		notificationManager.notify(-5, notification);
		notificationManager.cancel(-5);
		
		linearLayoutNOLogin.setVisibility(View.VISIBLE);
		linearLayoutYesLogin.setVisibility(View.GONE);
		buttonLoingOut.setVisibility(View.GONE);		
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=logout", params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData result) {
				if(result.getCode() == 200){
					String json = result.getJson();
					if(json.equals("1")){						
					}
					try {
						JSONObject jsonObject = new JSONObject(json);
						String error = jsonObject.getString("error");
						if(error != null){
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before any other member, since it sets context and myApp, which ClearCacheTask,
		// the receiver registration and every handler use. The layout is inflated without a parent
		// view.
		this.inflater = inflater;
		view = inflater.inflate(R.layout.tab_mystore_new, null);
		context = getActivity();
		myApp = (MyApp) context.getApplication();	
		
		mystoreListView = (MyListView) view.findViewById(R.id.mystoreListView);
		imageMyAvator = (RoundImageView) view.findViewById(R.id.imageMyAvator);		
		textMyUserName = (TextView) view.findViewById(R.id.textMyUserName);		
		buttonLoingOut = (Button) view.findViewById(R.id.buttonLoingOut);
		linearLayoutYesLogin = (LinearLayout) view.findViewById(R.id.linearLayoutYesLogin);
		linearLayoutNOLogin = (LinearLayout) view.findViewById(R.id.linearLayoutNOLogin);
		buttonLoginSubmit = (Button) view.findViewById(R.id.buttonLoginSubmit);
		imageMyLevel = (ImageView) view.findViewById(R.id.imageMyLevel);
		
		// A key counts as logged in only when non-null, non-empty and not the literal text "null";
		// the same test gates each protected menu row and the panels in onResume. The network load
		// below runs whether or not it passes.
		if(myApp.getLoginKey() != null && !myApp.getLoginKey().equals("") && !myApp.getLoginKey().equals("null")){
			setUserAvator();
		}
		loadingMyStoreData();
		
		mystoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row id is compared with the drawable ids that onResume stores as each row's
				// icon, so adding a row needs a matching icon there and a case here; an unmatched
				// id does nothing.
				switch ((int) id) {
				case R.drawable.icon_mystore_order:
					// Orders, red packets, address and payment password open their screen only
					// when logged in, and send the user to LoginActivity otherwise.
					if(myApp.getLoginKey() != null && !myApp.getLoginKey().equals("") && !myApp.getLoginKey().equals("null")){
						Intent orderIntent = new Intent(context,
								OrderListTabActivity.class);
						orderIntent.putExtra("state_type", "");
						context.startActivity(orderIntent);
					}else{
						Intent addressIntent = new Intent(context,
								LoginActivity.class);		
						context.startActivity(addressIntent);
					}				
					break;
				case R.drawable.icon_mystore_hongbaor:
					if(myApp.getLoginKey() != null && !myApp.getLoginKey().equals("") && !myApp.getLoginKey().equals("null")){
						HongbaoListFragment fragment = new HongbaoListFragment();
						myApp.showFragmentWithTitle(fragment, "");
					}else{
						Intent addressIntent = new Intent(context,
								LoginActivity.class);		
						context.startActivity(addressIntent);
					}				
					break;
				case R.drawable.icon_mystore_address:
					if(myApp.getLoginKey() != null && !myApp.getLoginKey().equals("") && !myApp.getLoginKey().equals("null")){
						Intent addressIntent = new Intent(context,
								AddressActivity.class);
						context.startActivity(addressIntent);
					}else{
						Intent addressIntent = new Intent(context,
								LoginActivity.class);		
						context.startActivity(addressIntent);
					}
					break;
				case R.drawable.icon_mystore_password:
					if(myApp.getLoginKey() != null && !myApp.getLoginKey().equals("") && !myApp.getLoginKey().equals("null")){
						// The password screen also needs a mobile number, stored by
						// loadingMyStoreData; without one only a message is shown.
						if(myApp.getMemberMobile() != null && !myApp.getMemberMobile().equals("") && !myApp.getMemberMobile().equals("null")){
							Intent passwordIntent = new Intent(context,
									ModifyPasswordActivity.class);
							context.startActivity(passwordIntent);
						}else{
							showMsg("获取手机号失败，请先确认是否已经绑定手机号！");
						}						
					}else{
						Intent addressIntent = new Intent(context,
								LoginActivity.class);		
						context.startActivity(addressIntent);
					}
					break;
				case R.drawable.icon_mystore_help:
					Intent helpIntent = new Intent(context,
							HelpActivity.class);
					context.startActivity(helpIntent);
					break;
				case R.drawable.icon_mystore_huancun:
					// Cache clearing asks for confirmation first; only the positive button starts
					// ClearCacheTask, after closing the dialog.
					DialogBuilder builder = new DialogBuilder(context);
					builder.setMessage("是否清除缓存");
					builder.setPositiveButton(
							"是",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									new ClearCacheTask(MyStoreFragment.this).execute();
								}
							});
					builder.setNegativeButton(
							"否",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create()
							.show();
					break;
				case R.drawable.icon_mystore_about:
					Intent aboutIntent = new Intent(context,
							AboutActivity.class);
					context.startActivity(aboutIntent);
					break;
				default:
					break;
				}
			}
		});

		buttonLoingOut.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				loginOut();			
			}
		});

		buttonLoginSubmit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
		});
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onStart and uses the same activity context the receiver
		// was registered on.
		context.unregisterReceiver(this.mBroadcastReceiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the tab, so the panels follow the current key, for example after
		// LoginActivity finishes.
		if(myApp.getLoginKey() != null && !myApp.getLoginKey().equals("") && !myApp.getLoginKey().equals("null")){
			linearLayoutYesLogin.setVisibility(View.VISIBLE);
			linearLayoutNOLogin.setVisibility(View.GONE);
			buttonLoingOut.setVisibility(View.VISIBLE);
		}else{
			linearLayoutNOLogin.setVisibility(View.VISIBLE);
			linearLayoutYesLogin.setVisibility(View.GONE);
			buttonLoingOut.setVisibility(View.GONE);
		}
		// Each row map carries display text and an icon drawable id; insertion order is display
		// order, and a new adapter with a fresh list is set on every resume.
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> order = new HashMap<String, Object>();
		order.put("text", getString(R.string.mystore_order_text));
		order.put("icon", R.drawable.icon_mystore_order);
		list.add(order);
		
		HashMap<String, Object> hongbao = new HashMap<String, Object>();
		hongbao.put("text", "我的红包");
		hongbao.put("icon", R.drawable.icon_mystore_hongbaor);
		list.add(hongbao);
		
		HashMap<String, Object> send = new HashMap<String, Object>();
		send.put("text", getString(R.string.mystore_address_text));
		send.put("icon", R.drawable.icon_mystore_address);
		list.add(send);
		
		HashMap<String, Object> password = new HashMap<String, Object>();
		password.put("text", "支付密码");
		password.put("icon", R.drawable.icon_mystore_password);
		list.add(password);

		HashMap<String, Object> help = new HashMap<String, Object>();
		help.put("text", getString(R.string.mystore_help_text));
		help.put("icon", R.drawable.icon_mystore_help);
		list.add(help);

		HashMap<String, Object> huancun = new HashMap<String, Object>();
		huancun.put("text", getString(R.string.mystore_huancun_text));
		huancun.put("icon", R.drawable.icon_mystore_huancun);
		list.add(huancun);

		HashMap<String, Object> about = new HashMap<String, Object>();
		about.put("text", getString(R.string.mystore_about_text));
		about.put("icon", R.drawable.icon_mystore_about);
		list.add(about);

		adapter = new IconTextSimpleAdapter(context, list);
		mystoreListView.setAdapter(adapter);
	}
	
	
	@Override
	public void onStart() {
		super.onStart();		
		// Registered on each start; onDestroy removes it.
		registerBoradcastReceiver();
	}
	
	
	public void registerBoradcastReceiver(){  
		IntentFilter filter = new IntentFilter();        
		filter.addAction("www.zenratro.com1");
		// On API 33 and above the receiver is registered not exported, so only broadcasts from
		// this app reach it; older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
			context.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(mBroadcastReceiver, filter); 
	}
	
	/**
	 * Fetches the latest version name and its download URL from the server.
	 */
	public void versionUpdate() {
		HttpHelper.get("https://www.shop.example/mobile/index.php?act=index&op=apk_version", new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData result) {
				if(result.getCode() == 200){
					String json = result.getJson();
					try {
						JSONObject jsonObject = new JSONObject(json);
						String version = jsonObject.getString("version");
						String url = jsonObject.getString("url");
						String localVersion = ScreenUtils.getVersionName(context);
						// UpdateManager starts only when the local version name is non-empty and
						// differs from the server's, so any mismatch, older or newer, offers an
						// update; a missing field ends in the catch with no message.
						if(!localVersion.equals(version) && !localVersion.equals("")){
							new UpdateManager(context,url).checkUpdateInfo();
						}else{
							showMsg("已经是最新版本");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					showMsg("数据加载失败，请稍后重试");
				}
			}
		});
	}

	

}
