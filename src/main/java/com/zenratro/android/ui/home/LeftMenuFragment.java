/*
 * Runs the side menu: a header showing the member's avatar, name and level or a login prompt,
 * above a list of top-level goods classes fetched from the shop API. onCreateView must run first,
 * since it stores the context, inflater and MyApp that onActivityCreated and every HTTP callback
 * use. Top-level classes are added to the adapter as they arrive, and each one starts a second
 * request that fills its child list in place; a tap later hands that list to SubClassFragment.
 * Login state lives in MyApp's login key, and a broadcast refreshes member data while the fragment
 * is started.
 */
package com.zenratro.android.ui.home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.net.ImageLoadListener;
import com.zenratro.android.net.AsyncImageLoader;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.GoodsClass;
import com.zenratro.android.model.MyStore;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.ResponseGoodsClass;
import com.zenratro.android.ui.mystore.IMGetUserListActivity;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.widget.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class LeftMenuFragment extends ListFragment {

	private ImageView imageMyLevel;
	private Button buttonLoginSubmit;
	ResponseGoodsClass responseGoodsClass;
	Activity context;
	GoodsClassAdapter adapter;
	RoundImageView imageMyAvator;
	TextView textMyUserName;
	Button buttonLoingOut;
	LinearLayout linearLayoutNOLogin;
	MyApp myApp;
	FrameLayout linearLayoutYesLogin;

	private ImageView modify_image;
	private TextView testMyInfo;

	/**
	 * Maps a level string to its badge, accepting both a bare digit and a 'v' prefix, so '3' and
	 * 'v3' both show level_3. Any other value leaves the current image untouched, and the argument
	 * must not be null.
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
	 * Shows the avatar whose URL is cached in MyApp, falling back to user_avatar when there is no
	 * URL or the loaded bitmap is null. It reads only MyApp, so callers must update MyApp first,
	 * as loadingMyStoreData does.
	 */
	final void setUserAvator() {
		if (myApp.getMemberAvatar() != null
				&& !myApp.getMemberAvatar().equals(""))
			AsyncImageLoader.getInstance().loadImage(myApp.getMemberAvatar(),
					new ImageLoadListener() {

						@Override
						public void imageLoaded(Bitmap t, String url) {
							if (t != null)
								imageMyAvator
										.setImageDrawable(new BitmapDrawable(t));
							else
								imageMyAvator
										.setImageResource(R.drawable.user_avatar);

						}
					});
		else
			imageMyAvator.setImageResource(R.drawable.user_avatar);

		// A missing or empty level hides the badge instead of calling setLevel, which would
		// otherwise leave whatever badge was shown before.
		if (myApp.getLevel() == null || myApp.getLevel().equals(""))
			imageMyLevel.setVisibility(View.GONE);
		else {
			imageMyLevel.setVisibility(View.VISIBLE);
			setLevel(myApp.getLevel());
		}
	}

	private void switchFragment(Fragment fragment) {
		if (getActivity() instanceof HomeActivity) {
			HomeActivity fca = (HomeActivity) getActivity();
			fca.setFragment(fragment);
		}
	}

	/**
	 * Requests the top-level classes only while responseGoodsClass is null, so the adapter is not
	 * filled a second time.
	 */
	public void getGoodsClass() {
		if (responseGoodsClass == null) {
			HttpHelper
					.get("https://www.shop.example/mobile/index.php?act=goods_class",
							new DataLoadListener() {

								@Override
								public void dataLoaded(ResponseData data) {
									if (data.getCode() == 200) {
										String json = data.getJson();
										try {
											// The parsed response is kept in the field because
											// onListItemClick indexes into its class_list by row
											// position.
											responseGoodsClass = JSON
													.parseObject(
															json,
															ResponseGoodsClass.class);
											if (responseGoodsClass == null
													|| responseGoodsClass.class_list == null)
												return;
											// Adapter order matches class_list order, which keeps
											// list rows and onListItemClick indexes aligned.
											for (GoodsClass goodsClass : responseGoodsClass.class_list) {
												adapter.add(goodsClass);
												getGoodsSubClass(goodsClass);
											}
											adapter.notifyDataSetChanged();
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(
												context,
												getString(R.string.datas_loading_fail_prompt),
												Toast.LENGTH_SHORT).show();
									}
								}

							});
		}
	}

	/**
	 * Fetches the children of one class by gc_id and stores them on that same object, which both
	 * the adapter and responseGoodsClass hold. Until the reply arrives, a tap passes whatever
	 * class_list the top-level parse produced.
	 */
	public void getGoodsSubClass(final GoodsClass goodsClass) {
		HttpHelper.get("https://www.shop.example/mobile/index.php?act=goods_class&gc_id="
				+ goodsClass.gc_id, new DataLoadListener() {

			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String json = data.getJson();
					try {
						ResponseGoodsClass responseGoodsClassSub = JSON
								.parseObject(json, ResponseGoodsClass.class);
						goodsClass.class_list = responseGoodsClassSub.class_list;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Posts the login key to fetch member info. A reply with login 0 clears the key and switches
	 * the header to the logged-out panel before any parsing is attempted.
	 */
	public void loadingMyStoreData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("key", myApp.getLoginKey());
		HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_index", map,
				new DataLoadListener() {

					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							String json = data.getJson();
							if (data.getLogin() == 0) {
								myApp.setLoginKey("");
								linearLayoutNOLogin
										.setVisibility(View.VISIBLE);
								linearLayoutYesLogin.setVisibility(View.GONE);
								buttonLoingOut.setVisibility(View.GONE);
							}
							try {

								JSONObject jsonObject = new JSONObject(json);
								// org.json's getString throws when the 'error' key is absent, so
								// the catch below is the normal path that lets member_info be
								// parsed; any error value returns early.
								String error = jsonObject.getString("error");
								if (error != null) {
									return;
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							try {
								JSONObject jsObj = new JSONObject(json);
								String member_info = jsObj
										.getString("member_info");
								MyStore myStore = MyStore
										.newInstanceList(member_info);
								textMyUserName.setText(myStore.getUsername());

								// These MyApp fields must be set before setUserAvator, which reads
								// the level and avatar from MyApp rather than from myStore.
								myApp.setLevelName(myStore.getLevele_name());
								myApp.setLevel(myStore.getLevel());
								myApp.setMemberMobile(myStore
										.getMember_mobile());
								myApp.setMemberName(myStore.getUsername());
								setUserAvator();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else
							Toast.makeText(context, "数据加载失败，请稍后重试",
									Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Built here because the list view only exists once onCreateView has returned. The header
		// is added before setListAdapter so it occupies position 0, which onListItemClick skips.
		adapter = new GoodsClassAdapter(this, getActivity());
		// Uses the inflater saved by onCreateView; calling this before onCreateView would find it
		// null.
		View headerView = inflater.inflate(R.layout.leftmenu_listview_header,
				null);
		getListView().addHeaderView(headerView);

		getListView().setItemsCanFocus(true);
		setListAdapter(adapter);
		getGoodsClass();
	}

	private LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context and myApp are stored first because every later method and HTTP callback reads
		// them.
		context = getActivity();
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_menu_list, null);
		myApp = (MyApp) context.getApplication();
		imageMyAvator = (RoundImageView) view.findViewById(R.id.imageMyAvator);
		textMyUserName = (TextView) view.findViewById(R.id.textMyUserName);
		buttonLoingOut = (Button) view.findViewById(R.id.buttonLoingOut);
		linearLayoutYesLogin = (FrameLayout) view
				.findViewById(R.id.linearLayoutYesLogin);
		linearLayoutNOLogin = (LinearLayout) view
				.findViewById(R.id.linearLayoutNOLogin);
		buttonLoginSubmit = (Button) view.findViewById(R.id.buttonLoginSubmit);
		imageMyLevel = (ImageView) view.findViewById(R.id.imageMyLevel);
		modify_image = (ImageView) view.findViewById(R.id.modify_image);
		testMyInfo = (TextView) view.findViewById(R.id.testMyInfo);
		// With no key, an empty key or the literal string 'null', the header is drawn from MyApp
		// right away. loadingMyStoreData below runs in every case and calls setUserAvator again
		// once member info arrives.
		if (myApp.getLoginKey() == null || myApp.getLoginKey().equals("")
				|| myApp.getLoginKey().equals("null"))
			setUserAvator();
		loadingMyStoreData();
		buttonLoingOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loginOut();
			}
		});
		buttonLoginSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
		});
		return view;
	}

	public void loginOut() {
		// The request map is built before the key and name are cleared, so the logout post still
		// carries the old credentials.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("key", myApp.getLoginKey());
		map.put("username", myApp.getLoginName());
		map.put("client", "android");
		myApp.setLoginKey("");
		myApp.setLoginName("");
		myApp.getWebView().loadUrl(
				"https://www.shop.example/mobile/index.php?act=member_chat&op=get_node_info"
						+ "&key=" + myApp.getLoginKey());
		// Local logout takes effect at once; the server is told afterwards and its reply changes
		// no state.
		myApp.goHomeTab(0);

		NotificationManager nm = myApp.getNotificationManager();
		// Builds a notification that would open IMGetUserListActivity, posts it and cancels it
		// under the same id straight away.
		Notification notification = new Notification(R.drawable.ic_launcher,
				getString(R.string.more_aboutus_appname),
				System.currentTimeMillis());

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.tickerText = getString(R.string.im_account_offline_notification);

		notification.contentView = null;

		final Intent intent = new Intent(myApp.getApplicationContext(),
				IMGetUserListActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because the intent is launched from the application
		// context rather than from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent contentIntent = PendingIntent.getActivity(
				myApp.getApplicationContext(), 0, intent, 0);

		notification.setLatestEventInfo(myApp.getApplicationContext(), "", "",
				contentIntent);
		nm.notify(-5, notification);

		nm.cancel(-5);

		// The header switches to the logged-out panel without waiting for the server reply.
		linearLayoutNOLogin.setVisibility(View.VISIBLE);
		linearLayoutYesLogin.setVisibility(View.GONE);
		buttonLoingOut.setVisibility(View.GONE);

		HttpHelper.post("https://www.shop.example/mobile/index.php?act=logout", map,
				new DataLoadListener() {
					@Override
					public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							String json = data.getJson();
							json.equals("1");
							try {

								// Same error check as in loadingMyStoreData: getString throws when
								// 'error' is missing, and the exception is only logged.
								JSONObject jsonObject = new JSONObject(json);
								String error = jsonObject
										.getString("error");
								if (error != null) {
									return;
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}
				});
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		// position 0 is the list header
		if (position == 0) {
			return;
		}

		// Shifts past the header, so tapping list position 3 reads class_list index 2, whose child
		// list is passed to SubClassFragment.
		position = position - 1;
		SubClassFragment fragment = new SubClassFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("class_list",
				responseGoodsClass.class_list.get(position).class_list);
		fragment.setArguments(bundle);
		MyApp appState = ((MyApp) context.getApplication());
		appState.showFragment(fragment);
		super.onListItemClick(listView, view, position, id);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver that registerBoradcastReceiver added to the same activity context.
		context.unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Re-checks the login key each time the fragment resumes, so a login finished in LoginActivity
	 * shows the member panel; a missing, empty or 'null' key shows the login prompt.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (myApp.getLoginKey() == null || myApp.getLoginKey().equals("")
				|| myApp.getLoginKey().equals("null")) {
			linearLayoutNOLogin.setVisibility(View.VISIBLE);
			linearLayoutYesLogin.setVisibility(View.GONE);
			buttonLoingOut.setVisibility(View.GONE);
			return;
		}
		linearLayoutYesLogin.setVisibility(View.VISIBLE);
		linearLayoutNOLogin.setVisibility(View.GONE);
		buttonLoingOut.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration happens on every start, so member refresh broadcasts are only heard from
		// here until onDestroy unregisters.
		registerBoradcastReceiver();
	}

	/**
	 * Registers mBroadcastReceiver on the activity context for the single action that onReceive
	 * checks.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("www.zenratro.com1");
		// 注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
			context.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * Reloads member info whenever the matching action arrives, which refreshes the name, level
	 * badge and avatar in the header.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("www.zenratro.com1")) {
				loadingMyStoreData();
			}
		}
	};

}
