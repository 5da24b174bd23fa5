/*
 * Shows one goods item: it fetches the goods detail JSON, fills the text views, builds a vertical
 * image flipper with one indicator dot per image, and builds one spec grid per spec group. Picking
 * a different spec combination looks up a new goods_id in spec_list, then reloads both the details
 * and the ding section. The ding requests fill the ding views and start a one-second countdown on
 * dingTimehandler, which decrements to_end_second and next_ding until onDestroy sets stopTime. The
 * buy, ding-buy and cart actions all read the shared goods_id, stock counts, buystep_flag and
 * login key. onCreate must read the intent extras before any request, because every URL is built
 * from goods_id.
 */
package com.zenratro.android.ui.type;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zenratro.android.R;
import com.zenratro.android.adapter.GoodsSpecAdapter;
import com.zenratro.android.adapter.ReviewAdapter;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.common.DateUtil;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.ScreenUtils;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.http.JsonParse;
import com.zenratro.android.model.GoodsSpec;
import com.zenratro.android.model.Spec;
import com.zenratro.android.ui.custom.MyGridView;
import com.zenratro.android.ui.custom.ViewFlipperScrollView;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.mystore.OrderConfirmActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售物品信息,主要是图片滑动查看
 */
public class GoodsDetailsActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener, AbsListView.OnScrollListener {
	/**
	 * Minimum vertical travel in pixels between the down and up points before onFling switches
	 * images. With FLING_MIN_VELOCITY at 0 and a strict greater-than test on the absolute value,
	 * any nonzero horizontal velocity passes, but a velocityX of exactly 0 does not.
	 */
	private static final int FLING_MIN_DISTANCE = 50;
	private static final int FLING_MIN_VELOCITY = 0;
	protected String title;
	@ViewInject(id = R.id.viewpager)
	private ViewPager viewPager;
	/**
	 * Looked up with findViewById in onCreate rather than injected. myScrollView uses the same id
	 * as viewFlipperScrollViewID, so both fields refer to the same view.
	 */
	private ViewFlipper viewflipper;
	private ViewFlipperScrollView myScrollView;
	@ViewInject(id = R.id.viewFlipperScrollViewID)
	private ViewFlipperScrollView viewFlipperScrollViewID;
	@ViewInject(id = R.id.textGoodsDetailsWeb)
	private Button textGoodsDetailsWeb;
	@ViewInject(id = R.id.goodsTitle)
	TextView goodsTitle;
	@ViewInject(id = R.id.linearLayoutSpecView)
	LinearLayout linearLayoutSpecView;
	@ViewInject(id = R.id.normalGoodsLayout)
	private LinearLayout normalGoodsLayout;
	private GestureDetector mGestureDetector;
	String goods_id;
	String mobile_body;
	String ding_flag;
	@ViewInject(id=R.id.dingActionLayout)
	RelativeLayout dingActionLayout;
	/**
	 * Seconds until the next price refresh. refreshDingLayout sets it and dingTimeRunnable counts
	 * it down by one each second until it reaches 0.
	 */
	Long next_ding = 0l;
	Long ding_end_time_dead_line = 0l;
	/**
	 * Seconds until the ding event ends. It stays null until refreshDingLayout reads it, and both
	 * setDingEndTime and the runnable skip it while it is null.
	 */
	Long to_end_second = null;
	/**
	 * Quantity used in cart_id, goodscount and the cart post. onCreate clamps it to at least 1.
	 */
	int GoodsNumberCount = 1;
	// 商品库存
	int goods_kucun = 0;
	// 订商品库存
	int ding_kucun = 0;
	/**
	 * loadingDingData sets this to 1. It becomes the quantity part of cart_id and the goodscount
	 * extra for a ding purchase.
	 */
	int ding_limit = 0;
	/**
	 * "1" sends both buy paths to VirtualBuyStep1Activity and any other value sends them to
	 * OrderConfirmActivity. It keeps "0" until a non-empty ding result is read.
	 */
	String buystep_flag = "0";
	// 当前的View
	private ArrayList<View> ViewArrayList = new ArrayList<View>();
	/**
	 * Read by myHandler on each SHOW_NEXT message to choose showNextView or showPreviousView.
	 * onFling resets it to true.
	 */
	boolean showNext = true;// 轮播方向:下
	boolean isRun = true;// 线程轮播正在进行中...
	/**
	 * Index of the flipper child that is shown and of its dot in viewList. The show methods wrap
	 * it into the range 0 to child count minus 1.
	 */
	int currentPage = 0;
	private final int SHOW_NEXT = 9;
	
	/**
	 * Indicator dot views, one per image, kept in the same order as the flipper children so one
	 * index selects both.
	 */
	ArrayList<ImageView> viewList = new ArrayList<ImageView>();

	@ViewInject(id = R.id.dian)
	private LinearLayout dianLayout;

	@ViewInject(id = R.id.textGoodsDetailsName)
	TextView textGoodsDetailsName;
	@ViewInject(id = R.id.textGoodsDetailsPrice)
	TextView textGoodsDetailsPrice;
	@ViewInject(id = R.id.textGoodsDetailsMarketPrice)
	TextView textGoodsDetailsMarketPrice;

	@ViewInject(id = R.id.soldOutImg)
	ImageView soldOutImg;

	/**
	 * The click attribute names shoppingBag, which runs when this cart badge is tapped.
	 */
	@ViewInject(click = "shoppingBag", id = R.id.goodsNumText)
	TextView goodsNumText;

	@ViewInject(id = R.id.buttonAddShopCart)
	ImageButton buttonAddShopCart;
	@ViewInject(id = R.id.buttonNowBuy)
	private ImageButton buttonNowBuy;

	@ViewInject(id = R.id.dingSpecLayout)
	private RelativeLayout dingSpecLayout;
	@ViewInject(id = R.id.dingLayout)
	private View dingLayout;
	@ViewInject(id = R.id.pricePreviousTxt)
	private TextView pricePreviousTxt;
	@ViewInject(id = R.id.priceTxt)
	private TextView priceTxt;
	@ViewInject(id = R.id.dingTimeOutText)
	private TextView dingTimeOutText;
	@ViewInject(id = R.id.dingIconImg)
	private ImageView dingIconImg;
	@ViewInject(id = R.id.dingAgainTimeText)
	private TextView dingAgainTimeText;
	@ViewInject(id = R.id.dingBtn)
	private ImageButton dingBtn;
	@ViewInject(id = R.id.dingBuyBtn)
	private ImageButton dingBuyBtn;
	@ViewInject(id = R.id.dingGoodsColorImg)
	ImageButton dingGoodsColorImg;
	@ViewInject(id = R.id.dingGoodsColorText)
	TextView dingGoodsColorText;
	@ViewInject(id = R.id.dingGoodsSizeText)
	TextView dingGoodsSizeText;
	@ViewInject(id = R.id.dingBuyLimitText)
	TextView dingBuyLimitText;
	@ViewInject(id = R.id.dingLeftText)
	TextView dingLeftText;
	@ViewInject(id = R.id.dingPriceText)
	TextView dingPriceText;
	@ViewInject(id = R.id.dingBuyLayout)
	View dingBuyLayout;

	/**
	 * Set from ding_price in loadingDingData and passed as the dingPrice extra when a ding
	 * purchase starts.
	 */
	String dingPrice;
	int shopcarttotal;

	/**
	 * Maps each spec group key to its selection. At build time the value is the spec_value key
	 * parsed as an int; after a tap it is the grid position.
	 */
	HashMap<String, Integer> specSelectedItemMaps = new HashMap<String, Integer>();

	private ReviewAdapter reviewAdapter;

	/**
	 * Checks stock first, so an item with goods_kucun 0 never reaches the login check. A login key
	 * that is null, empty or the literal text "null" counts as not logged in and opens
	 * LoginActivity instead of posting.
	 */
	private void addToShopCart() {
		if (goods_kucun == 0) {
			Toast.makeText(this, getString(R.string.text_insufficient_inventory), Toast.LENGTH_SHORT).show();
			return;
		}
		if (myApp.getLoginKey() == null || myApp.getLoginKey().equals("")
				|| myApp.getLoginKey().equals("null")) {
			Intent intentLogin = new Intent(this, LoginActivity.class);
			startActivity(intentLogin);
			Toast.makeText(this, getString(R.string.not_login_prompt),Toast.LENGTH_SHORT)
					.show();
		} else {
			shopAddCart();
		}
	}

	/**
	 * 位图转字节
	 * 
	 * @param bmp
	 *            位图
	 */

	public static byte[] bmpToByteArray(final Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// compress writes the whole image into the stream before the optional recycle, so the
		// bytes are complete even when the bitmap is released. Callers must not use bmp afterwards
		// if needRecycle is true.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		// The bytes are copied out before close. Closing a ByteArrayOutputStream has no effect on
		// data already taken.
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 点点颜色
	 * 
	 * @param index
	 */
	private void dian_select(int index) {
		// Throws IndexOutOfBoundsException for an index outside viewList. Callers wrap currentPage
		// into range before calling.
		ImageView iv = viewList.get(index);
		iv.setSelected(true);
	}

	private void dian_unselect(int index) {
		ImageView iv = viewList.get(index);
		iv.setSelected(false);
	}

	/***
	 * 取得参与定金商品内容
	 */
	private void loadingDingData() {
		// Built from the current goods_id, which a spec change may have replaced. This is called
		// only from the dingBtn and dingText click.
		String GOODS_DI_DATA_URL = "https://www.shop.example/mobile/index.php?act=ding" +
				"&op=ding&goods_id=" + goods_id;
		HttpHelper.get(GOODS_DI_DATA_URL, new JsonParse() {
			
			@Override
			public void success(JSONObject obj, String succ) {
				try {
                    JSONObject result = obj.getJSONObject("result");
                    int ding_people_count = result.getInt("ding_people_count");
                	JSONObject ding=result.getJSONObject("ding");
                    String ding_price =ding.getString("ding_price");//定金价
                    String ding_max =ding.getString("ding_max");
                    String ding_min=ding.getString("ding_min");
                    TextView dingPeopleCountText = (TextView) findViewById(R.id.dingPeopleCountText);
                    dingPrice=ding_price;
                	String ding_start_time = ding.getString("ding_start_time");// 开始时间
                    // Both times are compared in whole seconds: ding_start_time is parsed as epoch
                    // seconds and the current time is divided by 1000.
                    int currTime = (int) (System.currentTimeMillis()/1000);
                    int leftSecond = (int) (Integer.parseInt(ding_start_time) - currTime);
            		int goodcount=result.getInt("goodcount");
            		ding_kucun = goodcount;
            		ding_limit = 1;// 叮购一件：叮价即商品金额
                    dingBuyLimitText.setText(ding_max);
                    dingLeftText.setText(ding_min);
                    dingPriceText.setText(ding_price);
                    dingPeopleCountText.setText(ding_people_count+getString(R.string.text_people));
                    dingSpecLayout.setVisibility(View.GONE);
                    
            		// Four cases: start in the future with or without stock, and start passed with
            		// or without stock. Without stock the buy button is hidden and the closed text
            		// is shown.
            		if (currTime < Integer.parseInt(ding_start_time) ) {
                        if (goodcount > 0) {//有库存  活动没开始
                        	dingBuyLayout.setVisibility(View.VISIBLE);//显示订购按钮
                        	dingTimeOutText.setText(R.string.text_have_a_start_time);
                        	dingTimeOutText.setVisibility(View.VISIBLE);
                        	dingBuyBtn.setVisibility(View.VISIBLE);
                        } else {//无库存  活动没开始
                        	dingTimeOutText.setText(R.string.text_ding_error);
                        	dingTimeOutText.setVisibility(View.VISIBLE);
                        	dingBuyBtn.setVisibility(View.GONE);
    						dingTimeOutText.setText(R.string.ding_goods_state_close);
                        }
                	}else{//活动已开始
                        if (goodcount > 0) {//有库存  活动已开始
    	            		dingTimeOutText.setVisibility(View.VISIBLE);
    	            		dingBuyBtn.setVisibility(View.VISIBLE);
                        }else{//无库存  活动已开始
                        	dingBuyBtn.setVisibility(View.GONE);
    						dingTimeOutText.setText(R.string.ding_goods_state_close);
                        }
                        
                	}
                    // Once the start time has passed, the next refresh falls on the next 3-second
                    // step after the start. Example: start 1000 and now 1010 give next_ding_num
                    // 10/3 = 3 and a next start of 1000 + 4*3 = 1012, so 2 seconds are left. With
                    // now at 1012 the result is 1015, so the value is always between 1 and 3.
                    long curr_time_leftSecond = 0l;
                    if (leftSecond <= 0) {
                        final int jiange = 3;
                        int next_ding_num = (int) (System.currentTimeMillis() / 1000 -
                                Integer.parseInt(ding_start_time)) / jiange;
                        final long next_ding_start_time = Long.parseLong(ding_start_time) + (next_ding_num + 1) * jiange;
                        Log.i("【nextDingTime】", "" + new Date(next_ding_start_time * 1000));
                        curr_time_leftSecond = next_ding_start_time - (System.currentTimeMillis() / 1000);
                    } else {
                        //下次参与时间为
                        String nextDingTime = ding.getString("next_ding");// 下次定
                        curr_time_leftSecond = Integer.parseInt(nextDingTime);
                    }
                    setNextDingTime(curr_time_leftSecond);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void error(Throwable t, String strMsg) {
				super.error(t, strMsg);
				ToastShow(R.string.httpError);
			}
		});
	}

	/**
	 * 刷新定购部分的布局
	 */

	final void refreshDingLayout() {
		// Called from onCreate for every ding_flag and again after a spec change. A non-empty
		// result switches to the ding views; an empty one restores the normal goods and spec
		// views.
		String GOODS_DI_DATA_URL = "https://www.shop.example/mobile/index.php?act=ding" + "&op=ding&goods_id=" +goods_id;
		HttpHelper.get(GOODS_DI_DATA_URL, new JsonParse() {
			@Override
			public void success(JSONObject obj, String succ) {
				try {
					JSONObject resulet = obj.getJSONObject("result");
					if (resulet.length() > 0) {
						// Stored in the field so dingTimeRunnable can count it down between
						// refreshes.
						next_ding=resulet.getLong("next_ding");
						pricePreviousTxt.setText("￥"
								+ resulet.getString("goods_price"));// 市场价
						priceTxt.setText("￥"
								+ resulet.getJSONObject("ding").getString(
										"ding_price"));
						to_end_second = resulet.getLong("to_end_second");
						buystep_flag = resulet.getString("buystep_flag");
						JSONObject ding = resulet.getJSONObject("ding");
						linearLayoutSpecView.setVisibility(View.GONE);
						normalGoodsLayout.setVisibility(View.GONE);
						dingLayout.setVisibility(View.VISIBLE);
						// removeCallbacks comes before postDelayed so that repeated refreshes
						// never queue a second runnable, which would make the countdown run twice
						// as fast.
						if (to_end_second > 0) {
							setDingEndTime();
							dingTimehandler.removeCallbacks(dingTimeRunnable);
							dingTimehandler.postDelayed(dingTimeRunnable, 1000);
						}else{
							// Once the event has ended, dingBtn gets the off image and loses its
							// click listener.
							dingTimeOutText.setText(R.string.text_event_end);
							ToastShow(R.string.text_event_end);
							dingBtn.setImageResource(R.drawable.ding_buy_off);
							dingBtn.setOnClickListener(null);		
						}
						int goodcount=resulet.getInt("goodcount");
						if (goodcount != 0) {
							// A next_ding of 0 means the price can be taken now, so the buy image
							// is shown. Otherwise the off image is shown and the price text is
							// blanked until the refresh.
							if (resulet.getInt("next_ding") == 0) {
								dingAgainTimeText.setVisibility(View.GONE);
								dingBuyBtn.setImageResource(R.drawable.ding_buy);
								dingLayout.setVisibility(View.VISIBLE);
							} else {
								dingAgainTimeText.setVisibility(View.VISIBLE);
								dingAgainTimeText.setText("");
								dingBuyBtn.setImageResource(R.drawable.ding_buy_off);
								dingLayout.setVisibility(View.VISIBLE);
								dingTimeOutText.setText("");
								dingPriceText.setText("---");
							}
						} else {
							// With goodcount 0 the buy button loses its listener, so tapping it
							// does nothing.
							dingBuyBtn.setOnClickListener(null);
							dingBuyBtn.setImageResource(R.drawable.ding_buy_off);
							dingLayout.setVisibility(View.VISIBLE);
						}
						dingGoodsColorText.setText(ding.getString("ding_attr_class1_name"));// 自定义属性
						dingGoodsSizeText.setText(ding.getString("ding_attr_class2_name"));
						dingBuyLimitText.setText(resulet
								.getString("goods_total"));// 订单限量
	                	// Uses the same next_ding just stored, so the text is shown at once
	                	// instead of after the first tick.
	                	setNextDingTime(resulet.getLong("next_ding"));
					} else {
						linearLayoutSpecView.setVisibility(View.VISIBLE);
						normalGoodsLayout.setVisibility(View.VISIBLE);
						dingSpecLayout.setVisibility(View.GONE);
						dingLayout.setVisibility(View.GONE);
						dingIconImg.setVisibility(View.GONE);
					}
					// After a dingBtn click dingBuyLayout is visible, and dingLayout is hidden so
					// that only one of the two sections shows.
					if (dingBuyLayout.getVisibility() == View.VISIBLE) {
						dingLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void error(Throwable t, String strMsg) {
				super.error(t, strMsg);
				ToastShow(R.string.httpError);
			}
		});
	}

	final void refreshGoodDeails() {
		// Reloads the details for whatever goods_id holds now. The request is asynchronous, so
		// notifyDataSetChanged runs before the new data arrives.
		loadingGoodsDetailsData();
		reviewAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置距离结束时间
	 */
	final void setDingEndTime() {
		// to_end_second is in seconds and is multiplied by 1000 for DateUtil.formatRemaining. A
		// value of 0 or below shows the ended text instead of the formatted time.
		if (to_end_second != null) {
			Log.d("【to_end_second】", to_end_second + "");
			String formatRemainingStr = DateUtil
					.formatRemaining(to_end_second * 1000);
			dingTimeOutText.setVisibility(View.VISIBLE);
			if (to_end_second > 0) {
				dingTimeOutText.setText(formatRemainingStr);
			} else {
				dingTimeOutText.setText("活动已结束");
			}
		}
	}

	final void setDingLayout(String ding_flag) {
		// Only the exact string "true" selects the ding views; null or any other value shows the
		// normal goods and spec views.
		if ("true".equals(ding_flag)) {
			dingSpecLayout.setVisibility(View.VISIBLE);
			dingLayout.setVisibility(View.VISIBLE);
			linearLayoutSpecView.setVisibility(View.GONE);
			normalGoodsLayout.setVisibility(View.GONE);
			// Sets the app-wide flag the first time a ding item is opened. Later opens leave it as
			// it is.
			if (!myApp.isDingIntroductionShown()) {
				myApp.setDingIntroductionShown(true);
			}
		} else {
			dingSpecLayout.setVisibility(View.GONE);
			dingLayout.setVisibility(View.GONE);
			linearLayoutSpecView.setVisibility(View.VISIBLE);
			normalGoodsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Splits the seconds into minutes and remaining seconds. Example: 125 gives minute 2 and
	 * second 5, shown as 2'5" with no zero padding, while 45 is shown as 45". A null value, 0 or a
	 * negative number clears the text.
	 */
	final void setNextDingTime(Long next_ding) {
		if (next_ding != null &&  next_ding > 0) {
			long minute = next_ding / 60;
			long second_begin_0 = next_ding - minute * 60;
			if (minute > 0) {
				dingAgainTimeText.setText("" + minute + "'" + second_begin_0 + "\"后价格刷新");
			}else{
				dingAgainTimeText.setText("" + (next_ding) + "\"后价格刷新");
			}
		} else {
			dingAgainTimeText.setText(null);
		}
	}

	/**
	 * 切换到下一屏，从下往上切换
	 */

	final void showNextView() {
		// The animations are loaded again on every call. The ViewFlipper wraps past its last child
		// by itself, and currentPage is wrapped the same way. Example: with 3 images at page 2,
		// currentPage becomes 3, equals the child count, so dot 2 is cleared and dot 0 is
		// selected.
		viewflipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_top_in));
		viewflipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_top_out));
		viewflipper.showNext();
		currentPage++;
		if (currentPage == viewflipper.getChildCount()) {
			dian_unselect(currentPage - 1);
			currentPage = 0;
			dian_select(currentPage);
		} else {
			dian_select(currentPage);
			dian_unselect(currentPage - 1);
		}
	}

	/**
	 * 切换到上一屏，从上往下切换
	 */

	final void showPreviousView() {
		// Mirror of showNextView. From page 0 the index becomes -1, so dot 0 is cleared and the
		// last dot is selected.
		dian_select(currentPage);
		viewflipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_bottom_in));
		viewflipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_bottom_out));
		viewflipper.showPrevious();
		currentPage--;
		if (currentPage == -1) {
			dian_unselect(currentPage + 1);
			currentPage = viewflipper.getChildCount() - 1;
			dian_select(currentPage);
		} else {
			dian_select(currentPage);
			dian_unselect(currentPage + 1);
		}
	}

	public void addFaavoritesData() {
		// Sends goods_id and the login key as form fields. It reads no login check first, so the
		// key may be null here.
		String urlShopFaavorites = "https://www.shop.example/mobile/index.php?act=member_favorites&op=favorites_add";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("goods_id", goods_id);
		map.put("key", myApp.getLoginKey());
		HttpHelper.post(urlShopFaavorites,map, new JsonParse() {
			
			@Override
			public void success(JSONObject obj, String succ) {
				try {
				} catch (Exception e) {
					Toast.makeText(GoodsDetailsActivity.this, R.string.text_collection_failed,
							Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void error(Throwable t, String strMsg) {
				super.error(t, strMsg);
				ToastShow(R.string.httpError);
			}
		});
	}

	public void initHeadImage(String[] imgUrls) {
		// With fewer than two images the dot row is hidden, and no dot is selected further down.
		if(imgUrls.length<2){
			dianLayout.setVisibility(View.GONE);
		}
		// Resets all image state first, because loadingGoodsDetailsData calls this again after a
		// spec switch and the old flipper children and dots must not remain.
		viewList.clear();
		dianLayout.removeAllViews();
		currentPage = 0;
		isRun = true;
		if (viewflipper.getChildCount() != 0) {
			viewflipper.removeAllViews();
		}
		int screenWidth = ScreenUtils.getDisplayMetrics(this).widthPixels;
		// Each image is 1.5 times as tall as the screen is wide. Example: a width of 720 gives a
		// height of 1080.
		int screenHeight = (int) (screenWidth * 1.5);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, 0, 10);// 平均分布间隔
		for (int i = 0; i < imgUrls.length; i++) {

			LayoutInflater inflater = getLayoutInflater();
			View imageLayout = inflater.inflate(R.layout.goods_zoom_image,
					null);
			ImageView iv_point = new ImageView(this);
			iv_point.setBackgroundResource(R.drawable.page_indicator_bg);
			iv_point.setLayoutParams(params);

			final String url = imgUrls[i];
			ImageView iv = (ImageView) imageLayout.findViewById(R.id.goodsImg);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
			iv.setLayoutParams(linearParams);
			// 异步加载
			new ImageViewLoadTask(url, iv, this).execute();

			viewflipper.addView(imageLayout);

			viewList.add(iv_point);
			dianLayout.addView(iv_point);
		}
		// The detector is created here, and onTouch uses it. The touch listener is attached on the
		// next line, so touches reach onTouch only after this point.
		mGestureDetector = new GestureDetector(this);
		viewflipper.setOnTouchListener(this);
		myScrollView.setGestureDetector(mGestureDetector);
		if (viewList.size() > 1) {
			this.dian_select(currentPage);// 点点颜色
		}
	}

	/**
	 * 下载当前商品的详细数据
	 */

	public void loadingGoodsDetailsData() {
		// Builds the URL from the current goods_id. On success it replaces goods_id with the id
		// the response returns.
		String urlDetails = "https://www.shop.example/mobile/index.php?act=goods&op=goods_detail&goods_id=" + goods_id;
		HttpHelper.get(urlDetails, new JsonParse() {
			@Override
			public void success(JSONObject obj, String succ) {
				try {
					JSONObject result = obj.getJSONObject("result");
					JSONObject goodsInfo = result.getJSONObject("goods_info");
					title = goodsInfo.getString("goods_name");
					goods_kucun = goodsInfo.getInt("goods_storage");
					String goodsImagStr = goodsInfo.getString("goods_image");
					// goods_image is a comma-separated list. The first entry is stored as the
					// price view's tag, which the buy-now click reads as goods_images_url.
					String[] strUrlArray = goodsImagStr.split(",");
					textGoodsDetailsPrice.setTag(strUrlArray[0]);
					initHeadImage(strUrlArray);
					goods_id = goodsInfo.getString("goods_id"); // 商品id
					textGoodsDetailsName.setText(goodsInfo.getString("goods_name"));// 商品名
					textGoodsDetailsPrice.setText("￥"+ goodsInfo.getString("goods_price"));
					textGoodsDetailsMarketPrice.setText(goodsInfo.getString("goods_marketprice"));
					
					if (goods_kucun <= 0) {
						soldOutImg.setVisibility(View.VISIBLE);
					} else {
						soldOutImg.setVisibility(View.GONE);
					}
					// Holds, keyed by spec value id, the values that belong to this goods item.
					// Those keys mark which grid entry starts out selected.
					JSONObject goodsspecArray = goodsInfo.getJSONObject("goods_spec");
					if (goodsspecArray.length() > 0) {
						JSONObject spec_name = result.getJSONObject("spec_name");
						JSONObject spec_value = result.getJSONObject("spec_value");
						int selectedId = 0;
						int[] oldSpec = null;
						// spec_value keys are the spec group ids. The arrays are sized by that
						// count, and the loop runs over spec_value.names(), so both have the same
						// length.
						int specListCount = spec_value.length();
						GoodsSpecAdapter adapter[] = new GoodsSpecAdapter[specListCount];
						TextView[] textSpecTV = new TextView[specListCount];
						MyGridView [] gridViewSpec = new MyGridView[specListCount];
						JSONObject spec_list = result.getJSONObject("spec_list");
						String specList = spec_list.toString();
						oldSpec = new int[specListCount];
						linearLayoutSpecView.removeAllViews();
						JSONArray keyArray = spec_value.names();
						for (int i = 0; i < keyArray.length(); i++) {
							View layout = getLayoutInflater().inflate(R.layout.spec_view, null);
							textSpecTV[i] = (TextView) layout.findViewById(R.id.textSpecName);
							gridViewSpec[i] = (MyGridView) layout.findViewById(R.id.gridViewSpec);
							// Pairs the i-th key of spec_value with the i-th key of spec_name, so
							// the group title matches its values only when both objects list their
							// keys in the same order.
							int isSelect = Integer.parseInt(spec_value.names().get(i).toString());
							JSONObject selectValues = (JSONObject) spec_value.get(isSelect + "");
							JSONObject values = (JSONObject) spec_value.get(spec_value.names().get(i).toString());
							String keyName = (String) spec_name.names().get(i);
							textSpecTV[i].setText(spec_name.get(keyName).toString());
							int sepcId = Integer.parseInt(keyName);
							adapter[i] = new GoodsSpecAdapter(GoodsDetailsActivity.this, keyName, spec_name.getString(keyName));
							ArrayList<Spec> specs = new ArrayList<Spec>();
							ArrayList<GoodsSpec> goodsSpecs = new ArrayList<GoodsSpec>();
							Iterator<?> valueIterator = values.keys();
							while (valueIterator.hasNext()) {
								String valueKey = valueIterator.next().toString();
								Spec spec = new Spec();
								spec.setSpecID(valueKey);
								spec.setSpecName(values.getString(valueKey));
								specs.add(spec);
								// 当前商品选中的规格值
								if (goodsspecArray.has(valueKey)) {
									GoodsSpec goodsSpec = new GoodsSpec(valueKey, goodsspecArray.getString(valueKey), null);
									goodsSpec.specID = keyName;
									goodsSpecs.add(goodsSpec);
									oldSpec[i] = Integer.parseInt(valueKey);// 获取选中的规格值id
								}
							}
							adapter[i].setSpecs(specs);
							adapter[i].setGoodsSpecs(goodsSpecs);
							adapter[i].gridView = gridViewSpec[i];
							gridViewSpec[i].setAdapter(adapter[i]);
							specSelectedItemMaps.put(keyName, isSelect);
							JSONObject specValuesObject = result.getJSONObject("spec_value");
							ArrayList<String> values_array = DingActivity.getValuesArray(specValuesObject);
							// Every listener gets the same oldSpec array and the same spec_list
							// text, so a selection made in one group is seen when another group is
							// tapped.
							gridViewSpec[i].setOnItemClickListener(new SpecItemClickListener(keyName, gridViewSpec[i], oldSpec, adapter[i], specList, values_array));
							selectedId++;
							linearLayoutSpecView.addView(layout);
						}
					}
					mobile_body = goodsInfo.getString("mobile_body");

					// Out of stock: both purchase buttons lose their listeners and get their off
					// images.
					if (goods_kucun <= 0) {
						buttonAddShopCart.setOnClickListener(null);// 不让买
						buttonAddShopCart.setImageResource(R.drawable.dark_img_btn);
						buttonNowBuy.setOnClickListener(null);
						buttonNowBuy.setImageResource(R.drawable.button_buynow_off);
					}
					dismissProgressDialog();
				} catch (Exception e) {
					ToastShow(R.string.text_no_cache_data_on_the_merchandise);
					finish();
				}
			}
			
			@Override
			public void error(Throwable t, String strMsg) {
				super.error(t, strMsg);
				ToastShow(R.string.httpError);
			}
		});
	}

	/**
	 * 规格选择监听，选中后按规格组合切换商品
	 */
	class SpecItemClickListener implements AdapterView.OnItemClickListener{
		/**
		 * oldSpec is shared across all groups and holds one selected value id per group. specList
		 * is the spec_list JSON text, whose keys are ascending value ids joined by "|" and whose
		 * values are goods ids.
		 */
		private final int[] oldSpec;
		private final GoodsSpecAdapter adapter;
		private final String specList;
		private final ArrayList specValuesList;
		private final MyGridView gridViewSpec;
		/**
		 * The view this listener last marked selected, used to unselect it on the next tap within
		 * the same grid.
		 */
		private View lastView;
		String name;
		SpecItemClickListener(String name,MyGridView gridViewSpec, int[] oldSpec, GoodsSpecAdapter adapter,
				String specList, ArrayList specValuesList) {
			this.gridViewSpec = gridViewSpec;
			this.oldSpec = oldSpec;
			this.adapter = adapter;
			this.specList = specList;
			this.specValuesList = specValuesList;
			lastView = null;
			this.name = name;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			specSelectedItemMaps.put(name, position);
			if (lastView != null) {
				lastView.setSelected(false);
			}
			view.setSelected(true);
			// Records the combination before the change as oldValues, then replaces the entry
			// equal to this group's selected id with the tapped id. Example: oldSpec {12, 30},
			// selected "30" and tapped "31" give oldValues "12|30" and an array of {12, 31}.
			String oldValues = "";
			Spec spec = (Spec) gridViewSpec.getItemAtPosition(position);
			// 获取每一次对应的组合的id;
			for (int j = 0; j < oldSpec.length; j++) {
				
				if (oldSpec[j] != 0) {
					// 按数组的 方式传入
					oldValues += oldSpec[j] + "|";
					try {
						int oldItem = oldSpec[j];
						String beforeValue = adapter.getSelectedSpecId();
						String afterValue = spec.getSpecID();
						String replace = (oldItem + "").equals(beforeValue) ? afterValue : oldItem + ""; // 只换这一组原先选中的值
						oldSpec[j] = Integer.parseInt(replace);
					} catch (Exception e) {
						Log.e("【gridViewSpec】","",e);
					}
				}
			}
			// Needs at least one nonzero entry; otherwise the string is empty and substring(0, -1)
			// throws StringIndexOutOfBoundsException.
			oldValues = oldValues.substring(0, oldValues.length() - 1);
			// 将选中的 放置在数组中
			Arrays.sort(oldSpec);
			String sortStr = "";
			for (int j = 0; j < oldSpec.length; j++) {
				if (oldSpec[j] != 0) {

					sortStr += oldSpec[j] + "|";
				}
			}
			sortStr = sortStr.substring(0, sortStr.length() - 1);// 去掉最后one|
			// Equal strings mean the tapped value was already selected, so nothing is reloaded.
			if (!oldValues.equals(sortStr)) {
				try {
					JSONObject jsonObj = new JSONObject(specList);
					Iterator iterators = jsonObj.keys();
					while (iterators.hasNext()) {
						String key = iterators.next().toString();
						// A matching combination replaces goods_id, clears isRun and reloads both
						// sections. When no key matches nothing reloads, but oldSpec already holds
						// the new id.
						if (key.equals(sortStr)) {
							ArrayList<GoodsSpec> list = new ArrayList<GoodsSpec>();
							list.add(new GoodsSpec(spec.getSpecID(), spec
									.getSpecName(), specValuesList));
							adapter.setGoodsSpecs(list);
							adapter.notifyDataSetChanged();
							goods_id = jsonObj.getString(key);
							//-------------------------------------- 获取商品goodsId
							isRun =false;//停止轮播
							refreshGoodDeails();
							refreshDingLayout();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			lastView = view;
		}
		
	}

	/**
	 * 点击事件
	 */

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.buttonAddShopCart:// 添加购物车
				addToShopCart();
				break;
			case R.id.dingText:
			case R.id.dingBtn:
				// The countdown is stopped before the ding buy section is shown and loaded, so the
				// end-time text is not overwritten while loadingDingData fills it.
				dingTimehandler.removeCallbacks(dingTimeRunnable);
				dingActionLayout.setVisibility(View.GONE);
				dingBuyLayout.setVisibility(View.VISIBLE);
				loadingDingData();
				break;
			case R.id.dingBuyBtn://参与定购
				// ding_kucun comes from loadingDingData, so it is 0 until that request has
				// succeeded.
				if (ding_kucun == 0) {
					Toast.makeText(GoodsDetailsActivity.this,getString(R.string.text_insufficient_inventory),
							Toast.LENGTH_SHORT).show();
				} else if (myApp.getLoginKey() == null || myApp.getLoginKey().equals("")
						|| myApp.getLoginKey().equals("null")) {
					Intent intentLogin = new Intent(GoodsDetailsActivity.this,LoginActivity.class);
					startActivity(intentLogin);
					Toast.makeText(this, getString(R.string.not_login_prompt), Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					if(buystep_flag.equals("1")){
						intent.setClass(GoodsDetailsActivity.this,
								VirtualBuyStep1Activity.class);
					}else{
						intent.setClass(GoodsDetailsActivity.this,
								OrderConfirmActivity.class);
					}
					// cart_id has the form goods_id|quantity, for example 105|1 for a ding
					// purchase.
					intent.putExtra("cart_id", goods_id + "|" + ding_limit);
					intent.putExtra("goodscount", ding_limit);
					intent.putExtra("dingPrice",dingPrice);
					intent.putExtra("goods_id", goods_id);
					intent.putExtra("cartFlag", "goodsDetailsFlag");
					intent.putExtra("buystep_flag", buystep_flag);
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Makes dingTimeRunnable return without reposting itself, which ends the one-second chain.
		// A callback already queued runs once more and then stops.
		stopTime=true;
		super.onDestroy();
	}

	/**
	 * 创建的方法
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_view);
		enableBackBtn();// 返回监听
		this.setCartNumBg(goodsNumText);// 购物车
		// 主要作用滑动图片和上下滚动----------
		viewflipper = (ViewFlipper) findViewById(R.id.viewflipper);
		myScrollView = (ViewFlipperScrollView) findViewById(R.id.viewFlipperScrollViewID);

		// The extras must be read before the requests below, because their URLs are built from
		// goods_id.
		ding_flag = getIntent().getStringExtra("ding_flag");// 定购标记
		goods_id = getIntent().getStringExtra("goods_id");// 商品id

		// Both branches request the ding data. The "true" flag also shows the ding icon and the
		// ding views at once, before the response arrives.
		if ("true".equals(ding_flag)) {
			dingIconImg.setVisibility(View.VISIBLE);
			setDingLayout(ding_flag);
			refreshDingLayout();
		} else {
			refreshDingLayout();
		}
		Log.d("【商品Id】", "ding: " + ding_flag + ", goods_id: " + goods_id);
		reviewAdapter = new ReviewAdapter(this);
		DisplayMetrics ds = ScreenUtils.getDisplayMetrics(this);
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Makes the pager square, as wide as the screen, for example 720 by 720.
		params.width = ds.widthPixels;
		params.height = ds.widthPixels;
		viewPager.setLayoutParams(params);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		loadingGoodsDetailsData();

		textGoodsDetailsWeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsDetailsActivity.this,
						WebViewActivity.class);
				intent.putExtra("mobile_body", mobile_body);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
		buttonNowBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a quantity of 1 this blocks the purchase whenever goods_kucun is 0 or
				// below, including before the details have loaded.
				if (GoodsNumberCount > goods_kucun) {
					Toast.makeText(GoodsDetailsActivity.this,getString(R.string.text_insufficient_inventory),Toast.LENGTH_SHORT).show();
					return;
				} else if (myApp.getLoginKey() == null || myApp.getLoginKey().equals("")
						|| myApp.getLoginKey().equals("null")) {
					Intent intent = new Intent(GoodsDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
					Toast.makeText(GoodsDetailsActivity.this,
							getString(R.string.not_login_prompt), Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent();
					if(buystep_flag.equals("1")){
						intent.setClass(GoodsDetailsActivity.this,
								VirtualBuyStep1Activity.class);
					}else{
						intent.setClass(GoodsDetailsActivity.this,
								OrderConfirmActivity.class);
					}
					intent.putExtra("cart_id", goods_id + "|" + GoodsNumberCount);
					intent.putExtra("ding_flag", "false");
					intent.putExtra("goodscount", GoodsNumberCount);
					intent.putExtra("cartFlag", "goodsDetailsFlag");
					// The tag is set only once loadingGoodsDetailsData has succeeded.
					intent.putExtra("goods_images_url",
					textGoodsDetailsPrice.getTag().toString());
					intent.putExtra("buystep_flag", buystep_flag);
					startActivity(intent);
				}
			}
		});

		// Keeps the quantity at 1 or above.
		if (GoodsNumberCount <= 1) {
			GoodsNumberCount = 1;
		}
	}

	/**
	 * Carousel loop: while isRun holds and currentPage is in range, every 5 seconds it posts
	 * SHOW_NEXT to myHandler, so the flipper is changed on the main thread. At the last page it
	 * sets showNext to false and posts nothing that round. Clearing isRun ends the loop.
	 */
	Thread thread = new Thread(){
			@Override
			public void run() {
				while (true) {
					if(isRun && currentPage<=viewflipper.getChildCount()-1){
						if(currentPage<viewflipper.getChildCount()-1){
							myHandler.sendEmptyMessage(SHOW_NEXT);
						}else{
							showNext = false;//不断的上下重复轮播
						}
					}else{
						break;//退出
					}
						
					try {
						sleep(5*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch(Exception e){
						break;
					}
				}
			}
	};

	/**
	 * Created while the activity is being constructed, so it is bound to the main looper and
	 * handleMessage may change views.
	 */
	Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case (SHOW_NEXT):
					if (showNext) {
						showNextView();
					} else {
						showPreviousView();
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * 手指按下的点为(x1, y1)手指离开屏幕的点为(x2, y2)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// An upward swipe, where the start Y exceeds the end Y by more than 50 pixels, shows the
		// next image, and a downward swipe shows the previous one. Both reset showNext to true.
		// Nothing changes with a single image, and false is returned so the event is not consumed.
		if (e1.getY() - e2.getY() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			if (viewList.size() > 1) {
				showNextView();
				showNext = true;
			}
		} else if (e2.getY() - e1.getY() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			if (viewList.size() > 1) {
				showPreviousView();
				showNext = true;
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Sends every touch on the flipper to the detector, which calls onFling on a swipe.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 增加购物车
	 */

	public void shopAddCart() {
		// Posts goods_id, the login key and the quantity as form fields. addToShopCart has already
		// checked stock and login.
		String shopCartUrl = "https://www.shop.example/mobile/index.php?act=member_cart&op=cart_add";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("goods_id", goods_id);
		map.put("key", myApp.getLoginKey());
		map.put("quantity", GoodsNumberCount + "");
		HttpHelper.post(shopCartUrl,map, new JsonParse() {
			@Override
			public void success(JSONObject obj, String succ) {
				try {
					// getInt throws when "result" is missing or is not a number, which leads to
					// the failure toast. The value itself is not compared.
					obj.getInt("result");// 成功时返回1
					// The local cart entry and the badge change only after a successful response.
					myApp.addCartItem(goods_id, GoodsNumberCount + "");
					setCartNumBg(goodsNumText);
					Toast.makeText(GoodsDetailsActivity.this,getString(R.string.text_add_to_shopping_cart_success),Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(GoodsDetailsActivity.this, R.string.text_add_to_shopping_cart_failed, Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void error(Throwable t, String strMsg) {
				super.error(t, strMsg);
				ToastShow(R.string.httpError);
			}
		});
	}

	/**
	 * Shows a short toast for a string resource id. Used by every request error callback.
	 */
	void ToastShow(int id) {
		Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Bound to the cart badge through the click attribute of goodsNumText. It switches to home tab
	 * 2.
	 */
	public void shoppingBag(View v) {
		myApp.goHomeTab(2);
	}

	/***定购倒计时*/
	boolean stopTime;
	
	/**
	 * Bound to the main thread. The runnable reposts itself every 1000 ms until stopTime is set or
	 * the callbacks are removed.
	 */
	Handler dingTimehandler = new Handler();
	Runnable dingTimeRunnable = new Runnable() {
        @Override
        public void run() {
        	if (stopTime) {
        		return;
        	}
        	// 每秒刷新结束倒计时和下次刷新时间
        	if (to_end_second != null) {
        		// Keeps counting below 0 after the event ends, and setDingEndTime then shows the
        		// ended text.
        		to_end_second--;
        		setDingEndTime();
        	}
        	// next_ding stops at 0, and the text is cleared once it gets there.
        	if (next_ding != null && next_ding > 0) {
        		next_ding--;
        		setNextDingTime(next_ding);
        	}
        	dingTimehandler.postDelayed(this, 1000);
        }
	};

}
