/*
 * Builds and drives a sliding side menu with four panels: the home list, the goods-category panel,
 * the brand panel and the personal-centre panel. Each panel is a ListView found in the hosting
 * Activity and filled from cached JSON held by MyApp, then refreshed from HTTP requests. Item taps
 * open fragments through MyApp.showFragmentWithTitle or start activities, and back buttons slide
 * the home list back in. init must run first, because it sets myApp and every view field. After
 * that, onStart and onDestroy register and unregister a broadcast receiver that reloads the member
 * data and the badges. Login state is read from MyApp's login key everywhere, and the panels are
 * re-rendered after every change to it.
 */
package com.zenratro.android.ui.home;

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
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenratro.android.R;
import com.zenratro.android.adapter.BrandAdapter;
import com.zenratro.android.adapter.SlidingMenuAdapter;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.common.SlideAnimationUtils;
import com.zenratro.android.model.BrandType;
import com.zenratro.android.model.GoodsClass;
import com.zenratro.android.model.GoodsClassSimple;
import com.zenratro.android.model.Member;
import com.zenratro.android.model.ResponseGoodsClass;
import com.zenratro.android.model.ResponseNewMsgItem;
import com.zenratro.android.model.Result;
import com.zenratro.android.model.SlidingMenuItem;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.net.AsyncImageLoader;
import com.zenratro.android.ui.address.AddressListFragment;
import com.zenratro.android.ui.mystore.HongbaoListFragment;
import com.zenratro.android.ui.mystore.IMGetUserListActivity;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.mystore.MyStoreFragment;
import com.zenratro.android.ui.mystore.OrderListTabActivity;
import com.zenratro.android.ui.mystore.VoucherListFragment;
import com.zenratro.android.ui.type.GoodsListFragment;
import com.zenratro.android.ui.widget.DialogBuilder;
import com.zenratro.android.ui.widget.RoundImageView;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LeftMenuListHelper {
	private SlidingMenuAdapter leftAdapter; // 首页左侧菜单适配器
	/**
	 * Type keys for the home-menu items; refreshMenuList and item selection compare them with
	 * SlidingMenuItem.getType().
	 */
	public static final String HOME = "home"; // 首页
	public static final String SEARCH = "search"; // 搜索
	public static final String SUB = "subClass"; // 分类
	public static final String TYPE = "type";// 品牌
	public static final String CART = "cart"; // 购物车
	public static final String MYSTORE = "mystore"; // 个人中心
	public static final String CMS = "cms"; // 品格文章
	/**
	 * The personal-centre click handler compares against string literals with the same values as
	 * these MYSTORE_* keys, so changing a value here alone does not change the matching.
	 */
	public static final String MYSTORE_ORDER = "order"; // 订单
	public static final String MYSTORE_RED = "red"; // 红包
	public static final String MYSTORE_VOUCHERS = "vouchers"; // 优惠券
	public static final String MYSTORE_ADDRESS = "address"; // 收货地址
	public static final String MYSTORE_HELP = "help"; // 常见问题
	public static final String MYSTORE_ABOUT = "about"; // 关于我们
	public static final String MYSTORE_CACHE = "cache"; // 清除缓存
	public static final String MYSTORE_LOGOUT = "logout"; // 注销
	/**
	 * Home-menu entries built in initHomeLeftMenu; it stays null until init runs, which
	 * refreshMenuList checks for.
	 */
	private ArrayList<SlidingMenuItem> leftList;

	private SlidingMenuAdapter mystoreAdapter; // 个人中心菜单适配器
	/**
	 * Personal-centre entries; the "logout" entry is added or removed at runtime by
	 * refreshMysoreDataMenu to match the login state.
	 */
	ArrayList<SlidingMenuItem> mystoreList;

	ListView left_menu_list;
	ListView brand_menu_list;
	private ListView mystore_menu_list;

	LinearLayout sub_view;
	LinearLayout brand_view;
	LinearLayout mystore_view;

	RoundImageView imageMyAvator; //用户头像
	private ImageView touxiang;
	TextView textMyUserName; //用户昵称
	private ImageView imageMyLevel; //用户等级

	private LinearLayout linearLayoutNOLogin; //未登录显示
	private Button buttonLoginSubmit;

	private LinearLayout linearLayoutYesLogin; //已经登录显示

	private ListView sub_menu_list;
	private GoodsClassAdapter sub_adapter; // 商品分类适配器
	MyApp myApp;
	Activity activity;

	private ImageButton sub_Back; //返回主菜单
	private ImageButton brand_Back; //返回主菜单
	private ImageButton mystore_Back; //返回主菜单

	/**
	 * Set to "sub_view", "brand_view" or "mystore_view" when a sub-panel opens, and reset to ""
	 * when it closes or a personal-centre item is chosen.
	 */
	private String currentMenuView = ""; //当前的菜单

	/**
	 * Horizontal margin on each category label; it is also added back to the remaining row width
	 * after every label in initSubClassText.
	 */
	private final int itemMargins = 0;
	/**
	 * Top margin applied to each category row after the first.
	 */
	private final int lineMargins = 15;

	/**
	 * Width available to one row of category labels: the slidingmenu_left_with dimension plus 5,
	 * set in initSubMenu.
	 */
	int containerWidth = 0;

	/**
	 * Written by the brand scroll listener as totalItemCount minus firstVisibleItem, that is the
	 * rows from the first visible one to the end.
	 */
	int lastItem;

	/**
	 * All brand pages fetched so far; getBrandClass results are appended here, and only init and
	 * openLeftBrandMenu clear it.
	 */
	ArrayList<BrandType> typeList = new ArrayList<BrandType>();
	public BrandAdapter brand_adapter;

	/**
	 * Alternates on each idle scroll that ends at the bottom of the brand list; a page load is
	 * only sent when it was already true.
	 */
	Boolean list_flag = false;
	/**
	 * Brand page requested next by getBrandClass; openLeftBrandMenu resets it to 1 and the scroll
	 * listener increments it.
	 */
	int pageno = 1;

	public LeftMenuListHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Adds one tappable category label to a row. The GoodsClassSimple is stored as the view's tag
	 * and read back on click, so the click opens the goods list for that sub-category's gc_id and
	 * gc_name.
	 */
	private void addItemView(LayoutInflater inflater,
			ViewGroup sidebarTextContainer, LayoutParams layoutParams,
			String text, final GoodsClassSimple gc) {
		final TextView sidebarSubItemLabel = (TextView) inflater.inflate(
				R.layout.item_textview, null);
		sidebarSubItemLabel.setTag(gc);
		// Html.fromHtml turns the four trailing &nbsp; into non-breaking spaces that separate
		// labels sharing a row.
		sidebarSubItemLabel.setText(Html.fromHtml(text + "&nbsp;&nbsp;&nbsp;&nbsp;"));
		sidebarSubItemLabel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsClassSimple item = (GoodsClassSimple) sidebarSubItemLabel.getTag();
				String title = item.gc_name;
				String gc_id = item.gc_id;
				displayGoodList(gc_id, title);
			}
		});
		sidebarTextContainer.addView(sidebarSubItemLabel, layoutParams);
	}

	/**
	 * Wires the personal-centre panel: item taps, the back button, the login button and the
	 * avatar. It needs the view fields that initMystoreMenu looks up just before calling it.
	 */
	private void addMystoreListener() {
		mystore_menu_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SlidingMenuAdapter adapter = (SlidingMenuAdapter) parent.getAdapter();
				SlidingMenuItem item = (SlidingMenuItem) adapter.getItem(position);
				// Items with an empty type are ignored. Otherwise the tapped item is marked
				// selected, and the login entry is added or dropped to match the current login
				// state.
				if (item != null && !item.getType().equals("")) {
					currentMenuView="";
					refreshMysoreDataMenu(item.getType());
					if(item.getType().equals("order")){
						// A login key counts as present only when it is non-null, non-empty and
						// not the literal text "null"; the same test guards every member-only
						// entry here.
						if(myApp.getLoginKey()!=null&&!myApp.getLoginKey().equals("")&&!myApp.getLoginKey().equals("null")){
							Intent orderIntent = new Intent(activity, OrderListTabActivity.class);
							orderIntent.putExtra("state_type", "");
							activity.startActivity(orderIntent);
						}else{
							gotoLoginActivity();
						}
					}else if(item.getType().equals("red")){
						if(myApp.getLoginKey()!=null&&!myApp.getLoginKey().equals("")&&!myApp.getLoginKey().equals("null")){
							HongbaoListFragment msgFrag = new HongbaoListFragment();
							myApp.showFragmentWithTitle(msgFrag, "个人中心");
						}else{
							gotoLoginActivity();
						}
					}else if(item.getType().equals("vouchers")){
						if(myApp.getLoginKey()!=null&&!myApp.getLoginKey().equals("")&&!myApp.getLoginKey().equals("null")){
							myApp.showFragmentWithTitle(new VoucherListFragment(), "个人中心");
						}else{
							gotoLoginActivity();
						}
					}else if(item.getType().equals("address")){
						if(myApp.getLoginKey()!=null&&!myApp.getLoginKey().equals("")&&!myApp.getLoginKey().equals("null")){
							myApp.showFragmentWithTitle(new AddressListFragment(), "个人中心");
						}else{
							gotoLoginActivity();
						}
					}else if(item.getType().equals("help")){
						Bundle bundle = new Bundle();
						bundle.putString("pathUrl", "https://www.shop.example/help");
						bundle.putString("pageTitle", "常见问题");
						WebViewFragment msgFrag = new WebViewFragment();
						msgFrag.setArguments(bundle);
						myApp.showFragmentWithTitle(msgFrag, "常见问题");
					}else if(item.getType().equals("about")){
						myApp.showFragmentWithTitle(new AboutUsFragment(), "关于我们");
					}else if(item.getType().equals("cache")){
						clearCache();
					}else if(item.getType().equals("logout")){
						loginOut();
					}
				}
			}
		});

		mystore_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sliding the panel out and the home list back in returns the menu to its top
				// level.
				SlideAnimationUtils.slideOutToLeft(mystore_view, activity);
				SlideAnimationUtils.slideInFromRight(left_menu_list, activity);
			}
		});

		buttonLoginSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoLoginActivity();
			}
		});

		touxiang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myApp.showFragmentWithTitle(new MyStoreFragment(), "个人中心");
			}
		});


	}


	/**
	 * 清除缓存
	 */
	final void clearCache() {
		// Asks for confirmation first; only the positive button deletes anything.
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setMessage("是否清除缓存");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears the files under the "cache" subfolder of the app cache directory.
				// delAllFile keeps the folders themselves.
				delAllFile(myApp.getCacheDir()+"/cache");
				showMsg("清除成功");
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 展示品牌列表
	 * @param brand_id
	 * @param title
	 */
	final void displayBrandList(String brand_id, String title) {
		// A null or empty brand id opens nothing.
		if (brand_id == null || brand_id.equals("")) {
			return;
		}
		GoodsListFragment goodsFragment = new GoodsListFragment();
		Bundle bundle = new Bundle();
		// The "type" argument tells GoodsListFragment whether to filter by "brand" or by "gc";
		// displayGoodList sends the other value with a gc_id.
		bundle.putString("type", "brand");
		bundle.putString("brand_id", brand_id);
		bundle.putString("title", title);
		goodsFragment.setArguments(bundle);
		myApp.showFragmentWithTitle(goodsFragment, title);

	}

	/**
	 * Opens the goods list for one category with "type" set to "gc"; a null or empty gc_id is
	 * ignored.
	 */
	final void displayGoodList(String gc_id, String title) {
		if (gc_id == null || gc_id.equals("")) {
			return;
		}
		GoodsListFragment goodsFragment = new GoodsListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", "gc");
		bundle.putString("gc_id", gc_id);
		bundle.putString("title", title);
		goodsFragment.setArguments(bundle);
		myApp.showFragmentWithTitle(goodsFragment, title);

	}

	/**
	 * 获取品牌分类列表
	 */
	final void getBrandClass() {
		// Requests page pageno of the brand list with 20 brands per page; each successful response
		// is appended to typeList by initBrandClass.
		String url = "https://www.shop.example/mobile/index.php?act=brand&op=list&curpage="+String.valueOf(pageno)+"&page=20";
		HttpHelper.get(url,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						initBrandClass(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// A failed request shows the error text as a toast and changes no list
						// state.
						showMsg(strMsg);
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}

	/**
	 * 获取商品分类列表
	 */
	private void getGoodsClass() {
		HttpHelper.get("https://www.shop.example/mobile/"
				+ "index.php?act=goods_class",
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						// The category list sits under the "datas" field of the response, and only
						// that part is handed to initGoodsClass.
						initGoodsClass(JSON.parseObject(t).getString("datas"));
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						showMsg(strMsg);

						super.onFailure(t, errorNo, strMsg);
					}
				});
	}

	/**
	 * Starts LoginActivity with a right-in, left-out transition. Login results come back through
	 * the broadcast receiver, not through this call.
	 */
	final void gotoLoginActivity() {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.view_right_in,
				R.anim.view_left_out);
	}

	/**
	 * Appends the parsed brands to typeList and hands the whole list to the adapter; an empty or
	 * null response leaves the list as it is.
	 */
	final void initBrandClass(String t) {
		if (!TextUtils.isEmpty(t)) {
			ArrayList<BrandType> list = BrandType.newInstanceList(t);
			typeList.addAll(list);
			brand_adapter.setBrands(typeList);
			brand_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the cached brand JSON at once, then requests page 1 from the server. It relies on
	 * sub_Back already having been found by initSubMenu, since a brand tap hides it.
	 */
	private void initBrandMenu() {
		brand_menu_list = (ListView) activity
				.findViewById(R.id.brand_menu_list);

		brand_adapter = new BrandAdapter(activity);
		brand_menu_list.setAdapter(brand_adapter);
		brand_menu_list.setOnScrollListener(brandlistviewOnScrollListener);
		// Emptied before the cached JSON is added, so the list starts from the cache alone.
		typeList.clear();
		initBrandClass(myApp.getBrandmenuJson());
		getBrandClass();

		brand_view = (LinearLayout) activity.findViewById(R.id.brand_view);
		brand_Back = (ImageButton) activity.findViewById(R.id.brand_Back);

		brand_menu_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BrandAdapter adapter = (BrandAdapter) parent.getAdapter();
				final BrandType item = (BrandType) adapter.getItem(position);
				if (item != null) {
					// Both back buttons are hidden before the brand's goods list is shown.
					brand_Back.setVisibility(View.GONE);
					sub_Back.setVisibility(View.GONE);
					displayBrandList(item.getBrand_id(),item.getBrand_name());
				}
			}
		});


		brand_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back hides this panel and slides the home list in from the right;
				// openLeftMenu restores the same state without animation.
				currentMenuView="";
				brand_Back.setVisibility(View.GONE);
				brand_view.setVisibility(View.GONE);
				left_menu_list.setVisibility(View.VISIBLE);
				SlideAnimationUtils.slideInFromRight(left_menu_list, activity);
			}
		});

	}





	/**
	 * Replaces the adapter's categories with those parsed from t. The adapter is cleared before
	 * parsing, so a response with no class_list leaves the panel empty. An empty t keeps the
	 * current contents.
	 */
	final void initGoodsClass(String t) {
		if (!TextUtils.isEmpty(t)) {
			sub_adapter.clear();
			ResponseGoodsClass result = JSON
					.parseObject(t, ResponseGoodsClass.class);
			if (result == null || result.class_list == null) {
				return;
			}
			for (GoodsClass s : result.class_list) {
				sub_adapter.add(s);
			}
			sub_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the fixed home entries. Only "首页" starts selected; the cms entry's new-tip flag and
	 * the cart entry's count are taken from MyApp and later updated by refreshMenuList.
	 */
	private void initHomeLeftMenu() {
		left_menu_list = (ListView) activity.findViewById(R.id.left_menu_list);

		leftAdapter = new SlidingMenuAdapter(activity);
		leftList = new ArrayList<SlidingMenuItem>();
		leftList.add(new SlidingMenuItem("首页", HOME, R.drawable.menu_icon_home,
				true, false, null));
		leftList.add(new SlidingMenuItem("品类", SUB,
				R.drawable.menu_icon_sub, false, false, null));
		leftList.add(new SlidingMenuItem("品牌", TYPE,
				R.drawable.menu_icon_type, false, false, null));
		leftList.add(new SlidingMenuItem("品格文章", "cms",
				R.drawable.menu_icon_cms, false, myApp.hasNewCmsTime(), null));
		leftList.add(new SlidingMenuItem("购物袋", CART,
				R.drawable.menu_icon_cart, false, false, String
						.valueOf(myApp.getCartItemCount())));
		leftList.add(new SlidingMenuItem("个人中心", MYSTORE,
				R.drawable.menu_icon_mystore, false, false, null));
		leftList.add(new SlidingMenuItem("搜索", SEARCH,
				R.drawable.menu_icon_search, false, false, null));

		leftAdapter.setMenuItems(leftList);
		left_menu_list.setAdapter(leftAdapter);
		leftAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the personal-centre entries, looks up the panel's views, attaches listeners and shows
	 * the stored member data at once, then requests fresh member data. setMyStoreData may remove
	 * the logout entry straight away when no one is logged in.
	 */
	private void initMystoreMenu() {
		mystore_menu_list = (ListView) activity
				.findViewById(R.id.mystore_menu_list);
		mystoreAdapter = new SlidingMenuAdapter(activity);
		mystoreList = new ArrayList<SlidingMenuItem>();
		mystoreList.add(new SlidingMenuItem("订单", "order",
				R.drawable.mystore_menu_icon_order, false, false, null));

		mystoreList.add(new SlidingMenuItem("红包", "red",
				R.drawable.mystore_menu_icon_red, false, false, null));
		mystoreList.add(new SlidingMenuItem("优惠券", "vouchers",
				R.drawable.mystore_menu_icon_vouchers, false, false, null));
		mystoreList.add(new SlidingMenuItem("收货地址", "address",
				R.drawable.mystore_menu_icon_address, false, false, null));
		mystoreList.add(new SlidingMenuItem("常见问题", "help",
				R.drawable.mystore_menu_icon_help, false, false, null));
		mystoreList.add(new SlidingMenuItem("关于我们", "about",
				R.drawable.mystore_menu_icon_about, false, false, null));
		mystoreList.add(new SlidingMenuItem("清除缓存", "cache",
				R.drawable.mystore_menu_icon_cache, false, false, null));
		mystoreList.add(new SlidingMenuItem("注销", "logout",
				R.drawable.mystore_menu_icon_logout, false, false, null));
		mystoreAdapter.setMenuItems(mystoreList);
		mystore_menu_list.setAdapter(mystoreAdapter);
		mystoreAdapter.notifyDataSetChanged();


		mystore_view = (LinearLayout) activity.findViewById(R.id.mystore_view);
		linearLayoutNOLogin = (LinearLayout) activity.findViewById(R.id.linearLayoutNOLogin);
		buttonLoginSubmit = (Button) activity.findViewById(R.id.buttonLoginSubmit);
		linearLayoutYesLogin = (LinearLayout) activity.findViewById(R.id.linearLayoutYesLogin);
		mystore_Back = (ImageButton) activity.findViewById(R.id.mystore_Back);
		imageMyAvator = (RoundImageView) activity.findViewById(R.id.imageMyAvator);
		textMyUserName = (TextView) activity.findViewById(R.id.textMyUserName);
		imageMyLevel = (ImageView) activity.findViewById(R.id.imageMyLevel);
		touxiang = (ImageView) activity.findViewById(R.id.touxiang);
		addMystoreListener();
		setMyStoreData();
		loadingMyStoreData();


	}



	/**
	 * Shows the cached category JSON, then requests the current list, and records the row width
	 * used by initSubClassText.
	 */
	private void initSubMenu() {
		sub_menu_list = (ListView) activity.findViewById(R.id.sub_menu_list);
		sub_adapter = new GoodsClassAdapter(activity);
		sub_menu_list.setAdapter(sub_adapter);
		initGoodsClass(myApp.getLeftmenuJson());
		getGoodsClass();
		sub_view = (LinearLayout) activity.findViewById(R.id.sub_view);
		sub_Back = (ImageButton) activity.findViewById(R.id.sub_Back);
		// The row width is computed here, after the adapter is set; rows are only measured when
		// the ListView later calls getView.
		containerWidth = (int) (activity.getResources().getDimension(
				R.dimen.slidingmenu_left_with)) + 5;
		sub_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentMenuView="";
				sub_Back.setVisibility(View.GONE);
				sub_view.setVisibility(View.GONE);
				left_menu_list.setVisibility(View.VISIBLE);
				SlideAnimationUtils.slideInFromRight(left_menu_list, activity);
			}
		});
	}

	/**
	 * 根据接口更新菜单提示信息
	 */
	final void refreshMenuTip() {
		// The member id is sent only when someone is logged in; otherwise a null member_id is put
		// in the parameters.
		HashMap<String, String> params = new HashMap<String, String>();
		if (myApp.getLoginKey() != null
				&& !myApp.getLoginKey().equals("")
				&& !myApp.getLoginKey().equals("null")) {
			params.put("member_id", myApp.getMemberId());
		} else {
			params.put("member_id", null);
		}

		HttpHelper.post("https://www.shop.example/mobile/"
				+ "index.php?act=index&op=new_info_prompt", params,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						// Every branch that reaches the server result redraws the home menu with
						// no selection change, so the cart count and cms tip stay current even on
						// failure or missing data.
						if (!TextUtils.isEmpty(t)) {
							Result result = JSON.parseObject(t, Result.class);
							if (result == null) {
								refreshMenuList("");
								return;
							}
							if (result.success) {
								refreshMenuList("");
								if (result.datas == null) {
									return;
								}
								ResponseNewMsgItem data = JSON
										.parseObject(
												result.datas.toString(),
												ResponseNewMsgItem.class);
								// A non-null num refreshes the personal-centre panel without
								// changing its selection.
								if (data.num != null) {
									refreshMysoreDataMenu("");
								}
								// A cms_time counts as new when it is neither "0" nor equal to the
								// stored value. Storing it first makes hasNewCmsTime, read by
								// refreshMenuList, reflect it. Example: stored "100" and received
								// "120" means store "120" and redraw.
								if (data.cms_time != null
										&& !data.cms_time.equals("0")
										&& !data.cms_time.equals(myApp
												.getNewCmsTime())) {
									myApp.setNewCmsTime(data.cms_time);
									refreshMenuList("");
									return;
								}
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						refreshMenuList("");
						super.onFailure(t, errorNo, strMsg);
					}


				});
	}

	/**
	 * With a non-empty s, marks only the item whose type equals s as selected; null or "" keeps
	 * the current selection. It then makes the logout entry present exactly when the login key is
	 * valid, adding a new entry at the end or removing the found one, and notifies the adapter
	 * only when the list changed.
	 */
	private void refreshMysoreDataMenu(String s) {
		SlidingMenuItem logout = null;
		for(SlidingMenuItem item:mystoreList){
			if(item.getType().equals("logout")){
				logout = item;
			}
			if(s!=null&&!s.equals("")){
				item.setSelect(s.equals(item.getType()));
			}
		}
		String loginkey = myApp.getLoginKey();

		if(loginkey!=null&&!loginkey.equals("")&&!loginkey.equals("null")){
			if(logout==null){
				logout = new SlidingMenuItem("注销", "logout", R.drawable.mystore_menu_icon_logout, false, false, null);
				mystoreList.add(logout);
				mystoreAdapter.notifyDataSetChanged();
			}
		}else{
			if(logout!=null){
				mystoreList.remove(logout);
				mystoreAdapter.notifyDataSetChanged();
			}
		}
	}

	private void resetTextViewMarginsRight(ViewGroup layout) {
	}

	/**
	 * Maps a level value, with or without a leading "v", to a badge image; 0 and 1 share zuan_1,
	 * and any other value hides the badge.
	 */
	private void setLevel(String level) {
		if(level.equals("0") || level.equals("v0")){
			imageMyLevel.setVisibility(View.VISIBLE);
			imageMyLevel.setImageResource(R.drawable.zuan_1);
		}else if(level.equals("1")||level.equals("v1")){
			imageMyLevel.setVisibility(View.VISIBLE);
			imageMyLevel.setImageResource(R.drawable.zuan_1);
		}else if(level.equals("2")||level.equals("v2")){
			imageMyLevel.setVisibility(View.VISIBLE);
			imageMyLevel.setImageResource(R.drawable.zuan_2);
		}else if(level.equals("3")||level.equals("v3")){
			imageMyLevel.setVisibility(View.VISIBLE);
			imageMyLevel.setImageResource(R.drawable.zuan_3);
		}else{
			imageMyLevel.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches between the logged-in and logged-out layouts, fills the name, avatar and level only
	 * when logged in, and then syncs the logout entry.
	 */
	final void setMyStoreData() {
		if(myApp.getLoginKey()!=null&&!myApp.getLoginKey().equals("")&&!myApp.getLoginKey().equals("null")){
			linearLayoutYesLogin.setVisibility(View.VISIBLE);
			linearLayoutNOLogin.setVisibility(View.GONE);
			setUserAvator();
		}else{
			linearLayoutNOLogin.setVisibility(View.VISIBLE);
			linearLayoutYesLogin.setVisibility(View.GONE);
		}
		refreshMysoreDataMenu("");
	}

	/**
	 * Name, avatar and level all come from values held by MyApp. A missing avatar URL or a null
	 * loaded bitmap falls back to the user_avatar drawable.
	 */
	private void setUserAvator() {
		textMyUserName.setText(myApp.getMemberName());
		if(null == myApp.getMemberAvatar() || myApp.getMemberAvatar().equals("")) {
			imageMyAvator.setImageResource(R.drawable.user_avatar);
		}else{
			AsyncImageLoader.getInstance().loadImage(myApp.getMemberAvatar(), new AsyncImageLoader.ImageCallback() {
				@Override
				public void onBitmapLoaded(Bitmap bitmap) {
					if (null != bitmap) {
						imageMyAvator.setImageBitmap(bitmap);
					} else {
						imageMyAvator.setImageResource(R.drawable.user_avatar);
					}
				}
				@Override
				public void onDrawableLoaded(Drawable drawable) {
				}
			});
		}
		if(myApp.getLevel()!=null&&!myApp.getLevel().equals("")){
			imageMyLevel.setVisibility(View.VISIBLE);
			setLevel(myApp.getLevel());
		}else{
			imageMyLevel.setVisibility(View.GONE);
		}

	}

	final void showMsg(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 删除指定文件夹下所有文件
	 * @param path 文件夹完整绝对路径
	 */
	public void delAllFile(String path) {
		// Returns without action when path does not exist or is not a folder.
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
			// The child path is joined with a separator only when path does not already end with
			// one.
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			// Sub-folders are emptied recursively, but no folder is deleted, so the tree of
			// folders remains.
			if (temp.isDirectory()) {
				delAllFile(path+"/"+ tempList[i]);//删除子文件夹里面的文件
			}
		}
	}

	/**
	 * Must run before any other public method: it sets myApp and every view field. The order
	 * matters because initBrandMenu uses sub_Back, which initSubMenu looks up.
	 */
	public void init() {
		myApp = (MyApp) activity.getApplication();
		initHomeLeftMenu();
		initSubMenu();
		initMystoreMenu();
		initBrandMenu();
	}

	/**
	 * Lays category labels into horizontal rows that each fit containerWidth and returns the rows;
	 * empty or null input gives an empty list. A single inflated label is used only to get the
	 * paint, text size and padding used for measuring.
	 */
	public List<LinearLayout> initSubClassText(ViewGroup sidebarTextContainer,
			List<GoodsClassSimple> result) {
		List<LinearLayout> list = new ArrayList<LinearLayout>();
		if (result == null || result.size() == 0) {
			return list;
		}
		LayoutInflater inflater = activity.getLayoutInflater();
		TextView sidebarSubItemLabel = (TextView) inflater.inflate(
				R.layout.item_textview, null);
		Paint paint = sidebarSubItemLabel.getPaint();
		int padding = sidebarSubItemLabel.getCompoundPaddingLeft()
				+ sidebarSubItemLabel.getCompoundPaddingRight();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(itemMargins, 0, itemMargins, 0);
		paint.setTextSize(sidebarSubItemLabel.getTextSize());
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.LEFT);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, lineMargins, 0, 0);

		list.add(layout);
		int realuseableWidth = containerWidth;
		for (int i = 0; i < result.size(); i++) {
			String sidebarSubItemLabelText = result.get(i).gc_name;
			// Each label's width is the measured name with four extra characters appended, plus
			// the label's left and right compound padding.
			float text_length = paint.measureText(result.get(i).gc_name
					+ "abcd")
					+ padding;// 计算每个TextView的长度
			// Greedy wrapping. With containerWidth 300 and widths 120, 100 and 90: 120 fits and
			// leaves 180, 100 fits and leaves 80, 90 does not fit, so it starts a new row. The
			// width resets to 300 and then drops to 210.
			if (realuseableWidth > text_length) {
				addItemView(inflater, layout, layoutParams,
						sidebarSubItemLabelText, result.get(i));
			} else {
				resetTextViewMarginsRight(layout);// 换行重新设置Margin

				layout = new LinearLayout(activity);
				layout.setGravity(Gravity.LEFT);
				layout.setLayoutParams(lp);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				addItemView(inflater, layout, layoutParams,
						sidebarSubItemLabelText, result.get(i));
				realuseableWidth = containerWidth;
				list.add(layout);
			}
			// Adding 0.5 before the int cast rounds the remaining width to the nearest pixel.
			realuseableWidth = (int) (realuseableWidth - text_length + 0.5f)
					+ itemMargins;
		}
		resetTextViewMarginsRight(layout);
		return list;

	}

	/**
	 * Posts the stored login key and copies only the non-empty member fields from the reply into
	 * MyApp, so missing fields keep their old values. The panel is re-rendered afterwards. When
	 * the server reports failure, its message is shown instead.
	 */
	public void loadingMyStoreData() {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("key",myApp.getLoginKey());
		String url = "https://www.shop.example/mobile/index.php?act=member_index";
		HttpHelper.post(url, params,new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				if (!TextUtils.isEmpty(t)) {
					Result result = JSON.parseObject(t, Result.class);
					if (result == null) {
						return;
					}
					if (!result.success) {
						showMsg(result.pre_datas.message);
						return;
					}
					Member member= JSON.parseObject(result.datas.toString(),Member.class);
					if(member==null){
						return;
					}
					if(member.getMember_name()!=null&&!member.getMember_name().equals("")){
						myApp.setMemberName(member.getMember_name());
					}
					if(member.getMember_avatar()!=null&&!member.getMember_avatar().equals("")){
						myApp.setMemberAvatar(member.getMember_avatar());
					}
					if(member.getLevel()!=null &&!member.getLevel().equals("")){
						myApp.setLevel(member.getLevel());
					}
					if(member.getLevel_name()!=null&&!member.getLevel_name().equals("")){
						myApp.setLevelName(member.getLevel_name());
					}
					setMyStoreData();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * Logs out on the device first and on the server last. The request parameters are built before
	 * the stored login data is cleared, so the key and username are still in them.
	 */
	public void loginOut() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key",myApp.getLoginKey());
		params.put("username", myApp.getLoginName());
		params.put("client", "android");

		// 给im发送下线通知
		NotificationManager notificationManager = myApp.getNotificationManager();
		Notification myNotification;
		int icon = R.drawable.ic_launcher;
		String titleString = activity.getString(R.string.more_aboutus_appname);
		long when = System.currentTimeMillis();
		// A notification is posted and cancelled under the same id, -5, straight away, with the
		// account-offline text as its ticker.
		myNotification = new Notification(icon, titleString, when);
		myNotification.flags = Notification.FLAG_AUTO_CANCEL;
		myNotification.defaults |= Notification.DEFAULT_SOUND;
		myNotification.defaults |= Notification.DEFAULT_VIBRATE;
		myNotification.tickerText = activity.getString(R.string.im_account_offline_notification);
		myNotification.contentView = null;
		Intent intent = new Intent(myApp.getApplicationContext(),
				IMGetUserListActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(
				myApp.getApplicationContext(), 0, intent, 0);
		myNotification.setLatestEventInfo(myApp.getApplicationContext(),
				"", "", contentIntent);
		notificationManager.notify(-5, myNotification);
		notificationManager.cancel(-5);

		// 清空登录信息
		myApp.setLoginKey("");
		myApp.setLoginName("");
		myApp.setLevelName("");
		myApp.setLevel("");
		myApp.setMemberMobile("");
		myApp.setMemberName("");
		myApp.getWebView().loadUrl("https://www.shop.example/mobile/"+
				"index.php?act=member_chat&op=get_node_info&key="
				+ myApp.getLoginKey());
		// Emptying the cart before refreshMenuList makes the cart entry show a count of 0. Passing
		// null there keeps the current selection.
		myApp.getCartItems().clear();



		refreshMenuList(null);
		myApp.goHome();

		HttpHelper.post("https://www.shop.example/mobile/"
						+ "index.php?act=logout", params,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						showMsg(strMsg);
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}

	/**
	 * Unregisters the receiver registered in onStart; Android throws IllegalArgumentException if
	 * it is not registered, so this must follow an onStart.
	 */
	public void onDestroy(){
		activity.unregisterReceiver(mBroadcastReceiver);
	}

	public void onResume() {
	}

	public void onStart() {
		registerBoradcastReceiver();
	}

	/**
	 * Starts the brand list again from page 1. The adapter is notified of the cleared list before
	 * the request, and the response refills it.
	 */
	public void openLeftBrandMenu(){
		pageno = 1;
		typeList.clear();
		brand_adapter.notifyDataSetChanged(); // 列表已清空，先告诉适配器
		currentMenuView = "brand_view";
		brand_Back.setVisibility(View.VISIBLE);
		SlideAnimationUtils.slideOutToRight(left_menu_list, activity);
		SlideAnimationUtils.slideInFromLeft(brand_view, activity);
		getBrandClass();

	}

	/**
	 * Hides all sub-panels and shows the home list without animation.
	 */
	public void openLeftMenu(){
		sub_view.setVisibility(View.GONE);
		brand_view.setVisibility(View.GONE);
		mystore_view.setVisibility(View.GONE);
		left_menu_list.setVisibility(View.VISIBLE);
	}

	/**
	 * Re-renders the member data before sliding the panel in, so it matches the current login
	 * state.
	 */
	public void openMystoreMenu(){
		setMyStoreData();
		currentMenuView = "mystore_view";
		SlideAnimationUtils.slideOutToRight(left_menu_list, activity);
		SlideAnimationUtils.slideInFromLeft(mystore_view, activity);
	}

	/**
	 * Shows the category panel and its back button, then refreshes the categories from the server.
	 */
	public void openSubMenu(){
		currentMenuView = "sub_view";
		sub_Back.setVisibility(View.VISIBLE);
		SlideAnimationUtils.slideOutToRight(left_menu_list, activity);
		SlideAnimationUtils.slideInFromLeft(sub_view, activity);
		getGoodsClass();
	}

	/**
	 * Updates the cart count and the cms new-tip on the home entries and, when s is non-empty,
	 * selects the entry whose type equals s. It does nothing before initHomeLeftMenu has run.
	 */
	public void refreshMenuList(String s) {
		if (leftList == null || leftList.size() == 0 || leftAdapter == null) {
			return;
		}
		for (SlidingMenuItem item : leftList) {
			if(s!=null&&!s.equals("")){
				item.setSelect(s.equals(item.getType()));
			}
			if(item.getType().equals(CART)){
				item.setNum( String.valueOf(myApp.getCartItemCount()));
			}else if(item.getType().equals("cms")){
				item.setNewTip(myApp.hasNewCmsTime());
			}
		}
		leftAdapter.notifyDataSetChanged();
	}

	/**
	 * On Android 13 and later the receiver is registered as not exported, so only broadcasts from
	 * this app reach it.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("www.zenratro.com1");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
			activity.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			activity.registerReceiver(mBroadcastReceiver, filter);
	}

	/**
	 * Re-renders the member panel, refreshes the badges and reloads member data from the server on
	 * every broadcast with this action.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("www.zenratro.com1")) {
				setMyStoreData();
				refreshMenuTip();
				loadingMyStoreData();
			}
		}
	};

	/**
	 * Home-menu taps are handled by the caller; left_menu_list exists only after init.
	 */
	public void setOnItemClickListener(
			AdapterView.OnItemClickListener onItemClickListener) {
		left_menu_list.setOnItemClickListener(onItemClickListener);

	}

	/**
	 * Loads the next brand page when scrolling stops at the last row and more than 7 rows remain
	 * from the first visible one. Because list_flag alternates, the first such stop only arms the
	 * flag and the second sends the request. Example: total 20 and first visible 13 gives 7, so
	 * nothing loads.
	 */
	private AbsListView.OnScrollListener brandlistviewOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				//判断滚动到底部
				if (brand_menu_list.getLastVisiblePosition() == (brand_menu_list.getCount() - 1)) {
					if (lastItem > 7) {
						if (list_flag) {
							list_flag = false;
							pageno ++;
							getBrandClass();
						} else {
							list_flag = true;
						}
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			lastItem = totalItemCount - firstVisibleItem;
		}
	};

	/**
	 * Shows one top-level category per row, its sub-categories laid out as wrapped label rows by
	 * initSubClassText.
	 */
	private class GoodsClassAdapter extends ArrayAdapter<GoodsClass> {
		public GoodsClassAdapter(Context context) {
			super(context, 0);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_subgoodsclass_sub, null);
				ViewHolder vh = new ViewHolder();
				vh.sidebarSubItemContainer = (ViewGroup) convertView
						.findViewById(R.id.sidebar_subitem_container);
				convertView.setTag(vh);
			}
			GoodsClass item = getItem(position);
			ViewHolder vh = (ViewHolder) convertView.getTag();
			// The label rows are rebuilt on every getView call. The container is emptied first
			// because convertView may be a recycled row still holding another category's labels.
			List<LinearLayout> rowViews = new ArrayList<LinearLayout>();
			if (item == null) {
				return null;
			}
			rowViews = initSubClassText(vh.sidebarSubItemContainer,
					item.gc_sublist);
			vh.sidebarSubItemContainer.removeAllViews();
			for (LinearLayout view : rowViews) {
				vh.sidebarSubItemContainer.addView(view);
			}

			return convertView;
		}

		class ViewHolder {
			ViewGroup sidebarSubItemContainer;
		}
	}
}
