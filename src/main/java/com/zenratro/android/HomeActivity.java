/*
 * Hosts the main screen: five fragments swapped into content_frame, bottom tab buttons, left and
 * right sliding menus, and a chat WebView. onCreate registers the activity with MyApp as navigator
 * and message handler. It then builds the fragments, then the sliding menu (which sets the content
 * view), then binds the tab buttons and sets up the web view; each later step finds views in the
 * layout that the earlier one set. Through ValueReceiver, other code can switch tabs and fragments
 * here. Scan and login results return through onActivityResult, and pendingActivityUrl carries a
 * red-packet activity link across the login round trip.
 */
package com.zenratro.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenratro.android.common.MyApp;
import com.zenratro.android.common.UrlUtil;
import com.zenratro.android.common.ValueReceiver;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.ui.cart.CartFragment;
import com.zenratro.android.ui.home.HomeFragment;
import com.zenratro.android.ui.home.LeftMenuListHelper;
import com.zenratro.android.ui.home.RightMenuListHelper;
import com.zenratro.android.ui.home.SubFragment;
import com.zenratro.android.ui.mystore.MyStoreFragment;
import com.zenratro.android.ui.type.GoodsDetailsActivity;
import com.zenratro.android.ui.type.GoodsTabActivity;
import com.zenratro.android.ui.type.TypeFragment;
import com.zenratro.android.ui.widget.DialogBuilder;
import com.jeremyfeinstein.slidingmenu.lib.Image3dView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用首页
 * 
 */
public class HomeActivity extends FragmentActivity implements ValueReceiver {

	/**
	 * setFragment and onBackPressed compare this by identity; initSlidingMenu first sets it to
	 * homeFragment.
	 */
	private Fragment currentFragment; // 当前碎片
	/**
	 * The order home, type, cart, myStore, sub is fixed by initFragments, and setTabIndex uses a
	 * tab index directly as a position in this list.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>(); // 5个tab页面

	private Fragment homeFragment;
	private Fragment cartFragment;
	private Fragment typeFragment;
	private Fragment myStoreFragment;
	private Fragment subFragment;

	/**
	 * Holds four buttons in the same order as the first four fragments, so a button's position in
	 * this list is its fragment index.
	 */
	private ArrayList<ImageButton> tabButtons = new ArrayList<ImageButton>(); // tab按钮
	private String[] tabUrls = { "", "", "", "", "" }; // 5个tab的页面链接

	/**
	 * These are constant variables, which lets onActivityResult use them as switch case labels.
	 */
	final private int scanRequestCode = 1; // 扫描请求码
	final private int loginRequestCode = 2; // 登录请求码

	/**
	 * Set before joinActivity is called and kept, so that after the login screen returns,
	 * joinActivity(false) posts to the same link.
	 */
	private String pendingActivityUrl = ""; // 待处理的活动链接

	public WebView chatWebView;

	MyApp app; // 全局对象
	SlidingMenu slidingMenu; // 滑动菜单

	LeftMenuListHelper leftMenuHelper;
	RightMenuListHelper rightMenuHelper;

	/**
	 * 打开商品列表页面
	 * 
	 * @param brandId
	 *            品牌ID
	 * @param categoryId
	 *            商品分类ID
	 */
	private void openGoodsList(String brandId, String categoryId, String keyword) {
		// A toast is shown only when all three values are null or empty. Otherwise each non-empty
		// value becomes an extra. For example, brand "12", category "" and keyword null attach
		// only brand_id.
		if ((brandId == null || brandId.equals("")) && (categoryId == null || categoryId.equals("")) && (keyword == null || keyword.equals(""))) {
			showToast("无效商品列表链接!"); // 提示信息
		} else {
			Intent intent = new Intent(HomeActivity.this, GoodsTabActivity.class); // 打开商品列表页面
			if (brandId != null && !brandId.equals("")) {
				intent.putExtra("brand_id", brandId);
			}
			if (categoryId != null && !categoryId.equals("")) {
				intent.putExtra("gc_id", categoryId);
			}
			if (keyword != null && !keyword.equals("")) {
				intent.putExtra("keyword", keyword);
			}
			startActivity(intent);
		}
	}

	/**
	 * 选择页面
	 * 
	 * @param pageIndex
	 */
	private void selectTab(int pageIndex) {
		setTitle(tabUrls[pageIndex]);

		// The button whose list position equals pageIndex is selected and all others are cleared.
		// Index 4 (subFragment) has no button, so all four end up cleared.
		int i = 0;
		for (ImageButton btn : tabButtons) {
			if (i == pageIndex) {
				btn.setSelected(true);
			} else {
				btn.setSelected(false);
			}

			i++;
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param text
	 *            提示信息内容
	 */
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 处理扫描结果
	 * 
	 * @param result
	 *            扫描结果
	 */
	private void handleScanResult(String result) {
		Map<String, String> queryParams = UrlUtil.parseQuery(result); // 将扫描结果拆分成参数映射

		// When parsing gives null, the scan is ignored without any message.
		if (queryParams != null) {
			String action = queryParams.get("action");

			// A missing or unknown action falls through to the final branch, which opens the raw
			// scanned text with ACTION_VIEW. onActivityResult has already checked it with
			// isSiteUrl.
			if (action != null && action.equals("goods")) { // 打开商品详情
				openGoodsDetails(queryParams.get("goods_id"));
			} else if (action != null && action.equals("goods_list")) { // 打开商品列表
				openGoodsList(queryParams.get("brand_id"), queryParams.get("gc_id"), queryParams.get("keyword"));
			} else if (action != null && action.equals("hongbao")) { // 参与红包活动
				String prefix = queryParams.get("prefix");
				if (prefix == null || prefix.equals("")) {
					showToast("无效的活动!");
				} else {
					// The prefix is appended to the link as is, and joinActivity(true) then asks
					// the user to log in if there is no login key.
					pendingActivityUrl = "https://www.demoshop.example/mobile/index.php?act=member_hongbao_lucky&op=hongbao_lucky&prefix=" + prefix;
					joinActivity(true);
				}
			} else { // 没有指定动作，跳转
				Uri uri = Uri.parse(result);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		}
	}

	/**
	 * 打开商品详情页面
	 * 
	 * @param goodsId
	 *            商品ID
	 */
	private void openGoodsDetails(String goodsId) {
		if (goodsId == null || goodsId.equals("")) {
			showToast("无效商品链接!"); // 提示信息
		} else {
			Intent intent = new Intent(HomeActivity.this, GoodsDetailsActivity.class); // 打开商品详情页面
			intent.putExtra("goods_id", goodsId);
			startActivity(intent);
		}
	}

	/**
	 * 响应侧边栏菜单项点击事件
	 */
	private AdapterView.OnItemClickListener menuItemClickListener = new SlidingMenuItemClickListener(this);

	/**
	 * 初始化滑动菜单
	 */
	public void initSlidingMenu() {
		// Calls setContentView, so it must run before bindTabButtons and initWebView look up their
		// views. It also needs homeFragment, which initFragments creates.
		slidingMenu = new SlidingMenu(this);

		setContentView(R.layout.activity_home); // 设置主layout

		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, homeFragment).commit();
		currentFragment = homeFragment;

		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);

		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);

		// getDimension returns a float in pixels; the cast drops the fractional part.
		int left_width = (int) getResources().getDimension(R.dimen.slidingmenu_left_with);
		int right_width = (int) getResources().getDimension(R.dimen.slidingmenu_right_with);
		slidingMenu.setLeftMenuWidth(left_width);
		slidingMenu.setRightMenuWidth(right_width);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_ll);
		Image3dView imageView = (Image3dView) findViewById(R.id.image_3d_view);
		imageView.setOnClickListener(new MenuCloseClickListener(this));
		// 设置slideMenu的3D旋转图像
		slidingMenu.setRotateView(imageView);

		slidingMenu.setContentView(contentLayout);
		slidingMenu.setMenu(R.layout.fragment_left_menu_list);

		// Both menu helpers are created only after their layouts are attached by setMenu and
		// setSecondaryMenu, and they share one item click listener.
		leftMenuHelper = new LeftMenuListHelper(this);
		leftMenuHelper.init();
		leftMenuHelper.setOnItemClickListener(menuItemClickListener);

		slidingMenu.setSecondaryMenu(R.layout.fragment_right_menu_list);
		rightMenuHelper = new RightMenuListHelper(this);
		rightMenuHelper.init();
		rightMenuHelper.setOnItemClickListener(menuItemClickListener);
	}

	/**
	 * 设置tab的索引（选择对应的tab）
	 */
	@Override
	public void setTabIndex(int index) {
		Log.i("changeHomeTab", "" + index);
		// Highlights the button first, then swaps the content and closes any open menu through
		// setFragment.
		selectTab(index);
		setFragment(fragments.get(index));
	}

	/**
	 * 初始化5个Fragment
	 * 
	 * @param savedInstanceState
	 */
	public void initFragments(Bundle savedInstanceState) {
		// 有保存的状态时仅记录日志
		if (savedInstanceState != null) {
			Log.e("【HomeActivity】", "从savedInstanceState取出mContent");
		}

		// Each fragment is created only if its field is still null.
		if (homeFragment == null)
			homeFragment = new HomeFragment();
		if (typeFragment == null)
			typeFragment = new TypeFragment();
		if (cartFragment == null)
			cartFragment = new CartFragment();
		if (myStoreFragment == null)
			myStoreFragment = new MyStoreFragment();
		if (subFragment == null)
			subFragment = new SubFragment();

		// The order of these adds defines the tab index used by setTabIndex and onClick.
		fragments.add(homeFragment);
		fragments.add(typeFragment);
		fragments.add(cartFragment);
		fragments.add(myStoreFragment);
		fragments.add(subFragment);
	}

	/**
	 * 为Activity设置Content
	 */
	@Override
	public void setFragment(Fragment fragment) {
		if (fragment != currentFragment) // 已显示的碎片不再替换，否则其视图会被移除
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
		currentFragment = fragment;
		// Closing the menu here means a choice made from a side menu also reveals the new content.
		slidingMenu.closeMenu();
	}

	/**
	 * 接口回调，此处不做处理
	 */
	@Override
	public void setTitle(String title) {
	}

	/**
	 * 参与抽奖活动
	 * 
	 * @param needLogin
	 *            是否需要登录
	 */
	public void joinActivity(boolean needLogin) {
		String token = app.getLoginKey();

		// A key counts as absent when it is null, empty or the literal text "null". With needLogin
		// false the dialog is skipped and the post is attempted whatever the key holds.
		if ((token == null || token.equals("") || token.equals("null")) && needLogin) { // 尚未登录
			DialogBuilder dialog = new DialogBuilder(this);
			dialog.setMessage("您还没有登录，无法参与该活动，请先登录！");
			dialog.setPositiveButton("登录", new LoginDialogClickListener(this));
			dialog.setNegativeButton("取消", new HomeDialogDismissListener(this));
			dialog.create().show();
		} else {
			// Only links that pass isSiteUrl are posted, with the current login key sent as the
			// key parameter.
			if (UrlUtil.isSiteUrl(pendingActivityUrl)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("key", app.getLoginKey());
				HttpHelper.post(pendingActivityUrl, params, new HongbaoResponseCallback(this));
			} else {
				Toast.makeText(this, "无效的活动", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 绑定底部图标
	 */
	public void bindTabButtons() {
		ImageButton homeBtn = (ImageButton) findViewById(R.id.homeBtn);
		// Pre-selected because initSlidingMenu shows homeFragment first.
		homeBtn.setSelected(true);

		ImageButton brandBtn = (ImageButton) findViewById(R.id.brandBtn);
		ImageButton cartBtn = (ImageButton) findViewById(R.id.cartBtn);
		ImageButton myStoreBtn = (ImageButton) findViewById(R.id.myStoreBtn);

		tabButtons.add(homeBtn);
		tabButtons.add(brandBtn);
		tabButtons.add(cartBtn);
		tabButtons.add(myStoreBtn);
	}

	/**
	 * 加载用户列表，进行聊天
	 */
	public void loadChatUserList(String key) {
		// 请求聊天用户列表
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("key", key);
		HttpHelper.post("https://www.demoshop.example/mobile/index.php?act=member_chat&op=get_user_list", post, new MemberInfoCallback(this));
	}

	/**
	 * 初始化聊天界面
	 */
	public void initWebView() {
		chatWebView = (WebView) findViewById(R.id.SokectIOWebViewID);

		// When MyApp reports not logged in, the key is cleared, so the chat list request below is
		// skipped.
		if (!app.isCheckLogin()) { // 未处于登录状态，清空登录key
			app.setLoginKey("");
		}

		// 已登录时请求聊天用户列表
		if (app.getLoginKey() != null && !app.getLoginKey().equals("") && !app.getLoginKey().equals("null")) {
			loadChatUserList(app.getLoginKey());
		}
		// Registers the view with MyApp so other components can reach it.
		app.setWebView(chatWebView);

		checkAppVersion(); // 更新检查

		chatWebView.getSettings().setSupportZoom(true); // 支持缩放
		chatWebView.getSettings().setBuiltInZoomControls(true); // 是否显示缩放按钮，默认false
		// JavaScript is needed for the chat page and for calls through the bridge added below.
		chatWebView.getSettings().setJavaScriptEnabled(true);
		chatWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 适应内容大小

		// 加载链接
		chatWebView.loadUrl("https://www.demoshop.example/mobile/index.php?act=member_chat&op=get_node_info&key=" + app.getLoginKey());

		chatWebView.setWebViewClient(new ChatWebViewClient(this));

		// Page scripts reach the ImJavascriptBridge instance under the global name Android.
		chatWebView.addJavascriptInterface(new ImJavascriptBridge(this), "Android");
	}

	/**
	 * Starting at 0 means the first press is always more than 2000 ms after it, so it only shows
	 * the toast.
	 */
	private long lastBackPressTime = 0; // 上次按返回键的时间

	/**
	 * 处理返回按钮被点击的事件
	 */
	public void handleBackPress() {
		// 先判断两次点击的时间间隔，是否大于2秒
		if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
			// 2秒内没有再次点击返回则将执行下面的代码
			showToast("再次按返回键退出");
			// Records this press. For example, a press at t and another at t+1500 gives 1500,
			// which is not more than 2000, so the activity finishes.
			lastBackPressTime = System.currentTimeMillis();
		} else { // 退出程序
			this.finish();
		}
	}

	/**
	 * 检查软件更新
	 */
	public void checkAppVersion() {
		HttpHelper.get("https://www.demoshop.example/mobile/index.php?act=index&op=apk_version", new UpdateCheckCallback(this));
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
		case scanRequestCode: // 扫描二维码返回
			if (RESULT_OK == resultCode) {
				String result = data.getExtras().getString("result");

				Log.d("【HomeActivity】", "扫描结果：" + result);

				// The break inside this check skips the invalid-link toast below.
				if (UrlUtil.isSiteUrl(result)) { // 是有效链接
					handleScanResult(result); // 处理扫描结果
					break;
				}
				showToast("无效的demoshop链接！"); // 提示信息
			}
			break;
		case loginRequestCode: // 登录页面返回后，继续参与活动
			// Runs for any result from the login screen and reuses pendingActivityUrl from the
			// earlier scan.
			joinActivity(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back on the home fragment uses the two-press exit; on any other fragment it sends
		// message 3 to the app handler and then returns to tab 0.
		if (currentFragment == homeFragment) { // 当前页面为首页
			handleBackPress();
		} else { // 返回首页
			app.sendHandlerMessage(3);
			selectTab(0);
			setFragment(homeFragment);
		}
	}

	/**
	 * Public with a single View parameter, which is the form Android requires for handlers named
	 * in a layout's onClick attribute.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.productList: // 展开/收起左侧菜单
			slidingMenu.toggle();
			break;
		case R.id.rightmenu: // 显示右侧菜单
			slidingMenu.showSecondaryMenu();
			break;
		case R.id.homeBtn: // 底部tab按钮
		case R.id.brandBtn:
		case R.id.cartBtn:
		case R.id.myStoreBtn:
			// indexOf matches the clicked view in tabButtons, and that position is also its
			// fragment index.
			setTabIndex(tabButtons.indexOf(v));
			break;
		default:
			break;
		}
	}

	// 处理来自web页面的消息
	private Handler messageHandler = new HomeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This cast requires the application class declared for the app to be MyApp.
		app = (MyApp) getApplication();
		app.setNavigator(this);
		app.setMessageHandler(messageHandler); // 设置handler，便于来自不同地方的通知

		initFragments(savedInstanceState);
		initSlidingMenu();
		bindTabButtons();
		initWebView();
	}

	@Override
	protected void onDestroy() {
		// Lifecycle events are passed to both menu helpers: before super here and in onResume and
		// onStart.
		leftMenuHelper.onDestroy();
		rightMenuHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		leftMenuHelper.onResume();
		rightMenuHelper.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only logs; nothing is added to outState.
		Log.e("【HomeActivity】", "保存mContent");
	}

	@Override
	protected void onStart() {
		leftMenuHelper.onStart();
		rightMenuHelper.onStart();
		super.onStart();
	}
}
