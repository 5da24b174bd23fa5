/*
 * Shows one product page. It downloads the goods detail JSON and fills in the title, the current
 * and struck-through prices, the stock, an image carousel and one grid per spec type, then lets
 * the user buy now or add to the cart once a login key is present. A second request fetches the
 * "叮一下" promotion data: price, stock, per-person limit and two countdowns. A one-second handler
 * loop then counts down both timers on the UI. Picking another spec value looks up a new goods_id,
 * then reloads both requests. The fling handler and the SHOW_NEXT handler share currentPage and
 * viewList, whose indices must match the flipper's children.
 */
package com.zenratro.android.ui.type;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.zenratro.android.R;
import com.zenratro.android.adapter.GiftAdapter;
import com.zenratro.android.adapter.GoodsSpecAdapter;
import com.zenratro.android.adapter.ManSongRulesAdapter;
import com.zenratro.android.adapter.ReviewAdapter;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.common.DateUtil;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.NumberParser;
import com.zenratro.android.common.ScreenUtils;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.DingInfo;
import com.zenratro.android.model.GoodsDetails;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.Spec;
import com.zenratro.android.ui.custom.MyGridView;
import com.zenratro.android.ui.custom.ViewFlipperScrollView;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.mystore.OrderConfirmActivity;
import com.zenratro.android.ui.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class DolceGabbanaActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnTouchListener{
	@ViewInject(id=R.id.buttonAddShopCart) private Button buttonAddShopCart;
	
	@ViewInject(id=R.id.buttonNowBuy) private Button buttonNowBuy;
	@ViewInject(id=R.id.goodsNumText) private TextView goodsNumText;
    @ViewInject(id = R.id.goodsTitle) TextView goodsTitle;
    @ViewInject(id  =R.id.priceTxt) TextView priceTxt;
    @ViewInject(id = R.id.pricePreviousTxt) TextView pricePreviousTxt;
    @ViewInject(id = R.id.colorScrollView) private LinearLayout colorScrollView;
    /**
     * Drawable ids for the color swatches; initGoodsColor inflates one swatch per entry and tags
     * it with its array index.
     */
    private int[] colorImages = {R.drawable.orange_color_bg,R.drawable.blackish_green_color_bg,R.drawable.brown_color_bg,
    		R.drawable.deep_blue_color_bg};
    /**
     * Swatch that is selected now; onColorImageClick deselects it before selecting the tapped one,
     * so initGoodsColor must have set it before any click.
     */
    View currentColorView;
    
    @ViewInject(id  =R.id.sizeScrollView) private LinearLayout sizeScrollView;
    /**
     * Size labels shown by initGoodsSize; the last entry is always rendered greyed out and not
     * clickable.
     */
    private String[] siezes = {"XS/160", "S/165", "M/170", "L/175", "XL/180"};
    View currentSizeView;
    
    private ReviewAdapter reviewAdapter;
    private GiftAdapter giftarrayAdapter;
    private ManSongRulesAdapter manSongRulesAdapter;

    
    /**
     * Starts as the "goods_id" intent extra and is replaced when a spec choice maps to another
     * goods id; every request builds its query string from it.
     */
    String goods_id;
    
    //叮一下活动价格
    String dingPrice;
    //叮一下信息更新倒计时  单位秒
    Long next_ding = 0l;
    //叮一下截止时间时间戳 单位毫秒
    Long ding_end_time_dead_line = 0l;
    //叮一下活动剩余时间 单位毫秒
    Long to_end_second = null;
    
    /**
     * Quantity sent to the order screen and the cart request.
     */
    int GoodsNumberCount = 1;
    /**
     * Parsed from goods_storage in the detail response; while it is 0, including before that
     * response arrives, buy now and add to cart only show the insufficient-stock toast.
     */
    int goods_kucun = 0;
    /**
     * Promotion stock and per-person limit, both filled from the ding response; ding_limit also
     * sets the promotion order quantity.
     */
    int ding_kucun = 0;
    int ding_limit = 0;
    String mobile_body;
    
    /**
     * "1" routes purchases to VirtualBuyStep1Activity; any other value routes them to
     * OrderConfirmActivity.
     */
    String buystep_flag = "0";
    
    private ArrayList<View> ViewArrayList = new ArrayList<View>();
    @ViewInject(id = R.id.dingBuyLayout) View dingBuyLayout;
    
    private ViewFlipper viewflipper;
    
    private GestureDetector mGestureDetector;
    private static final int FLING_MIN_DISTANCE = 50;
    private static final int FLING_MIN_VELOCITY = 0;
    /**
     * Direction the auto-advance uses on each SHOW_NEXT; both fling branches set it to true.
     */
    boolean showNext=true;
	/**
	 * Loop condition of the auto-advance thread; a spec change clears it and initHeadImage sets it
	 * back.
	 */
	boolean isRun=true;
    /**
     * Index of the flipper child on screen, mirrored by which viewList entry is selected.
     */
    int currentPage=0;
    private final int SHOW_NEXT = 0X9;
    private ViewFlipperScrollView myScrollView;
    /**
     * One ImageView per flipper child, in the same order; their selected state doubles as the page
     * indicator.
     */
    ArrayList<ImageView> viewList = new ArrayList<ImageView>();
    
    
    @ViewInject(id  =R.id.dingLeftText) TextView dingLeftText;
	@ViewInject(id  =R.id.dingBuyLimitText) TextView dingBuyLimitText;
	@ViewInject(id  =R.id.dingPriceText) TextView dingPriceText;
	
	@ViewInject(id=R.id.dingTimeOutText) private TextView dingTimeOutText;
	
	@ViewInject(id=R.id.dingBuyBtn) private ImageButton dingBuyBtn;
	@ViewInject(id=R.id.dingBtn) ImageButton dingBtn;
	@ViewInject(id=R.id.goods_chronometer) private Chronometer goods_chronometer;
	@ViewInject(id=R.id.dingAgainTimeText) private TextView dingAgainTimeText;
	String ding_flag;
	
	private String end_second;
	private Long end_timeL;
	
	
	/**
	 * p must be a valid viewList index, otherwise get throws IndexOutOfBoundsException.
	 */
	private void dian_select(int p){
		
		viewList.get(p).setSelected(true);
	}
	
	private void dian_unselect(int p){
		
		viewList.get(p).setSelected(false);
	}
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Forwards flipper touches to the detector, so onFling decides paging; mGestureDetector is
		// created in initHeadImage, together with this listener being set.
		return mGestureDetector.onTouchEvent(event);
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts when the finger moved more than 50 px horizontally; with a minimum
		// velocity of 0, any nonzero horizontal speed passes. Example: start x 300 and end x 200
		// give 100 > 50, so the carousel moves forward. A single image never pages.
		if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// Fling left
			if (viewList.size()>1){
				showNextView();
				showNext=true;
			}


		} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
				&& Math.abs(velocityX) > FLING_MIN_VELOCITY) {
			// Fling right
			if ( viewList.size()>1){
				showPreviousView();
				showNext=true;
			}

		}
		// Returns false, so the event is not consumed and the enclosing views still receive it.
		return false;
	}
	

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}


	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}


	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	
	//图片切换
		final void showNextView(){
			viewflipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			viewflipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out));
			viewflipper.showNext();
			currentPage++;
			if(currentPage==viewflipper.getChildCount()){
				dian_unselect(currentPage-1);
				currentPage=0;
				dian_select(currentPage);
			}
			else{
				dian_select(currentPage);
				dian_unselect(currentPage-1);
			}
		}
		
		/**
		 * Mirror of showNextView. Example with 3 images: currentPage 0 becomes -1, so entry 0 is
		 * deselected and currentPage becomes 2, the index of the last child.
		 */
		final void showPreviousView(){
			dian_select(currentPage);
			viewflipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			viewflipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_right_out));
			viewflipper.showPrevious();
			currentPage--;
			if(currentPage==-1){
				dian_unselect(currentPage+1);
				currentPage=viewflipper.getChildCount()-1;
				dian_select(currentPage);
			}
			else{
				dian_select(currentPage);
				dian_unselect(currentPage+1);
			}
		}
		
		
		/**
		 * Created without an explicit Looper, so it binds to the thread that constructs the
		 * activity and all paging runs there; the background thread only sends messages.
		 */
		Handler myHandler = new Handler() {  
		    public void handleMessage(Message msg) {   
		         switch (msg.what) {   
		              case SHOW_NEXT:
		            	  // showNext picks the direction; since the fling handlers only ever set
		            	  // it true, auto-advance moves forward.
		            	  if(showNext){
		            		  showNextView();
		            	  }
		            	  else{
		            		  showPreviousView();
		            	  }
		                   break;   
		         }   
		         super.handleMessage(msg);   
		    }   
		};  
		
		

    /**
     * While isRun holds, it sleeps 4000 ms and then posts SHOW_NEXT, so the first page change
     * comes 4 seconds after start. An interrupt is printed and the loop continues.
     */
    Thread thread =new Thread(){
    	public void run() {   		
    		
			while(isRun) {
				try {
					Thread.sleep(4000);
					Message msg = new Message();  
		            msg.what = SHOW_NEXT;   
		            myHandler.sendMessage(msg);  
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
    	}
    };
    
    /**
     * Rebuilds the carousel from image URLs. Each image is a square as wide as the screen and is
     * loaded asynchronously by ImageViewLoadTask. The flipper is emptied here, but viewList is
     * not, so the caller must clear viewList and reset currentPage first, as
     * loadingGoodsDetailsData does, or the indicator indices drift from the children.
     */
    public void initHeadImage(String[] image_url) {
    	
    	isRun = true;
    	
    	if (viewflipper.getChildCount() != 0){
    		viewflipper.removeAllViews();
    	}
    	DisplayMetrics dm = ScreenUtils.getDisplayMetrics(this);
		int layoutWidth = dm.widthPixels;
		
		for (int i = 0; i < image_url.length; i++) {
			String url = image_url[i];
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, layoutWidth));
			new ImageViewLoadTask(url, imageView,this).execute();
			viewflipper.addView(imageView);
			viewList.add(imageView);
		}
		
		// A fresh detector is made on every reload and also handed to the scroll view, so
		// horizontal flings made inside the scroll view still reach onFling.
		mGestureDetector = new GestureDetector(this);
        // Set Gesture Listener
		viewflipper.setOnTouchListener(this);
		myScrollView.setGestureDetector(mGestureDetector);
		
		// With one image there is no paging, so no indicator is selected.
		if(viewList.size()>1){
			dian_select(currentPage);
		}

    }
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The flipper and scroll view must be found before any detail response calls
		// initHeadImage.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dolce_gabbana);
		 //设置可以点击返回按钮
		enableBackBtn();
		viewflipper = (ViewFlipper) findViewById(R.id.viewflipper);
		myScrollView = (ViewFlipperScrollView) findViewById(R.id.viewFlipperScrollViewID);
		//设置商品原来价格横线效果
		pricePreviousTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// This extra is later overwritten by refreshDingLayout with the server's ding_flag.
		ding_flag = getIntent().getStringExtra("ding_flag");
		goods_id = getIntent().getStringExtra("goods_id");
		
		// Both requests build their queries from goods_id, so it must be read from the intent
		// first.
		refreshDingLayout();
		
    	reviewAdapter = new ReviewAdapter(this);
        giftarrayAdapter = new GiftAdapter(this);
        manSongRulesAdapter = new ManSongRulesAdapter(this);
        manSongRulesAdapter.notifyDataSetChanged();
		
		loadingGoodsDetailsData();
		
		
		buttonNowBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断库存
				if(goods_kucun == 0){
					Toast.makeText(DolceGabbanaActivity.this, getString(R.string.text_insufficient_inventory), Toast.LENGTH_SHORT).show();
				}
				else{
					//判断是否登录
					if(myApp.getLoginKey() != null && (!myApp.getLoginKey().equals(""))&&(!myApp.getLoginKey().equals("null"))){
						Intent intent = new Intent();
						if (buystep_flag.equals("1")) {
							intent.setClass(DolceGabbanaActivity.this, VirtualBuyStep1Activity.class);
						} else if (buystep_flag.equals("2")) {
							intent.setClass(DolceGabbanaActivity.this, OrderConfirmActivity.class);
						} else {
							intent.setClass(DolceGabbanaActivity.this, OrderConfirmActivity.class);
						}
						// cart_id joins the goods id and the quantity with "|", for example
						// "123|1".
						intent.putExtra("cart_id", goods_id + "|" + GoodsNumberCount);
						intent.putExtra("goodscount", String.valueOf(GoodsNumberCount));
						intent.putExtra("goods_id", goods_id);
						intent.putExtra("cartFlag", "goodsDetailsFlag");
						intent.putExtra("buystep_flag", buystep_flag);
						startActivity(intent);
					}else{
						Intent intent = new Intent(DolceGabbanaActivity.this, LoginActivity.class);
						startActivity(intent);
			        	Toast.makeText(DolceGabbanaActivity.this, getString(R.string.not_login_prompt), Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});
		
		if(GoodsNumberCount <= 1){
			GoodsNumberCount = 1;
		}
		
		// The color and size rows come from the local arrays only, not from the server's spec
		// data.
		initGoodsColor();
		initGoodsSize();
		
		goodsNumText.setText("9");
	}
	
	private void initGoodsColor() {
		// Each swatch gets a 40 px left margin and a 5 px top margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(40, 5, 0, 0);
		ImageButton imageButton;
		int i = 0;
		for(Integer tmp : colorImages){
			View view = getLayoutInflater().inflate(R.layout.image_item, null);
			view.setLayoutParams(layoutParams);
			imageButton = (ImageButton) view.findViewById(R.id.colorImage);
			imageButton.setBackgroundResource(tmp);
			imageButton.setTag(i);
			colorScrollView.addView(view);
			
			//默认选中第一个颜色
			if(i==0){
				currentColorView = imageButton;
				currentColorView.setSelected(true);
			}
			i++;
		}
	}
	
	/**
	 * The size row works like the color row: the first label starts selected and its index is
	 * stored as its tag for onGoodsSizeClick.
	 */
	private void initGoodsSize() {
		TextView sizeText;
		int i = 0;
		for(String tmp : siezes){
			View view = getLayoutInflater().inflate(R.layout.goods_size, null);
			sizeText = (TextView) view.findViewById(R.id.goodsSizeText);
			sizeText.setText(tmp);
			sizeText.setTag(i);
			sizeScrollView.addView(view);
			
			//默认选中第一个尺码
			if(i==0){
				currentSizeView = sizeText;
				currentSizeView.setSelected(true);
			}
			
			//最后一个尺码不可选
			if(i==siezes.length - 1){
				sizeText.setBackgroundResource(R.drawable.size_no_bg);
				sizeText.setTextColor(getResources().getColor(R.color.dg_price_previous));
				sizeText.setClickable(false);
			}
			i++;
		}
	}
	
	/**
	 * Called when the ding button is tapped. It acts only when the response's ding_flag is "true".
	 * It sets the promotion price, the next-ding countdown in seconds, the stock and the limit,
	 * then starts the tick loop. A non-200 response shows an error and closes the page.
	 */
	private void loadingDingData(){
		HttpHelper.get("https://www.shop.example/mobile/index.php?act=ding&op=ding&goods_id="+goods_id,
                new DataLoadListener() {
					@Override
                    public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
							Log.d("【叮一下】", data.getJson());
							DingInfo dingInfo = JSON.parseObject(data.getJson(), DingInfo.class);
							if (dingInfo != null) {
								if ("true".equals(dingInfo.ding_flag)) {
									dingPrice = dingInfo.ding_price;
									dingPriceText.setText("¥"+convertPriceInfo(dingInfo.ding_price));
									
									next_ding = NumberParser.toLong(dingInfo.next_ding);
									setNextDingTime(next_ding);
									
									ding_kucun = NumberParser.toInt(dingInfo.ding_storage);
									ding_limit = NumberParser.toInt(dingInfo.ding_upper_limit);
									
									dingLeftText.setText("剩余："+ding_kucun+"件");
									
									//限购
									if(ding_limit>0){
										dingBuyLimitText.setVisibility(View.VISIBLE);
										dingBuyLimitText.setText("限购："+ding_limit+"件/人");
									}else{
										dingBuyLimitText.setVisibility(View.GONE);
									}
									ding_end_time_dead_line = NumberParser.toLong(dingInfo.end_time);
									// The end deadline and the remaining time are converted from
									// seconds to milliseconds only on the first response, while
									// to_end_second is still null; later taps keep the locally
									// counted-down value. Example: to_end_second "3600" becomes
									// 3600000 ms.
									if(to_end_second ==null){
										to_end_second = NumberParser.toLong(dingInfo.to_end_second);
										if(ding_end_time_dead_line != null){
											ding_end_time_dead_line = ding_end_time_dead_line * 1000;
										}
										if(to_end_second != null){
											to_end_second = to_end_second * 1000;
										}
										
										setDingEndTime();
									}
									
									
									
									// Starts the one-second tick; onClick removes any pending tick
									// before calling this method, so only one loop runs.
									dingTimehandler.post(dingTimeRunnable);
								}
								
								
							}
						} else {
                            showMsg("信息加载失败，请稍后重试.");
                            finish();
                        }
					}
		});
	}
	
	/**
	 * Set in onDestroy; the next tick then skips its work and does not post again, which ends the
	 * loop.
	 */
	boolean stopTime;
	
	//定时更新活动信息
	Handler dingTimehandler = new Handler() {
		public void handleMessage(Message msg) {
			if(!stopTime){
				//活动倒计时
				if(to_end_second !=null){
					to_end_second = to_end_second-1000;
				}
				setDingEndTime();
				
				//下次更新时间倒计时
				if(next_ding!=null){
					next_ding = next_ding-1;
					if(next_ding<0){
						next_ding = 0l;
						dingBtn.setVisibility(View.VISIBLE);
						dingBuyLayout.setVisibility(View.GONE);
					}
					setNextDingTime(next_ding);
				}
				dingTimehandler.postDelayed(dingTimeRunnable, 1000);
			}
		}
	};

	/**
	 * Turns the posted runnable into a message, so all tick logic lives in
	 * dingTimehandler.handleMessage.
	 */
	Runnable dingTimeRunnable = new Runnable() {
		@Override
		public void run() {
			Message message = dingTimehandler.obtainMessage();
			message.sendToTarget();
		}
	};
	
	//刷新叮一下剩余件数及限购信息
	final void refreshDingLayout(){
		HttpHelper.get("https://www.shop.example/mobile/index.php?act=ding&op=ding&goods_id="
	                + goods_id, new DataLoadListener() {

	            @Override
	            public void dataLoaded(ResponseData data) {
	            	if(data.getCode() == 200){
	            		Log.d("【叮一下】", data.getJson());
		                DingInfo dingInfo = JSON.parseObject(data.getJson(), DingInfo.class);
		                //商品参加了叮一下活动时展示相关数据
						if (dingInfo != null) {
			                ding_flag = dingInfo.ding_flag;
			                if("true".equals(ding_flag)){
			                	ding_kucun = NumberParser.toInt(dingInfo.ding_storage);
			                	ding_limit = NumberParser.toInt(dingInfo.ding_upper_limit);
			                	dingLeftText.setText("剩余："+ding_kucun+"件");
								
								//限购
								if(ding_limit>0){
									dingBuyLimitText.setVisibility(View.VISIBLE);
									dingBuyLimitText.setText("限购："+ding_limit+"件/人");
								}else{
									dingBuyLimitText.setVisibility(View.GONE);
								}
			                }
						}
	            	} else {
	                    showMsg("[叮一下]信息加载失败，请稍后重试.");
	                }
	            }
	        });
	}
	
	//刷新商品详情信息
	final void refreshGoodDeails(){
		loadingGoodsDetailsData();
		reviewAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Formats the remaining milliseconds with DateUtil; zero or a negative value shows the ended
	 * text instead, and null leaves the text as it is.
	 */
	final void setDingEndTime(){
		if(to_end_second !=null){
			Log.d("【to_end_second】", to_end_second+"");
			String result = DateUtil.formatRemaining(to_end_second);
			if(to_end_second>0){
				dingTimeOutText.setText(result);
			}else{
				dingTimeOutText.setText("活动已结束");
			}
		}
	}
	
	/**
	 * Renders seconds as minutes'seconds". Example: 125 gives minute 2 and 125 - 120 = 5, so the
	 * text reads 2'5"后再叮; 45 gives 45"后再叮. Null, zero or a negative value clears the text.
	 */
	final void setNextDingTime(Long nextDingSeconds){
		if(nextDingSeconds!= null && nextDingSeconds>0){
			long nextTime = nextDingSeconds;
			
			long minute = nextTime/60;
			if(minute>0){
				dingAgainTimeText.setText(minute+"'"+(nextTime-minute*60)+"\"后再叮");
			}else{
				dingAgainTimeText.setText(nextTime+"\"后再叮");
			}
		}else{
			dingAgainTimeText.setText(null);
		}
	}
	
	//跳转商品详细信息
	private void goodsDetails() {
		// Passes the mobile_body from the last detail response, which is null before that response
		// arrives.
		startActivity(new Intent(this, WebViewActivity.class).putExtra("goods_id", goods_id).putExtra("mobile_body", mobile_body));
	}
	
	//加入购物车
    private void addToShopCart() {
        // Applies the same stock and login-key checks as buy now before posting to the cart.
        if (goods_kucun == 0) {
            Toast.makeText(this, getString(R.string.text_insufficient_inventory), Toast.LENGTH_SHORT).show();
        } else {
            if (myApp.getLoginKey() != null && (!myApp.getLoginKey().equals("")) && (!myApp.getLoginKey().equals("null"))) {
                shopAddCart();
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                Toast.makeText(this, getString(R.string.not_login_prompt), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
	/**
	 * Requests the goods detail and fills the page. getString throws JSONException when a
	 * top-level key is missing, which skips the rest of the first try block. The second try shows
	 * the "error" value and closes the page only when that key exists; without it, the exception
	 * is printed and the page stays open.
	 */
	public void loadingGoodsDetailsData() {
		HttpHelper.get("https://www.shop.example/mobile/index.php?act=goods&op=goods_detail&goods_id="+goods_id,
                new DataLoadListener() {
					@Override
                    public void dataLoaded(ResponseData data) {
						if (data.getCode() == 200) {
						String json = data.getJson();
						try {
							JSONObject jsonObject = new JSONObject(json);
							final String goods_info = jsonObject.getString("goods_info");
							final String goods_image = jsonObject.getString("goods_image");
							jsonObject.getString("mansong_info");
							final String spec_list = jsonObject.getString("spec_list");
							jsonObject.getString("gift_array");
						    GoodsDetails goods = GoodsDetails.newInstanceList(goods_info);
						    goods.getUpper_limit();
						   
						    goodsTitle.setText(Html.fromHtml(goods.getGoods_name()));
							
						    priceTxt.setText(getString(R.string.text_prict, goods.getGoods_price()));
						    pricePreviousTxt.setText(getString(R.string.text_prict, goods.getGoods_marketprice()));
						    //设置价格上面的删除线
						    pricePreviousTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						    
						    goods.getGoods_storage().equals("0");
						    goods_kucun = Integer.parseInt(goods.getGoods_storage());
						    mobile_body = goods.getMobile_body();
						    
						    // Image URLs arrive comma-separated; currentPage and viewList are
						    // reset first so the indicator indices restart at 0 with the new
						    // children.
						    final String[] imageUrls = goods_image.split(",");
						    currentPage=0;
						    viewList.clear();
						    initHeadImage(imageUrls);
						    
						    // 商品规格相关
							final JSONObject spec_name = new JSONObject(goods.getSpec_name());
							
							JSONObject valueJson = new JSONObject(goods.getSpec_value());
							JSONObject gg = new JSONObject(goods.getGoods_spec());
							Iterator<?> specIterator = spec_name.keys();
							Iterator<?> ggIterator = gg.keys();
							// oldSpec holds the selected value id for each spec type, one slot per
							// spec_name entry, parsed from goods_spec keys.
							final int[] oldSpec = new int[spec_name.length()];
							ArrayList<String> factorys = new ArrayList<String>();
							int t = 0;
							while (specIterator.hasNext()) {
								ArrayList<Spec> specs = new ArrayList<Spec>();
								String key = specIterator.next().toString();
								String value = spec_name.getString(key);

								String specValue = valueJson.getString(key);
								JSONObject specValueObj = new JSONObject(specValue);
								Iterator<?> valueIterator = specValueObj.keys();
								while (valueIterator.hasNext()) {
									String valueKey = valueIterator.next().toString();
									String valueValue = specValueObj.getString(valueKey);

									Spec spec = new Spec();
									spec.setSpecID(valueKey);
									spec.setSpecName(valueValue);
									specs.add(spec);
								}
								View specView = LayoutInflater.from(DolceGabbanaActivity.this)
										.inflate(R.layout.goods_details_spec_view, null);
								TextView textSpecName = (TextView) specView.findViewById(R.id.textSpecName);
								final MyGridView gridViewSpec = (MyGridView) specView.findViewById(R.id.gridViewSpec);
								final GoodsSpecAdapter specAdapter = new GoodsSpecAdapter(DolceGabbanaActivity.this);
								textSpecName.setText(value);
								String ggKey = ggIterator.next().toString();
								String ggValue = gg.getString(ggKey);
								oldSpec[t] = Integer.parseInt(ggKey);
								factorys.add(ggValue);
								specAdapter.setSpecs(specs);
								//设置规格类型
								specAdapter.setSpecType( goods.getGoods_storage());
								gridViewSpec.setAdapter(specAdapter);
								specAdapter.notifyDataSetChanged();
								
								
								
								// Puts the tapped value in the slot that equals the adapter's
								// selected id, then compares the old and new combinations.
								// Example: oldSpec [12, 30], selected id "12", tapped spec 45: tmp
								// is "12|30", oldSpec becomes [45, 30], sorted [30, 45], so tn is
								// "30|45". Because these differ, the spec_list entry with key
								// "30|45" supplies the new goods id.
								gridViewSpec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										String temp = "";
										Spec spec = (Spec) gridViewSpec
												.getItemAtPosition(position);
										for (int i = 0; i < oldSpec.length; i++) {
											// Zero slots are skipped, both when building tmp and
											// when building tn.
											if (oldSpec[i] != 0) {
												temp += oldSpec[i] + "|";
												oldSpec[i] = Integer
														.parseInt(("" + oldSpec[i])
																.equals(
																		specAdapter.getSelectedSpecId()) ?
																		spec.getSpecID() : "" + oldSpec[i]);
											}
										}
										String tmp = temp.substring(0,
												temp.length() - 1);

										// Sorting makes tn list the ids in ascending order, the
										// form it has to take to equal a spec_list key.
										Arrays.sort(oldSpec);

										String tm = "";
										for (int i = 0; i < oldSpec.length; i++) {
											if (oldSpec[i] != 0) {
												tm += oldSpec[i] + "|";
											}

										}
										String tn = tm.substring(0, tm.length() - 1);

										if (!tmp.equals(tn)) {
											JSONObject jsonObject;
											try {
												jsonObject = new JSONObject(spec_list);
												Iterator<?> iterator = jsonObject.keys();
												while (iterator.hasNext()) {
													String key = iterator.next()
															.toString();
													if (key.equals(tn)) {
														ArrayList<String> factorys = new ArrayList<String>();
														factorys.add(spec.getSpecName());
														specAdapter.notifyDataSetChanged();
														String goods_id = jsonObject
																.getString(key);

														// The listener runs on the outer class, so the
														// activity field must be assigned explicitly; a
														// local variable of the same name shadows it.
														DolceGabbanaActivity.this.goods_id = goods_id;
														// Clears isRun before the reload; initHeadImage sets
														// it back to true when the new detail response
														// arrives.
														isRun = false;
														
														//适配商品信息
														refreshGoodDeails();
														//适配叮一下信息
														refreshDingLayout();
													}
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}

									}
								});
								t++;
							}
						    
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						// 返回error时提示并关闭页面
						try {
							JSONObject jsonObject = new JSONObject(json);
							String error = jsonObject.getString("error");
							if (error != null) {
								Toast.makeText(DolceGabbanaActivity.this, error,
										Toast.LENGTH_SHORT).show();
								DolceGabbanaActivity.this.finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						}else{
							Toast.makeText(DolceGabbanaActivity.this, getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
						}
					}
					});

	}
	
	
    /**
     * Posts the goods id, the login key and the quantity. A body of exactly "1" means success: the
     * item is recorded in the app's cart and a dialog offers to continue or to open the cart tab.
     * The body is then parsed again for an "error" key, which is shown as a toast when present.
     */
    public void shopAddCart() {
        HashMap<String, String> kvmap = new HashMap<String, String>();
        kvmap.put("goods_id", goods_id);
        kvmap.put("key", myApp.getLoginKey());
        kvmap.put("quantity", String.valueOf(GoodsNumberCount));
        HttpHelper.post("https://www.shop.example/mobile/index.php?act=member_cart&op=cart_add",
                kvmap, new DataLoadListener() {
            @Override
            public void dataLoaded(ResponseData data) {
            	if(data.getCode() == 200){
	                String json = data.getJson();
	
	                if (json.equals("1")) {
	                    myApp.addCartItem(goods_id, String.valueOf(GoodsNumberCount));
	                    DialogBuilder builder = new DialogBuilder(DolceGabbanaActivity.this);
	                    builder.setTitle(R.string.action_settings);
	                    builder.setMessage(getText(R.string.text_put_car_success).toString());
	                    builder.setNegativeButton(getText(R.string.text_to_continue_shopping).toString(), new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                            dialog.dismiss();
	                        }
	                    }).setPositiveButton(getText(R.string.text_go_to_shopcar).toString(), new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                            finish();
	                            // The positive button closes this page and switches the home
	                            // screen to tab index 2.
	                            myApp.goHomeTab(2);
	                        }
	                    }).create().show();
	                }
	                try {
		                JSONObject jsonObject = new JSONObject(json);
		                String error = jsonObject.getString("error");
		
		                if (error != null){
		                	Toast.makeText(DolceGabbanaActivity.this, error, Toast.LENGTH_SHORT).show();
		                }
	                } catch (JSONException e) {
		                e.printStackTrace();
		            }
            	}else{
            		Toast.makeText(DolceGabbanaActivity.this, getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
            	}

            }
        });
    }
	
	
	/**
	 * Dispatches clicks by view id; ids not listed here are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			//图文详情
			case R.id.goodsDetailImgs:
				goodsDetails();
				break;
			
			//加入购物车
			case R.id.buttonAddShopCart:
				addToShopCart();
				break;
			
			//叮一下
			case R.id.dingBtn:
				// Removes the pending tick before loadingDingData posts a new one, so repeated
				// taps never run two loops at once.
				dingTimehandler.removeCallbacks(dingTimeRunnable);
				dingBtn.setVisibility(View.GONE);
				dingBuyLayout.setVisibility(View.VISIBLE);
				//刷新叮一下内容
				loadingDingData();
				break;
			
			//叮一下购买
			case R.id.dingBuyBtn:
				//判断库存
				if (ding_kucun == 0) {
					Toast.makeText(this, getString(R.string.text_insufficient_inventory), Toast.LENGTH_SHORT).show();
				} else {
					// 判断是否登录
					if (myApp.getLoginKey() != null
							&& (!myApp.getLoginKey().equals(""))
							&& (!myApp.getLoginKey().equals("null"))) {
						Intent intent = new Intent();
						if (buystep_flag.equals("1")) {
							intent.setClass(this,
									VirtualBuyStep1Activity.class);
						} else {
							intent.setClass(this,
									OrderConfirmActivity.class);
						}
						
						
						//下单数量为限购件数，不限购时一件
						intent.putExtra("cart_id", goods_id + "|" + Math.max(ding_limit, 1));
						intent.putExtra("goodscount", Math.max(ding_limit, 1));
						intent.putExtra("dingPrice", dingPrice);
						intent.putExtra("goods_id", goods_id);
						intent.putExtra("cartFlag", "goodsDetailsFlag");
						intent.putExtra("buystep_flag", buystep_flag);
						startActivity(intent);
					} else {
						Intent intent = new Intent(this, LoginActivity.class);
						startActivity(intent);
						Toast.makeText(this, getString(R.string.not_login_prompt), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the tick loop: the next tick sees the flag and does not post again.
		stopTime = true;
		super.onDestroy();
	}
	
	/**
	 * Shows the tapped swatch's index tag, then moves the selection from currentColorView to the
	 * tapped view.
	 */
	public void onColorImageClick(View view) {
		showMsg(view.getTag().toString());
		currentColorView.setSelected(false);
		view.setSelected(true);
		currentColorView = view;
	}
	
	/**
	 * Shows the tapped label's index tag and moves the selection from currentSizeView, in the same
	 * way as color selection.
	 */
	public void onGoodsSizeClick(View view) {
        showMsg(view.getTag().toString());
        currentSizeView.setSelected(false);
        view.setSelected(true);
        currentSizeView = view;
    }
}
