/*
 * A fragment that shows a paged goods list in two columns, loaded over HTTP. onCreateView reads
 * the filter arguments, binds the views, sets the cart badge and requests the first page. The
 * response handler turns the JSON into GoodsList items, appends them to lists and passes them to
 * loadImage, which places each item's view in col1 or col2 in turn. pageno, list_flag and
 * loadImagePosition carry the paging state between calls, and a visible moreView marks a request
 * in flight. A receiver is registered in onStart and removed in onDestroy, and it redraws the cart
 * badge when the cart-count broadcast arrives.
 */
package com.zenratro.android.ui.type;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.common.ImageLoadTask;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.components.OnRefreshListener;
import com.zenratro.android.components.TryRefreshableView;
import com.zenratro.android.model.GoodsList;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.search.SearchFragment;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListFragment extends BaseFragment {

	private View view;
	private LayoutInflater inflater;
	Activity context;
	private ScrollView sl_wlan_image;
	TextView textNoNoDatas;
	private ImageButton backImage;
	private ImageButton cartNum;
	private TextView listTitle;
	RelativeLayout goodsList;

	TryRefreshableView refreshlayout;
	LinearLayout col1, col2, moreView;
	private RelativeLayout refresh_footer;
	private TextView refresh_footer_tip;
	TextView tryrefresh_footer_more,end_footer_text;
	
	/**
	 * Set to true once the server reports no further pages, which stops onRefresh from loading
	 * more; refresh() sets it back to false.
	 */
	Boolean list_flag = false;
	/**
	 * The next page to request, starting at 1. It goes up only after a non-empty page has been
	 * accepted, so a failed or empty response asks for the same page again.
	 */
	int pageno = 1;
	/**
	 * A running count of items placed across all pages, whose parity picks the column. After a
	 * page of 3 items (positions 0, 1 and 2), the first item of the next page goes to col2.
	 */
	int loadImagePosition = 0;
	/**
	 * The accumulated items. On page 1 a blank GoodsList goes in first, so the size is one more
	 * than the number of items shown.
	 */
	ArrayList<GoodsList> lists;

	String gc_id;
	String brand_id;
	/**
	 * Appended as the order parameter only when it is non-empty and not the text "null".
	 */
	String order;
	String gc_type;
	
	String type;
	private String keyword;
	/**
	 * Appended raw after "&", so it must already hold a complete name=value pair.
	 */
	private String ding_only;
	/**
	 * The value "search" makes the back button open SearchFragment instead of going home.
	 */
	String from;
	
	/**
	 * 加载图片列表queue
	 */
	final void loadImage(List<GoodsList> result, LinearLayout col1, LinearLayout col2){
		//加载数据
		for(final GoodsList inlist:result){
			// Each item gets its own view, and the final inlist is captured so the click handler
			// opens that item's details.
			final View  lView = inflater.inflate(R.layout.goods_list_item, null);
			//图片
			final ImageView imageViewImagePic01 = (ImageView) lView.findViewById(R.id.ImageViewImagePic01);
			//图片点击事件
			imageViewImagePic01.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	Intent intent = new Intent(context, GoodsDetailsActivity.class);
			    	intent.putExtra("goods_id", inlist.getGoods_id());
					intent.putExtra("ding_flag", inlist.getDing_flag());
					startActivity(intent);
			    }
			});
			//黑猫定,售罄,9折等显示
			ImageView imageDiscountIcon = (ImageView)lView.findViewById(R.id.imageDiscountIcon);
			// Both prices arrive as strings, and a non-numeric value throws NumberFormatException
			// out of loadImage.
			double price = Double.parseDouble(inlist.getGoods_price());
			double marketprice = Double.parseDouble(inlist.getGoods_marketprice());
			// Only one badge is shown, in this priority: sold out (storage is the string "0"),
			// then ding, then booth, then discount.
			if (("0").equals(inlist.getGoods_storage())) {
				imageDiscountIcon.setVisibility(View.VISIBLE);
				imageDiscountIcon.setImageResource(R.drawable.goods_shouqing_icon);
			} else if (("true").equals(inlist.getDing_flag())) {
				imageDiscountIcon.setVisibility(View.VISIBLE);
				imageDiscountIcon.setImageResource(R.drawable.goods_ding_icon);
			} else if (("true").equals(inlist.getBooth_flag())) {
				imageDiscountIcon.setVisibility(View.VISIBLE);
				imageDiscountIcon.setImageResource(R.drawable.goods_hot_icon);
			} else {
				DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
				// Discount in tenths, floored to one decimal and capped at 10.
				double disdou = Math.floor(price*100/marketprice)/10;
				if (disdou > 10) {
					disdou = 10;
				}
				// US symbols force '.' as the decimal point. Parsing back and calling valueOf
				// yields text such as "8.7" or "9.0", while a capped 10 becomes "10.0", which
				// hides the badge.
				String discount = String.valueOf(Double.parseDouble(df.format(disdou)));
				if (!discount.equals("10.0") && null != discount) {
					TextView textDiscountVal = (TextView)lView.findViewById(R.id.textDiscountVal);
					imageDiscountIcon.setVisibility(View.VISIBLE);
					textDiscountVal.setVisibility(View.VISIBLE);
					imageDiscountIcon.setBackgroundResource(R.drawable.goods_discount_icon);
					
					textDiscountVal.setText(discount + "折");
					//旋转
					Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_discount_words);  
					// Keeps the text in its rotated pose after the animation ends.
					rotateAnimation.setFillAfter(true);
					textDiscountVal.setAnimation(rotateAnimation);
				}
			}
			//设置图片的尺寸
			ViewGroup.LayoutParams para = imageViewImagePic01.getLayoutParams();
			para.width = col1.getWidth();
			// The height is 3/2 of the column width, using integer division: a width of 301 gives
			// 301/2 = 150, then 150*3 = 450. A column not yet laid out has width 0, which gives a
			// 0 by 0 image.
			para.height = col1.getWidth() / 2 * 3;
			imageViewImagePic01.setLayoutParams(para);
			//加载图片到控件，添加到对应的column
			if (loadImagePosition % 2 == 0) {
				new ImageLoadTask(inlist.getGoods_image_url(), imageViewImagePic01, context, col1.getWidth()).execute();
				col1.addView(lView);
			} else {
				new ImageLoadTask(inlist.getGoods_image_url(), imageViewImagePic01, context, col2.getWidth()).execute();
				col2.addView(lView);
			}
			loadImagePosition ++;
		}
	};
	
	/**
	 * 清空列表并重新加载第一页
	 */
	private void refresh(){
		if (col1 != null) {
			col1.removeAllViews();
		}
		if (col2 != null) {
			col2.removeAllViews();
		}
		// All paging state returns to its first-page values before the reload, so the request asks
		// for curpage=1.
		loadImagePosition = 0;
		pageno = 1;
		list_flag = false;
		goodsList.setVerticalScrollbarPosition(0);
		textNoNoDatas.setVisibility(View.GONE);
		end_footer_text.setVisibility(View.GONE);
		loadingGoodsListData(gc_id, brand_id, gc_type, order, type);
	}
	
	/**
	 * 销毁receiver：界面关闭时
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Pairs with the registration made in onStart.
		context.unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * 注册广播：界面启动时
	 */
	@Override
	public void onStart(){
		super.onStart();
		//注册广播
		registerBoradcastReceiver();
	}
	
	/**
	 * 注册公共广播
	 */
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		//注册购物车数量更新广播
		myIntentFilter.addAction("com_zenratro_android_update_cart_num");
		//注册广播        
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
			context.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	/**
	 * 接收器：接收广播后执行动作
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			//接收到购物车更新广播后，更新购物车数量
			if (action.equals("com_zenratro_android_update_cart_num")) {
				// Only the cart-count action is handled; any other action is ignored.
				setCartNumBg();
			}
			
		}
	};
	
	/**
	 * Maps the cart count to a badge: counts 1 to 9 each have their own image, counts above 9
	 * share the "more" image, and 0 or a negative count shows the plain icon.
	 */
	final void setCartNumBg(){
		int item_count = myApp.getCartItemCount();
		if (item_count == 1) {
			cartNum.setBackgroundResource(R.drawable.cart_icon_1);
		} else if (item_count == 2) {
			cartNum.setBackgroundResource(R.drawable.cart_icon_2);
		} else if (item_count == 3) {
			cartNum.setBackgroundResource(R.drawable.cart_icon_3);
		} else if (item_count == 4) {
			cartNum.setBackgroundResource(R.drawable.cart_icon_4);
		} else if (item_count == 5) {
			cartNum.setBackgroundResource(R.drawable.cart_icon_5);
		} else if (item_count == 6) {
			cartNum.setBackgroundResource(R.drawable.cart_icon_6);
		} else if (item_count == 7) {
			cartNum.setBackgroundResource(R.drawable.cart_icon_7);
		} else if (item_count == 8) {
			cartNum.setBackgroundResource(R.drawable.cart_icon_8);
		} else if (item_count == 9) {
			cartNum.setBackgroundResource(R.drawable.cart_icon_9);
		} else if (item_count > 9) {
			cartNum.setBackgroundResource(R.drawable.cart_icon_more);
		} else {
			cartNum.setBackgroundResource(R.drawable.cart_icon);
		}
	};
	/**
	 * The parameters shadow the fields of the same names, and every caller passes those fields.
	 * The request always asks for the page number in pageno, with 10 items per page.
	 */
	public void loadingGoodsListData(String gc_id, String brand_id, String gc_type, String order, String type){
		
		//封装url串
		String url;
		
		// Ends any pull state still showing before the new request starts.
		refreshlayout.finishRefresh();
		
		// A type of "gc" filters by gc_id and any other type filters by brand_id. A keyword that
		// is non-empty and not "null" replaces either id. A non-empty order reorders the query and
		// appends &order.
		if ("gc".equals(type)) {
			//商品列表
			if (null != keyword && !keyword.equals("") && !keyword.equals("null")) {
				// This overload of URLEncoder.encode uses the platform's default charset.
				String encodedKeyword = URLEncoder.encode(keyword);
				url = "https://www.mall.example/mobile/index.php?act=goods&op=goods_list&keyword=" + encodedKeyword + "&curpage=" + pageno + "&page=10&key=" + gc_type;
				if (order != null && !order.equals("null") && !order.equals("")) {
					url = "https://www.mall.example/mobile/index.php?act=goods&op=goods_list&curpage=" + pageno + "&keyword=" + encodedKeyword + "&page=10&key=" + gc_type + "&order=" + order;
				} 
			} else {
				url = "https://www.mall.example/mobile/index.php?act=goods&op=goods_list&gc_id=" + gc_id + "&curpage=" + pageno + "&page=10&key=" + gc_type;
				//选择排序滤镜后
				if (order != null && !order.equals("null") && !order.equals("")) {
					url = "https://www.mall.example/mobile/index.php?act=goods&op=goods_list&curpage=" + pageno + "&gc_id=" + gc_id + "&page=10&key=" + gc_type + "&order=" + order;
				}
			}
		} else {
			//品牌列表
			if (null != keyword && !keyword.equals("") && !keyword.equals("null")) {
				String encodedKeyword = URLEncoder.encode(keyword);
				url = "https://www.mall.example/mobile/index.php?act=goods&op=goods_list&keyword=" + encodedKeyword + "&curpage=" + pageno + "&page=10&key=" + gc_type;
				if (order != null && !order.equals("null") && !order.equals("")) {
					url = "https://www.mall.example/mobile/index.php?act=goods&op=goods_list&curpage=" + pageno + "&keyword=" + encodedKeyword + "&page=10&key=" + gc_type + "&order=" + order;
				} 
			} else {
				url = "https://www.mall.example/mobile/index.php?act=goods&op=goods_list&brand_id=" + brand_id + "&curpage=" + pageno + "&page=10&key=" + gc_type;
				//选择排序滤镜后
				if (order != null && !order.equals("null") && !order.equals("")) {
					url = "https://www.mall.example/mobile/index.php?act=goods&op=goods_list&curpage=" + pageno + "&brand_id=" + brand_id + "&page=10&key=" + gc_type + "&order=" + order;
				}
			}
		}
		//为订购商品加载数据添加参数
		if (isNotEmpty(ding_only)) {
			url += "&" + ding_only;
		}
		
		Log.d("【商品列表查询】", url);
		
		tryrefresh_footer_more.setVisibility(View.GONE);
		// moreView being visible marks a request in flight for the guard in onRefresh. It is
		// hidden again when the response arrives.
		moreView.setVisibility(View.VISIBLE);
		
		HttpHelper.get(url,
				new DataLoadListener() {

					public void dataLoaded(ResponseData data){
						//返回值
						if (data.getCode() == 200) {
							moreView.setVisibility(View.GONE);
							String json = data.getJson();
							//是否有下一页
							if (!data.isHasMore()) {
								list_flag = true;
							} else {
								list_flag = false;
							}
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(json);
								//商品列表JOSN串
								String goodsListJSON = jsonObject.getString("goods_list");
							
								// The values "array" and "[]" both count as an empty list.
								if (goodsListJSON != "" && !goodsListJSON.equals("array") && goodsListJSON != null && !goodsListJSON.equals("[]")) {
									goodsList.setVisibility(View.VISIBLE);
									//当前页
									if (pageno == 1) {
										// Page 1 replaces any earlier contents, so a reload never
										// duplicates items.
										lists.clear();
									}
									ArrayList<GoodsList> result = GoodsList.newInstanceList(goodsListJSON);

									// On the first page an empty GoodsList goes in before the real
									// items.
									if (pageno == 1) {
										GoodsList gl = new GoodsList();
										lists.add(gl);
									}
									pageno ++;
									
									//注入新一页数据
									lists.addAll(result);
									//用于加载图像
									loadImage(result, col1, col2);
									//如果结束则显示不再出现
									if (list_flag) {
										end_footer_text.setVisibility(View.VISIBLE);
										tryrefresh_footer_more.setVisibility(View.GONE);
									} else {
										tryrefresh_footer_more.setVisibility(View.VISIBLE);
										end_footer_text.setVisibility(View.GONE);
									}
									
								} else {
									//没有商品列表
									if (pageno == 1) {
										goodsList.setVisibility(View.GONE);
										textNoNoDatas.setVisibility(View.VISIBLE);
									}
								}
							} catch (JSONException e) {
								// A malformed body is only logged; by this point the spinner has
								// already been hidden and the footer is left as it was.
								e.printStackTrace();
							}
						} else {
							moreView.setVisibility(View.GONE);
							tryrefresh_footer_more.setVisibility(View.VISIBLE);
							showMsg(getString(R.string.datas_loading_fail_prompt));
						}
							
					}
				});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;
		view = inflater.inflate(R.layout.goods_list_new, null);
		context = getActivity();

		// The application object is cast to MyApp, which the cart-badge and navigation calls use.
		myApp = (MyApp) context.getApplication();
		/* 接收参数 */
		Bundle bd = getArguments();
		// Each argument defaults to "" when absent. The code expects getArguments() to return a
		// Bundle.
		type = bd.getString("type", "");
		brand_id = bd.getString("brand_id", "");
		gc_id = bd.getString("gc_id", "");
		gc_type = bd.getString("gc_type", "");
		order = bd.getString("order", "");
		keyword = bd.getString("keyword", "");
		ding_only = bd.getString("ding_only", "");
		from = bd.getString("from", "");
		String title = bd.getString("title", "");

		textNoNoDatas = (TextView) view.findViewById(R.id.textNoNoDatas);
		//返回按钮
		backImage = (ImageButton)view.findViewById(R.id.backImage);
		//转至购物车
		cartNum = (ImageButton)view.findViewById(R.id.cartNum);
		//商品分类列表标题
		listTitle = (TextView)view.findViewById(R.id.listTitle);
		//商品列表主区域
		goodsList = (RelativeLayout)view.findViewById(R.id.goodsList);
		//商品列表标题
		listTitle.setText(Html.fromHtml(title));
		// Converts the title through Html.fromHtml, so the title may contain markup or entities.
		lists = new ArrayList<GoodsList>();

		sl_wlan_image = (ScrollView) view.findViewById(R.id.sl_image);
		refreshlayout = (TryRefreshableView) view.findViewById(R.id.refreshvie);
		
		//两列
		col1 = (LinearLayout) view.findViewById(R.id.column1);
		col2 = (LinearLayout) view.findViewById(R.id.column2);
		//加载进度条
		moreView = (LinearLayout)view.findViewById(R.id.more_load);
		
		refresh_footer = (RelativeLayout) view.findViewById(R.id.tryrefresh_footer);
		refresh_footer_tip = (TextView) view.findViewById(R.id.tryrefresh_footer_text);
		end_footer_text = (TextView) view.findViewById(R.id.end_footer_text);
		tryrefresh_footer_more = (TextView) view.findViewById(R.id.tryrefresh_footer_more);
		
		refresh_footer_tip.setVisibility(View.GONE);
		tryrefresh_footer_more.setVisibility(View.GONE);
		
		// Gives the refresh layout the footer, its tip and the scroll view it works with.
		refreshlayout.footer = refresh_footer;
		refreshlayout.footer_tip = refresh_footer_tip;
		refreshlayout.scrollview = sl_wlan_image;
		
		//初始化购物车数量背景
		setCartNumBg();

		//载入数据并被列表
		loadingGoodsListData(gc_id, brand_id, gc_type, order, type);
		
		refreshlayout.setRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				// A load runs only when mInitFooter is 4, more pages remain and no request is in
				// flight. Otherwise the pull ends at once.
				if (refreshlayout.mInitFooter == 4 && !list_flag && moreView.getVisibility() != View.VISIBLE) {
					loadingGoodsListData(gc_id, brand_id, gc_type, order, type);
					// Forces the pull state to end after 10 seconds in case no response arrives.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							// 结束刷新状态
							refreshlayout.finishRefresh();
						}
					}, 10000);
				} else {
					refreshlayout.finishRefresh();
				}
			}
		});
		
		//购物车跳转
		cartNum.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Switches the home screen to tab index 2.
				myApp.goHomeTab(2);
			}
		});
		//商品列表界面返回
		backImage.setOnClickListener( new View.OnClickListener(){

			public void onClick(View v) {
				//判断是否从搜索界面进入，若是继续显示搜索历史
				if (from != null && from.equals("search")) {
					SearchFragment fragmentSearch = new SearchFragment();
					myApp.showFragment(fragmentSearch);
				} else {
					myApp.goHome();
				}
			}
			
		});
		//继续努力载入图片
		tryrefresh_footer_more.setOnClickListener( new View.OnClickListener(){

			public void onClick(View v) {
				// Requests the page held in pageno, which is the failed page again after an error
				// or the next page after a success.
				loadingGoodsListData(gc_id, brand_id, gc_type, order, type);
			}
			
		});
		return view;
	}
}
