/*
 * Drives a slide-out menu that shows the signed-in member's name, avatar and level badge (or a
 * sign-in panel) above a list of top-level goods categories, and opens a sub-category fragment
 * when a category is tapped. The host activity must call init before anything else, because init
 * binds every view and the myApp reference that all other methods read. Category JSON cached in
 * myApp is shown at once and then replaced by a network copy, and each category's children are
 * prefetched into its class_list so that a later tap needs no extra request. onStart registers a
 * broadcast receiver that reloads member data, onDestroy unregisters it, and onResume switches
 * between the logged-in and logged-out panels from the stored login key.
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
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.net.ImageLoadListener;
import com.zenratro.android.net.AsyncImageLoader;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.common.NetworkUtils;
import com.zenratro.android.model.GoodsClass;
import com.zenratro.android.model.MyStore;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.ResponseGoodsClass;
import com.zenratro.android.ui.mystore.IMGetUserListActivity;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.widget.RoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class LeftMenuHelper{
	Button buttonLoingOut;
	LinearLayout linearLayoutNOLogin;
	FrameLayout  linearLayoutYesLogin;
	MyApp myApp;
	private ListView listView;
	
	private GoodsClassAdapter adapter;
	 RoundImageView imageMyAvator;
	 TextView textMyUserName;
	private ImageView imageMyLevel ;
	private ImageView modify_image;
	private Button buttonLoginSubmit;
	/**
	 * Last parsed category response. The item click handler indexes its class_list with position -
	 * 1, so it has to describe the same categories, in the same order, that the adapter holds.
	 */
	ResponseGoodsClass responseGoodsClass;
	private TextView testMyInfo;
   
	
	/**
	 * Only the activity is stored here; myApp, the adapter and all views stay null until init
	 * runs.
	 */
	public LeftMenuHelper(Activity activity){
		this.activity=activity;}
	
	
	/**
	 * Passes gc.class_list to a new SubClassFragment under the "class_list" key and has myApp show
	 * it titled with gc.gc_name. Callers make sure class_list has been filled first.
	 */
	final void displayGoodsSubClass(GoodsClass gc) {
	    SubClassFragment fragment = new SubClassFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("class_list",  gc.class_list);
		fragment.setArguments(bundle);
		 myApp.showFragmentWithTitle(fragment, gc.gc_name);
    }

    /**
     * Empty or null JSON returns before the adapter is cleared, so a missing cache leaves the list
     * as it was. Once the adapter is cleared, a response with no class_list leaves it empty.
     */
    final void initGoodsClass(String js) {
		if(TextUtils.isEmpty(js)) return;
		adapter.clear();
		responseGoodsClass =  JSON.parseObject(js,ResponseGoodsClass.class);
		if(responseGoodsClass==null||responseGoodsClass.class_list==null) return;
		// Each category starts its own sub-category request, so N top-level categories mean N
		// background gets. Their results land in the same GoodsClass objects the adapter holds.
		for(GoodsClass gc : responseGoodsClass.class_list){
			adapter.add(gc);
			getGoodsSubClass(gc);
		}
		adapter.notifyDataSetChanged();
    }
    
    /**
     * Accepts "0" to "9" with or without a leading lowercase "v". For example "v3" and "3" both
     * show level_3. Any other value, such as "10" or "V3", leaves the badge image unchanged. The
     * caller must pass a non-null value.
     */
    private void setLevel(String level) {
 	   if(level.equals("0")||level.equals("v0")){
  
 		  imageMyLevel.setImageResource(R.drawable.level_0);
 	   }else if(level.equals("1")||level.equals("v1")){
 		  imageMyLevel.setImageResource(R.drawable.level_1);
 	   }else if(level.equals("2")||level.equals("v2")){
 		  imageMyLevel.setImageResource(R.drawable.level_2);
 	   }else if(level.equals("3")||level.equals("v3")){
 		  imageMyLevel.setImageResource(R.drawable.level_3);
 	   }else if(level.equals("4")||level.equals("v4")){
 		  imageMyLevel.setImageResource(R.drawable.level_4);
 	   }else if(level.equals("5")||level.equals("v5")){
 		  imageMyLevel.setImageResource(R.drawable.level_5);
 	   }else if(level.equals("6")||level.equals("v6")){
 		  imageMyLevel.setImageResource(R.drawable.level_6);
 	   }else if(level.equals("7")||level.equals("v7")){
 		  imageMyLevel.setImageResource(R.drawable.level_7);
 	   }else if(level.equals("8")||level.equals("v8")){
 		  imageMyLevel.setImageResource(R.drawable.level_8);
 	   }else if(level.equals("9")||level.equals("v9")){
 		  imageMyLevel.setImageResource(R.drawable.level_9);
 	   }
 	}
    
     
    /**
     * Reads name, avatar URL and level from myApp, so it reflects whatever loadingMyStoreData last
     * stored there. An empty avatar URL or a failed load both fall back to the default user_avatar
     * image.
     */
    final void setUserAvator() {
    	textMyUserName.setText(myApp.getMemberName());
		if(myApp.getMemberAvatar()!=null && !myApp.getMemberAvatar().equals("")){
			AsyncImageLoader.getInstance().loadImage(myApp.getMemberAvatar(),
					new ImageLoadListener() {

						@Override
						public void imageLoaded(Bitmap bitmap, String imageUrl) {
							  if(bitmap!=null){
								  imageMyAvator.setImageDrawable(new BitmapDrawable(bitmap));
					            }else{
									imageMyAvator.setImageResource(R.drawable.user_avatar);
								}
						}
					});
		}else{
			imageMyAvator.setImageResource(R.drawable.user_avatar);
		}
		
		// With no level stored, the badge is hidden rather than left showing a stale image.
		if(myApp.getLevel()!=null && !myApp.getLevel().equals("")){
			imageMyLevel.setVisibility(View.VISIBLE);
		    setLevel(myApp.getLevel());
		}else{
			imageMyLevel.setVisibility(View.GONE);
		}
    }
    
    
	Activity activity;
    
    /**
     * Short toast shown on the host activity; all network error messages in this class go through
     * here.
     */
    final void showMsg(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show() ;
    }
    /**
     * Used by the item click handler when a tapped category has no prefetched children. The
     * network check runs first so that offline taps get a message instead of a silent request. On
     * success, the fetched children are stored in gc before display, so the next tap on the same
     * category takes the cached path. A non-200 code or any parse exception shows the same failure
     * toast.
     */
    public void getCacheGoodsSubClass(final GoodsClass gc) {
    	if(!NetworkUtils.isNetworkAvailable(activity)) {
    		showMsg("无法加载数据,请检查网络.");
    		return;
    	}
    	String url = "https://www.shop.example/mobile/index.php?act=goods_class&gc_id="+ gc.gc_id;
		HttpHelper.get(url,new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData Data) {
	    		if(Data.getCode() != 200) {
	    			showMsg("商品信息加载失败，请稍后重试");
	    			return;
	    		}
	    		String js = Data.getJson();
	    		try{
					ResponseGoodsClass rgc = JSON.parseObject(js,ResponseGoodsClass.class);
	    			gc.class_list = rgc.class_list; //把当前分类数据设置到子分类中.
					displayGoodsSubClass(gc);
	    		}catch(Exception e) {
	    			e.printStackTrace();
	    			showMsg("商品信息加载失败，请稍后重试");
	    		}
			}
		});  
    }
    
	/**
	 * Fetches the top-level category list and rebuilds the adapter through initGoodsClass. The raw
	 * JSON is saved to myApp only after initGoodsClass returns without throwing, so the cache that
	 * the next init reads is JSON this method could load.
	 */
	public void getGoodsClass(){
      	String url = "https://www.shop.example/mobile/index.php?act=goods_class";
		HttpHelper.get(url,new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData Data) {
				
				if(Data.getCode() == 200) {
					String js = Data.getJson();
		    		try{
		    			initGoodsClass(js);
		    			if(!TextUtils.isEmpty(js)){ // 解析成功后才缓存
		    				myApp.setLeftmenuJson(js);
		    			}
		    		}catch(Exception e){
		    			e.printStackTrace();
		    		}
				} else {
					Toast.makeText(activity, activity.getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show() ;	
				}
			}
			
		});
	
	}
	 /**
	  * Silent prefetch: failures only print a stack trace and leave gc.class_list as it was. A tap
	  * on that category then falls back to getCacheGoodsSubClass.
	  */
	 public void getGoodsSubClass(final GoodsClass gc) {
	    	String url = "https://www.shop.example/mobile/index.php?act=goods_class&gc_id="+ gc.gc_id;
			HttpHelper.get(url,new DataLoadListener() {
	
				@Override
				public void dataLoaded(ResponseData Data) {
		    		if(Data.getCode() != 200) return;
		    		
		    		String js = Data.getJson();
		    		try{
						ResponseGoodsClass rgc = JSON.parseObject(js,ResponseGoodsClass.class);
		    			gc.class_list = rgc.class_list;
		    		}catch(Exception e) {
		    			e.printStackTrace();
		    		}
					
				}
				
			});
	    }
	    
	 /**
	  * Order matters here: myApp is assigned first because every later step reads it, and views
	  * are bound before any listener or loader touches them.
	  */
	 public void init() {
	    	myApp = (MyApp) activity.getApplication();
	    	
			listView = (ListView) activity.findViewById(R.id.list);
			imageMyAvator=(RoundImageView) activity.findViewById(R.id.imageMyAvator);
			textMyUserName =(TextView) activity.findViewById(R.id.textMyUserName) ;
			buttonLoingOut=(Button) activity.findViewById(R.id.buttonLoingOut);
			linearLayoutYesLogin=(FrameLayout) activity.findViewById(R.id.linearLayoutYesLogin);
			linearLayoutNOLogin=(LinearLayout) activity.findViewById(R.id.linearLayoutNOLogin);
			buttonLoginSubmit =(Button) activity.findViewById(R.id.buttonLoginSubmit);
			imageMyLevel=(ImageView) activity.findViewById(R.id.imageMyLevel);
			modify_image = (ImageView) activity.findViewById(R.id.modify_image);
			testMyInfo = (TextView) activity.findViewById(R.id.testMyInfo);
			// A login key that is null, empty or the literal string "null" counts as logged out,
			// and in that case the avatar is not set up.
			if(myApp.getLoginKey()!=null &&!myApp.getLoginKey().equals("")&& !myApp.getLoginKey().equals("null")){
				setUserAvator();
			}
			loadingMyStoreData();//获取个人信息
			
			buttonLoingOut.setOnClickListener(new android.view.View.OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					 loginOut();
				}
			});
			
			 buttonLoginSubmit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, LoginActivity.class);
						activity.startActivity(intent);
						
					}
				});
			
			
	    	// The adapter must exist before initGoodsClass runs below, because initGoodsClass
	    	// clears it. The header is added before setAdapter, as older ListView versions
	    	// require, and it shifts every item position by one.
	    	adapter = new GoodsClassAdapter(activity);
	    	View headerView = activity.getLayoutInflater().inflate(R.layout.leftmenu_listview_header, null);
	    	listView.addHeaderView(headerView);
	    	listView.setItemsCanFocus(true);
	    	listView.setAdapter(adapter);
	    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    		@Override
	    		public void onItemClick(AdapterView<?> parent, View view,
	    				int position, long id) {
	    			// position 0 is the list header
	    			if(position!=0){
		    			// Subtracts one to skip the header. For example, position 3 maps to
		    			// class_list index 2, the third category.
		    			GoodsClass gc = responseGoodsClass.class_list.get(position - 1);
		    			if(gc.class_list!=null && gc.class_list.size()>0) {
							displayGoodsSubClass(gc); 
		    			} else {
		    				getCacheGoodsSubClass(gc); 
		    			}
	    			}
	    		}
	    	});
	    	
	    	// Cached JSON fills the list at once; getGoodsClass then replaces it when the network
	    	// response arrives.
	    	initGoodsClass(myApp.getLeftmenuJson());
	    	getGoodsClass();//网络获取
	 }
	 
	    /**
	     * Posts the stored login key to the member endpoint. A login flag of 0 in the response
	     * clears the key and switches to the sign-in panel.
	     */
	    public void loadingMyStoreData() {
	    	HashMap<String, String> datas = new HashMap<String, String>();
			datas.put("key", myApp.getLoginKey());
	    	String url = "https://www.shop.example/mobile/index.php?act=member_index";
	    	
			HttpHelper.post(url, datas, new DataLoadListener() {
				@Override
				public void dataLoaded(ResponseData Data) {
					if(Data.getCode() == 200) {
						String js = Data.getJson();
						if(Data.getLogin() ==0){
							myApp.setLoginKey("");
							linearLayoutNOLogin.setVisibility(View.VISIBLE);
							linearLayoutYesLogin.setVisibility(View.GONE);
							buttonLoingOut.setVisibility(View.GONE);
							
						}
						   JSONObject jsobj;
						try {
							jsobj = new JSONObject(js);
							// getString throws JSONException when "error" is absent. That
							// exception is caught, so the member parsing below runs only for
							// responses without an "error" key.
							String error=jsobj.getString("error");
							if(error!=null) return ;
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						   
						try {
							  JSONObject jsob = new JSONObject(js);
							  // The member_info string becomes a MyStore, whose fields are copied
							  // into myApp so that other screens and setUserAvator can read them.
							  MyStore list= MyStore.newInstanceList(jsob.getString("member_info"));
							  textMyUserName.setText(list.getUsername());
		    				  
		    				  myApp.setLevelName(list.getLevele_name());
		    				  myApp.setLevel(list.getLevel());
		    				  myApp.setMemberMobile(list.getMember_mobile());
		    				  myApp.setMemberName(list.getUsername());
		    				  
		    				  // Runs after the myApp setters so that the avatar and level badge
		    				  // reflect the values just stored.
		    				  setUserAvator();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						   
						
					}else{
						Toast.makeText(activity, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
		    	
			});
			
	    }
	    
	    /**
	     * The form values are captured before setLoginKey and setLoginName clear them, so the
	     * logout request still carries the previous key and username.
	     */
	    public void loginOut(){
	    	 HashMap<String, String> datas = new HashMap<String, String>();
				datas.put("key", myApp.getLoginKey());
				datas.put("username", myApp.getLoginName());
				datas.put("client", "android");
				
				myApp.setLoginKey("");
				myApp.setLoginName("");
				
				myApp.getWebView().loadUrl("https://www.shop.example/mobile/index.php?act=member_chat&op=get_node_info&key="+myApp.getLoginKey());
				// Sends the app back to its first home tab after the session is cleared.
				myApp.goHomeTab(0);
				
		     	NotificationManager notificationManager = myApp.getNotificationManager();
				Notification notification = new Notification(R.drawable.ic_launcher,activity.getString(R.string.more_aboutus_appname), System.currentTimeMillis());
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notification.tickerText = activity.getString(R.string.im_account_offline_notification);
				notification.contentView = null;
				
				
				Intent intent = new Intent(myApp.getApplicationContext(),IMGetUserListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent contentIntent = PendingIntent.getActivity(myApp.getApplicationContext(), 0,intent, 0);
				notification.setLatestEventInfo(myApp.getApplicationContext(),"","",contentIntent);
				// cancel(-5) removes the notification posted just above under the same id. Its
				// content intent would open IMGetUserListActivity in a new task.
				notificationManager.notify(-5, notification);
				notificationManager.cancel(-5);
				
			
				// The panels switch before the logout request is sent, so the UI does not wait on
				// the network.
				linearLayoutNOLogin.setVisibility(View.VISIBLE);
				linearLayoutYesLogin.setVisibility(View.GONE);
				buttonLoingOut.setVisibility(View.GONE);
				
	    		HttpHelper.post("https://www.shop.example/mobile/index.php?act=logout", datas, new DataLoadListener() {
	    			@Override
	    			public void dataLoaded(ResponseData Data) {
	    				
	    				if(Data.getCode() == 200) {
							String js = Data.getJson();
							js.equals("1");
								
								   JSONObject jsobj;
								try {
									jsobj = new JSONObject(js);
									String error=jsobj.getString("error");
									if(error!=null) return ;
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
	    				}
	    			}
	    	    	
	    		});
	    }
	    
	   
	    
	    /**
	     * One row per top-level category, inflated from listview_item, with each row's icon
	     * fetched by its own ImageAsyncTask.
	     */
	    public class GoodsClassAdapter extends ArrayAdapter<GoodsClass> {

			public GoodsClassAdapter(Context context) {
				super(context, 0);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_item, null);
				}

				GoodsClass gc = getItem(position);
				
				ImageButton imgBtn = (ImageButton) convertView.findViewById(R.id.icon);
				TextView txtTitle = (TextView) convertView.findViewById(R.id.title);

				txtTitle.setText(gc.gc_name);
				imgBtn.setImageDrawable(null); // 复用的行先清掉上一项的图标，迟到的图片不再显示
				// The tag records which image URL the row currently wants. If a row is recycled
				// from category A to category B, its tag becomes B's URL, and A's task, finishing
				// later, no longer matches and is ignored.
				imgBtn.setTag(gc.image);
				if(!TextUtils.isEmpty(gc.image)){
					new ImageAsyncTask(imgBtn).execute(gc.image);
				}
				return convertView;
				
			}
		}
	
	    /**
	     * Downloads the whole image into memory through a 16 KB buffer in the background and
	     * decodes it into a Drawable. On the UI thread it applies the result only if the view's
	     * tag still equals the requested URL. Any exception makes the result null.
	     */
	    static class ImageAsyncTask extends AsyncTask<String, Integer, Drawable> {
			private ImageView imageView;
			private String url;
			public ImageAsyncTask(ImageView iv) {
				super();
				imageView = iv;
			}

			@Override
			protected Drawable doInBackground(String... url) {
				// Kept for onPostExecute, which compares it with the view tag to detect a recycled
				// row.
				this.url = url[0];
			    Drawable d = null ;

		        InputStream input = null;
		        try {
		        	URL u = new URL(url[0]);
		            input = u.openStream();
		            int BUFFER_SIZE = 16 * 1024;
	                BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
	                
	                ByteArrayOutputStream dataStream = new ByteArrayOutputStream(BUFFER_SIZE);
	                byte[] buf = new byte[BUFFER_SIZE];
	                int len;
	                while ((len = in.read(buf)) != -1) {
	                    dataStream.write(buf, 0, len);
	                }
	                in.close();
			        // Decodes from the buffered bytes rather than the network stream, because the
			        // connection has already been read to the end at this point.
			        ByteArrayInputStream is = new ByteArrayInputStream(dataStream.toByteArray());
			        d = Drawable.createFromStream(is, "src");
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					try {
						input.close();
					} catch (Exception e) {}
				}
		        
		        return d;
			}
			
			@Override
			protected void onPostExecute(Drawable result) {
				// A null result, from a failed download, is still applied when the tag matches, so
				// the row keeps no icon.
				if(url.equals(imageView.getTag())){
					imageView.setImageDrawable(result);
				}
			}
	    }

		/**
		 * Pairs with the registration done in onStart through registerBoradcastReceiver.
		 */
		public void onDestroy() {
				activity.unregisterReceiver(mBroadcastReceiver);
		}

		/**
		 * Uses the same login key test as init, so a key cleared by loginOut or loadingMyStoreData
		 * shows the sign-in panel on the next resume.
		 */
		public void onResume() {
			if(myApp.getLoginKey()!=null&&!myApp.getLoginKey().equals("")&&!myApp.getLoginKey().equals("null")){
				linearLayoutYesLogin.setVisibility(View.VISIBLE);
				linearLayoutNOLogin.setVisibility(View.GONE);
				buttonLoingOut.setVisibility(View.VISIBLE);
			}else{
				linearLayoutNOLogin.setVisibility(View.VISIBLE);
				linearLayoutYesLogin.setVisibility(View.GONE);
				buttonLoingOut.setVisibility(View.GONE);
			}
			
		}
		
		/**
		 * Any intent carrying the action that registerBoradcastReceiver filters on reloads member
		 * data, which then refreshes the name, level and avatar.
		 */
		private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
			 @Override
			 public void onReceive(Context context, Intent intent) {
				 String action = intent.getAction();
				 if(action.equals("www.shop.example1")) {
					 loadingMyStoreData(); //加载数据
					 
				 }
			 }
		 };
		 
		 public void onStart() {
			registerBoradcastReceiver();
		 }
		 
		 public void registerBoradcastReceiver() {
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction("www.shop.example1");
			// The three-argument registerReceiver with a receiver-export flag exists only from API
			// 33 on. Older versions use the two-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
				activity.registerReceiver(mBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
			else
				activity.registerReceiver(mBroadcastReceiver, mIntentFilter);
		 }
}
