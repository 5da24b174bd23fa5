/*
 * Application object that holds app-wide state: member and store profile values persisted in the
 * "sysini" preferences, an in-memory cart, content timestamps, and references to shared UI pieces.
 * onCreate sets up crash handling and the history database, loads persisted values into fields and
 * creates cache folders on the SD card. Setters write both the field and preferences, and most
 * getters of persisted values re-read preferences instead of the field. Changes to the cart, cms
 * and ding state are announced through an optional registered Handler with message codes 1 and 2;
 * goHome sends 3.
 */
package com.zenratro.android.common;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;
import com.zenratro.android.HomeActivity;
import com.zenratro.android.model.HistoryDbHelper;
import com.quaderel.main.SplashActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MyApp extends Application {
	private NotificationManager notificationManager;

	private boolean checkLogin;
	private boolean dingIntroductionShown;// 是否显示顶通讯页介绍
	private boolean guideShown; // 是否显示引导页
	private SharedPreferences preferences;
	private Handler messageHandler;
	private TabHost tabHost;
	private ValueReceiver navigator;
	private WebView webView;
	/**
	 * Empty-string value that addCartItem compares ids and quantities against.
	 */
	private String blank = "";
	/**
	 * Maps a cart line id to its quantity as decimal text. It is held only in memory and never
	 * written to preferences.
	 */
	private Map<String, String> cartItems;
	private String cmsTime; // 最后访问cms时间
	private String dingTime; // 最后访问ding时间
	/**
	 * Latest times, held in memory only; hasNewCmsTime and hasNewDingTime compare them with the
	 * persisted cms_time and ding_time.
	 */
	private String newCmsTime; // 最新cms时间
	private String newDingTime; // 最新ding时间
	private String loginKey;
	private String memberId;
	private String memberName;
	private String memberAvatar;
	private String storeName;
	private String gradeId;
	private String storeId;
	private String loginName;
	private String sellerName;
	private String levelName;
	private String level;
	private String memberMobile;
	private String memberEmail;
	private String leftmenuJson;
	private String brandmenuJson;
	private String homepageJson;
	/**
	 * Counters kept as text that start at "0" and are not persisted.
	 */
	private String badgeCount = "0";
	private String pendingCount = "0";
	private RadioButton tabButton1;
	private RadioButton tabButton2;
	private RadioButton tabButton3;
	private RadioButton tabButton4;

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init( this );
		HistoryDbHelper.init( this );
		notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
		// All persisted state lives in the private "sysini" preferences file; the keys read below
		// must match the keys written by the setters.
		preferences = getSharedPreferences( "sysini", Context.MODE_PRIVATE );

		loginKey = preferences.getString( "loginKey", "" );
		checkLogin = preferences.getBoolean( "IsCheckLogin", false );
		createCacheDirectories();

		// 商户信息
		memberId = preferences.getString( "member_id", "" );
		memberName = preferences.getString( "member_name", "" );
		memberAvatar = preferences.getString( "member_avatar", "" );
		storeName = preferences.getString( "store_name", "" );
		gradeId = preferences.getString( "grade_id", "" );
		storeId = preferences.getString( "store_id", "" );
		sellerName = preferences.getString( "seller_name", "" );
		// "levele_name" is also the key setLevelName writes, so the two spellings must stay
		// identical.
		levelName = preferences.getString( "levele_name", "" );
		level = preferences.getString( "level", "" );
		memberMobile = preferences.getString( "member_mobile", "" );
		memberEmail = preferences.getString( "member_email", "" );
		leftmenuJson = preferences.getString( "leftmenu_json", "" );
		homepageJson = preferences.getString( "homepage_json", "" );

		dingIntroductionShown = preferences.getBoolean( "isShowDingIntroduce", false );
		guideShown = preferences.getBoolean( "isShowGuide", false );
		// The cart starts empty on every launch.
		cartItems = new HashMap<String, String>();
		cmsTime = preferences.getString( "cms_time", "" );
		dingTime = preferences.getString( "ding_time", "" );
	}

	/**
	 * Runs only when external storage is mounted. Each directory is created with its parents if
	 * absent, and the result is only printed, so a failure does not stop startup.
	 */
	private void createCacheDirectories() {
		if ( Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() ) ) {
			File file = new File( CacheDirs.cacheDir );
			if ( file.exists() ) {
				System.out.println( "SD卡缓存目录:" + "已存在!" );
			} else if ( file.mkdirs() ) {
				System.out.println( "SD卡缓存目录:" + file.getAbsolutePath() + "已创建!" );
			} else {
				System.out.println( "SD卡缓存目录:" + "创建失败!" );
			}
			File photoCacheDir = new File( CacheDirs.photoCacheDir );
			if ( photoCacheDir.exists() ) {
				System.out.println( "SD卡照片缓存目录:" + "已存在!" );
			} else if ( photoCacheDir.mkdirs() ) {
				System.out.println( "SD卡照片缓存目录:" + photoCacheDir.getAbsolutePath() + "已创建!" );
			} else {
				System.out.println( "SD卡照片缓存目录:" + "创建失败!" );
			}
		}
	}

	/**
	 * 会员ID
	 */
	public void setMemberId( String memberId ) {
		this.memberId = memberId;
		// commit writes synchronously, and the getter reads preferences rather than the field, so
		// the new value is visible at once; the other persisted setters follow the same pattern.
		preferences.edit().putString( "member_id", this.memberId ).commit();
	}

	public String getMemberId() {
		return preferences.getString( "member_id", "" );
	}

	/**
	 * 会员名称
	 */
	public void setMemberName( String memberName ) {
		this.memberName = memberName;
		preferences.edit().putString( "member_name", this.memberName ).commit();
	}

	public String getMemberName() {
		return preferences.getString( "member_name", "" );
	}

	/**
	 * 会员头像
	 */
	public void setMemberAvatar( String memberAvatar ) {
		this.memberAvatar = memberAvatar;
		preferences.edit().putString( "member_avatar", this.memberAvatar ).commit();
	}

	public String getMemberAvatar() {
		return preferences.getString( "member_avatar", "" );
	}

	/**
	 * 商户名称
	 */
	public void setStoreName( String storeName ) {
		this.storeName = storeName;
		preferences.edit().putString( "store_name", this.storeName ).commit();
	}

	/**
	 * 商户等级ID
	 */
	public void setGradeId( String gradeId ) {
		this.gradeId = gradeId;
		preferences.edit().putString( "grade_id", this.gradeId ).commit();
	}

	public void setBrandmenuJson( String brandmenuJson ) {
		this.brandmenuJson = brandmenuJson;
		preferences.edit().putString( "brandmenu_json", this.brandmenuJson ).commit();
	}

	public String getBrandmenuJson() {
		return preferences.getString( "brandmenu_json", "" );
	}

	/**
	 * 商户id
	 */
	public void setStoreId( String storeId ) {
		this.storeId = storeId;
		preferences.edit().putString( "store_id", this.storeId ).commit();
	}

	/**
	 * 登陆用户名
	 */
	public void setLoginName( String loginName ) {
		this.loginName = loginName;
		preferences.edit().putString( "loginName", this.loginName ).commit();
	}

	public String getLoginName() {
		return preferences.getString( "loginName", "" );
	}

	/**
	 * 商家名
	 */
	public void setSellerName( String sellerName ) {
		this.sellerName = sellerName;
		preferences.edit().putString( "seller_name", this.sellerName ).commit();
	}

	/**
	 * 级别名
	 */
	public void setLevelName( String levelName ) {
		this.levelName = levelName;
		preferences.edit().putString( "levele_name", this.levelName ).commit();
	}

	/**
	 * 级别
	 */
	public void setLevel( String level ) {
		this.level = level;
		preferences.edit().putString( "level", this.level ).commit();
	}

	public String getLevel() {
		return preferences.getString( "level", "" );
	}

	/**
	 * 手机号码
	 */
	public void setMemberMobile( String memberMobile ) {
		this.memberMobile = memberMobile;
		preferences.edit().putString( "member_mobile", this.memberMobile ).commit();
	}

	public String getMemberMobile() {
		return preferences.getString( "member_mobile", "" );
	}

	/**
	 * 电子邮箱
	 */
	public void setMemberEmail( String memberEmail ) {
		this.memberEmail = memberEmail;
		preferences.edit().putString( "member_email", this.memberEmail ).commit();
	}

	public String getMemberEmail() {
		return preferences.getString( "member_email", "" );
	}

	/**
	 * 侧边栏item JSON
	 */
	public void setLeftmenuJson( String leftmenuJson ) {
		this.leftmenuJson = leftmenuJson;
		preferences.edit().putString( "leftmenu_json", this.leftmenuJson ).commit();
	}

	public String getLeftmenuJson() {
		return preferences.getString( "leftmenu_json", "" );
	}

	/**
	 * 首页menu JSON
	 */
	public void setHomepageJson( String homepageJson ) {
		this.homepageJson = homepageJson;
		preferences.edit().putString( "homepage_json", this.homepageJson ).commit();
	}

	public String getHomepageJson() {
		return preferences.getString( "homepage_json", "" );
	}

	/**
	 * 徽标数
	 */
	public void setBadgeCount( String badgeCount ) {
		// Kept in memory only, unlike the profile setters.
		this.badgeCount = badgeCount;
	}

	public String getBadgeCount() {
		return badgeCount;
	}

	public void setPendingCount( String pendingCount ) {
		this.pendingCount = pendingCount;
	}

	public String getPendingCount() {
		return pendingCount;
	}

	public void setLoginKey( String loginKey ) {
		this.loginKey = loginKey;
		preferences.edit().putString( "loginKey", this.loginKey ).commit();
	}

	public String getLoginKey() {
		return preferences.getString( "loginKey", "" );
	}

	public void setCheckLogin( boolean checkLogin ) {
		this.checkLogin = checkLogin;
		preferences.edit().putBoolean( "IsCheckLogin", this.checkLogin ).commit();
	}

	 
	public boolean isCheckLogin() {
		return preferences.getBoolean( "IsCheckLogin", false );
	}

	/**
	 * isGuideShown reads the field, which onCreate loaded from the same key.
	 */
	public void setGuideShown( boolean shown ) {
		preferences.edit().putBoolean( "isShowGuide", shown ).commit();
		this.guideShown = shown;
	}

	public boolean isGuideShown() {
		return this.guideShown;
	}

	public void setMessageHandler( Handler handler ) {
		this.messageHandler = handler;
	}

	/**
	 * Does nothing until setMessageHandler has registered a handler. The codes used in this class
	 * are 1 for a cart or cms change, 2 for a ding change and 3 for going home.
	 */
	public void sendHandlerMessage( int what ) {
		if ( messageHandler != null ) {
			Message msg = new Message();
			msg.what = what;
			this.messageHandler.sendMessage( msg );
		}
	}

	/**
	 * Ignores a null or empty id or quantity. A repeated id adds to the stored quantity, e.g. an
	 * existing "2" plus "3" stores "5"; both values must parse as integers, or Integer.valueOf
	 * throws NumberFormatException. After storing, the handler gets code 1 and a cart-count
	 * broadcast is sent.
	 */
	public void addCartItem( String cartID, String productNum ) {
		if ( cartID == null || cartID.equals( blank ) ) {
			return;
		}
		if ( productNum == null || productNum.equals( blank ) ) {
			return;
		}
		if ( cartItems == null ) {
			cartItems = new HashMap<String, String>();
		}
		if ( cartItems.containsKey( cartID ) ) {
			String prevNum = cartItems.get( cartID );
			int sum = Integer.valueOf( prevNum ).intValue() + Integer.valueOf( productNum ).intValue();
			productNum = String.valueOf( sum );
		}
		cartItems.put( cartID, productNum );
		sendHandlerMessage( 1 );
		sendBroadcast( new Intent( "com_zenratro_android_update_cart_num" ) );
	}

	/**
	 * Returns the live map, so changes made by callers alter the cart without sending message 1 or
	 * the broadcast.
	 */
	public Map<String, String> getCartItems() {
		if ( cartItems == null ) {
			cartItems = new HashMap<String, String>();
		}
		return cartItems;
	}

	/**
	 * Sends code 3 to the handler, then starts HomeActivity. FLAG_ACTIVITY_NEW_TASK is required
	 * because this is an application context. It then requests tab 0, which starts HomeActivity
	 * again if a navigator is registered.
	 */
	public void goHome() {
		sendHandlerMessage( 3 );
		Intent intent = new Intent( this, HomeActivity.class );
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		startActivity( intent );
		goHomeTab( 0 );
	}

	public void showFragment( Fragment fragment ) {
		showFragmentWithTitle( fragment, null );
	}

	/**
	 * Both calls are skipped while no navigator is registered, and the title is only set when it
	 * is non-empty.
	 */
	public void showFragmentWithTitle( Fragment fragment, String title ) {
		if ( navigator != null ) {
			navigator.setFragment( fragment );
		}
		if ( navigator != null && !TextUtils.isEmpty( title ) ) {
			navigator.setTitle( title );
		}
	}

	public void openSplash() {
		Intent intent = new Intent( this, SplashActivity.class );
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		startActivity( intent );
	}

	/**
	 * Without a navigator nothing happens, not even the activity start.
	 */
	public void goHomeTab( int index ) {
		if ( navigator != null ) {
			navigator.setTabIndex( index );
			Intent intent = new Intent( this, HomeActivity.class );
			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			startActivity( intent );
		}
	}

	public void setTabHost( TabHost tabHost ) {
		this.tabHost = tabHost;
	}

	public TabHost getTabHost() {
		return this.tabHost;
	}

	/**
	 * The navigator receives the fragment, title and tab index requests from showFragmentWithTitle
	 * and goHomeTab.
	 */
	public void setNavigator( ValueReceiver valueReceiver ) {
		this.navigator = valueReceiver;
	}

	public void setWebView( WebView webView ) {
		this.webView = webView;
	}

	public WebView getWebView() {
		return webView;
	}

	/**
	 * Unchanged values are skipped by a null-safe compare, so the preference write and message 1
	 * only happen on a real change.
	 */
	public void updateCmsTime( String newCmsTime ) {
		if ( isEqualNullSafe( this.cmsTime, newCmsTime ) ) {
			// cmsTime没改变,不需要更新
			return;
		}
		this.cmsTime = newCmsTime;
		preferences.edit().putString( "cms_time", this.cmsTime ).commit();
		sendHandlerMessage( 1 );
	}

	public void updateDingTime( String newDingTime ) {
		if ( isEqualNullSafe( this.dingTime, newDingTime ) ) {
			// dingTime没改变,不需要更新
			return;
		}
		this.dingTime = newDingTime;
		preferences.edit().putString( "ding_time", this.dingTime ).commit();
		sendHandlerMessage( 2 );
	}

	/**
	 * 能安全的判断两个string是否相等
	 */
	public boolean isEqualNullSafe( String string1, String string2 ) {
		if ( string1 == null && string2 == null ) {
			return true;
		}
		if ( string1 != null && string2 != null ) {
			return string1.equals( string2 );
		}
		return false;
	}

	public String getNewCmsTime() {
		return this.newCmsTime;
	}

	public String getNewDingTime() {
		return this.newDingTime;
	}

	/**
	 * Returns false when the latest time is null, empty or "0", or when it equals the stored
	 * cms_time. Any difference counts, not only a later value: e.g. new "1700" against stored
	 * "1600" gives true.
	 */
	public boolean hasNewCmsTime() {
		if ( this.newCmsTime == null || this.newCmsTime.equals( "" ) || this.newCmsTime.equals( "0" ) ) {
			return false;
		}
		if ( getCmsTime().equals( this.newCmsTime ) ) {
			return false;
		}
		return true;
	}

	/**
	 * Same rules as hasNewCmsTime, checked against ding_time.
	 */
	public boolean hasNewDingTime() {
		if ( this.newDingTime == null || this.newDingTime.equals( "" ) || this.newDingTime.equals( "0" ) ) {
			return false;
		}
		if ( getDingTime().equals( this.newDingTime ) ) {
			return false;
		}
		return true;
	}

	/**
	 * Held in memory only; message 1 fires only when the value actually changes.
	 */
	public void setNewCmsTime( String newCmsTime ) {
		if ( isEqualNullSafe( this.newCmsTime, newCmsTime ) ) {
			// newCmsTime没改变,不需要更新
			return;
		}
		this.newCmsTime = newCmsTime;
		sendHandlerMessage( 1 );
	}

	public void setNewDingTime( String newDingTime ) {
		if ( isEqualNullSafe( this.newDingTime, newDingTime ) ) {
			// newDingTime没改变,不需要更新
			return;
		}
		this.newDingTime = newDingTime;
		sendHandlerMessage( 2 );
	}

	/**
	 * Re-reads preferences and overwrites the field, so after each call the field matches storage.
	 */
	public String getCmsTime() {
		this.cmsTime = preferences.getString( "cms_time", "" );
		return this.cmsTime;
	}

	public String getDingTime() {
		this.dingTime = preferences.getString( "ding_time", "" );
		return this.dingTime;
	}

	public NotificationManager getNotificationManager() {
		return notificationManager;
	}

	public void setDingIntroductionShown( boolean shown ) {
		preferences.edit().putBoolean( "isShowDingIntroduce", shown ).commit();
		this.dingIntroductionShown = shown;
	}

	public boolean isDingIntroductionShown() {
		return dingIntroductionShown;
	}

	/**
	 * 获得购物车商品个数
	 */
	public int getCartItemCount() {
		try {
			if ( cartItems != null && cartItems.size() > 0 ) {
				int sum = 0;
				Iterator<Map.Entry<String, String>> iterator = cartItems.entrySet().iterator();
				while ( iterator.hasNext() ) {
					Map.Entry<String, String> entry = iterator.next();
					sum += Integer.valueOf( entry.getValue() ).intValue();
				}
				return sum;
			}
		} catch ( Exception e ) {
			Log.e( "MyApp", "获取购物车商品数量出错", e );
		}
		return 0;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ActiveAndroid.dispose();
	}

	public void setTabButton1( RadioButton tabButton1 ) {
		this.tabButton1 = tabButton1;
	}

	public RadioButton getTabButton1() {
		return this.tabButton1;
	}

	public void setTabButton2( RadioButton tabButton2 ) {
		this.tabButton2 = tabButton2;
	}

	public RadioButton getTabButton2() {
		return this.tabButton2;
	}

	public void setTabButton3( RadioButton tabButton3 ) {
		this.tabButton3 = tabButton3;
	}

	public void setTabButton4( RadioButton tabButton4 ) {
		this.tabButton4 = tabButton4;
	}
}
