/*
 * Builds the home screen from one JSON array fetched by loadUIData. Each array element carries one
 * section key, and the matching branch inflates a layout, loads its images with the shared loader
 * and options, wires taps through OnImageViewClick and appends the result to HomeView. An adv_list
 * section goes instead to initHeadImage, which fills a ViewPager with initPagerChild and initPoint
 * and advances it on the timer. onCreate must prepare options, the loader, HomeView and the timer
 * before loadUIData runs, and onDestroy cancels the timer.
 */
package com.zenratro.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.AdvertPagerAdapter;
import com.zenratro.android.adapter.GoodsGridAdapter;
import com.zenratro.android.adapter.Home3GridAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.AdvertList;
import com.zenratro.android.model.Home1Data;
import com.zenratro.android.model.Home2Data;
import com.zenratro.android.model.Home3Data;
import com.zenratro.android.model.HomeGoodsList;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.custom.MyGridView;
import com.zenratro.android.ui.search.SearchActivity;
import com.zenratro.android.ui.type.GoodsDetailsActivity;
import com.zenratro.android.ui.type.GoodsTabActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends Activity {

	/**
	 * Vertical container that receives each inflated section in array order; found in onCreate
	 * before loadUIData, whose callback adds to it.
	 */
	LinearLayout HomeView;

	ViewPager viewPager;
	/**
	 * Advert page views from initPagerChild; its size is the modulus that maps pager positions to
	 * dots, and each call replaces it.
	 */
	ArrayList<View> arrayList;
	/**
	 * Reset to 1 in onResume and raised on each back press; the activity finishes when it reaches
	 * 3.
	 */
	private int count;// 关闭程序计数器

	/**
	 * Created in onCreate and used by initHeadImage to schedule page advances; cancelled and set
	 * to null in onDestroy.
	 */
	private Timer timer;
	private LinearLayout ll_point;// 点容器
	/**
	 * One dot per advert, index-aligned with arrayList, rebuilt by initPoint.
	 */
	private ArrayList<ImageView> imageViews;// 包含点的集合

	/**
	 * Only used as the loop counter of initPoint, where it ends equal to the advert count.
	 */
	private int pointIndex;// 点的循环计数器

	/**
	 * Example: with three dots and selectItems 1, dot 1 gets the current drawable and dots 0 and 2
	 * the normal one; an index outside 0 to size-1 leaves every dot unselected.
	 */
	final void setImageBackground(int selectItems) {// 切换选中点的背景
		for (int i = 0; i < imageViews.size(); i++) {// 循环改

			if (i == selectItems) {// 是选中点
				imageViews.get(i).setBackgroundResource(R.drawable.android_activities_cur);// 选中样式
			} else {
				imageViews.get(i).setBackgroundResource(R.drawable.android_activities_bg);// 未选中样式
			}
		}
	}

	/**
	 * Process-wide singleton; onCreate initialises it with a default configuration before any
	 * displayImage call.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in onCreate: the same placeholder while loading, for an empty URI and on failure, no
	 * memory or disc caching, and a RoundedBitmapDisplayer with radius 0.
	 */
	DisplayImageOptions options;
	/**
	 * One listener for all images here, so each URI fades in only on its first completed load.
	 */
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Only attaches the listener; type and data are read when the view is clicked, and type must
	 * then be non-null because equals is called on it.
	 */
	public void OnImageViewClick(View vi, final String type, final String data) {

		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// "keyword" passes data as both keyword and gc_name; "special" and "url" both open
				// SubjectWebActivity but only "special" adds a type extra; "goods" passes data as
				// goods_id. Any other type makes the click do nothing.
				if (type.equals("keyword")) {
					Intent intent = new Intent(HomeActivity.this,
							GoodsTabActivity.class);
					intent.putExtra("keyword", data);
					intent.putExtra("gc_name", data);
					startActivity(intent);
				} else if (type.equals("special")) {
					Intent intent = new Intent(HomeActivity.this,
							SubjectWebActivity.class);
					intent.putExtra("type", "special");
					intent.putExtra("data", data);
					startActivity(intent);
				} else if (type.equals("goods")) {

					Intent intent = new Intent(HomeActivity.this,
							GoodsDetailsActivity.class);
					intent.putExtra("goods_id", data);
					startActivity(intent);
				} else if (type.equals("url")) {

					Intent intent = new Intent(HomeActivity.this,
							SubjectWebActivity.class);
					intent.putExtra("data", data);
					startActivity(intent);
				}

			}
		});

	}

	// 填充ViewPager页面的适配器
	public void initHeadImage(ArrayList<AdvertList> items) {
		// 得到ViewPager实例
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 得到点的布局
		ll_point = (LinearLayout) findViewById(R.id.ll_point);

		/** 为viewPager填充页面内容 */
		initPagerChild(items);
		// 定义一个定时器定时执行viewPager自动滑动下一页
		timer.schedule(new TimerTask() {

			// Runs on the timer's own thread, first after 5000 ms and then every 5000 ms.
			@Override
			public void run() {

				// The ViewPager may only be changed on the UI thread, so the advance is posted
				// there.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Asks for one page past the current one; onPageSelected then maps that
						// position back to a dot.
						int position = viewPager.getCurrentItem() + 1;

						viewPager.setCurrentItem(position);

					}
				});
			}
		}, 5000, 5000);

		/** 监听ViewPager的页面变化的监听事件 ，设置点图片的显示样式 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Example: with 3 adverts, position 4 selects dot 4 % 3 = 1.
				setImageBackground(position % arrayList.size());// 选择的点样式
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// Uses the arrayList that initPagerChild built above, so initPagerChild must run before
		// this.
		AdvertPagerAdapter pagerAdapter = new AdvertPagerAdapter(this);
		pagerAdapter.setViews(arrayList);
		viewPager.setAdapter(pagerAdapter);
		// Highlights dot 0 to match the pager's starting item.
		setImageBackground(0);// 设置默认为第一张

	}

	/**
	 * Each advert becomes a FIT_XY ImageView with its image load and click target set, appended in
	 * list order so page i and dot i describe the same advert.
	 */
	public void initPagerChild(ArrayList<AdvertList> items) {

		arrayList = new ArrayList<View>();
		for (int i = 0; i < items.size(); i++) {
			AdvertList item = items.get(i);
			ImageView iv = new ImageView(this);

			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			// The load completes asynchronously; until then the stub image from options is shown.
			imageLoader.displayImage(item.getImage(), iv, options,
					animateFirstListener);

			OnImageViewClick(iv, item.getType(), item.getData());

			arrayList.add(iv);
		}

		// 设置一个点的集合
		initPoint(items);
	}

	/**
	 * Each dot is FILL_PARENT wide with weight 1.0 and height 5, so n dots share the width of
	 * ll_point equally; existing children of ll_point are kept.
	 */
	public void initPoint(ArrayList<AdvertList> items) {
		// 得到点的集合
		imageViews = new ArrayList<ImageView>();
		ImageView imageView;
		for (pointIndex = 0; pointIndex < items.size(); pointIndex++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					5, 1.0f));

			// 添加点点
			ll_point.addView(imageView);
			// 讲点加入集合
			imageViews.add(imageView);

		}

	}

	/**
	 * The callback checks the response code: 200 parses and renders the array, anything else shows
	 * a failure toast and adds nothing.
	 */
	public void loadUIData() {

		HttpHelper.get("https://www.shop.example/mobile/index.php?act=index&op=index",
				new DataLoadListener() {
					@Override
					public void dataLoaded(ResponseData rd) {
						int rdCode = rd.getCode();
						if (rdCode == 200) {
							try {
								String json = rd.getJson();
								JSONArray jsonArray = new JSONArray(json);
								int length = jsonArray == null ? 0
										: jsonArray.length();

								for (int i = 0; i < length; i++) {
									final JSONObject json0 = jsonArray
											.getJSONObject(i);
									JSONObject jo = new JSONObject(json0
											.toString());

									// Keys are tested in the order home1, home2, home4, home3,
									// adv_list, goods; only the first non-null one is rendered for
									// an element, and an element with none is skipped.
									if (!jo.isNull("home1")) {

										Home1Data home1 = Home1Data
												.newInstanceList(jo
														.getString("home1"));
										LayoutInflater inflater = getLayoutInflater();
										View convertView = inflater
												.inflate(
														R.layout.tab_home_item_home1,
														null);

										TextView TextViewHome1Title01 = (TextView) convertView
												.findViewById(R.id.TextViewHome1Title01);
										ImageView ImageViewHome1Imagepic01 = (ImageView) convertView
												.findViewById(R.id.ImageViewHome1Imagepic01);

										// The title is shown only when it is neither empty nor the
										// literal text "null"; otherwise the TextView keeps the
										// visibility its layout gives it.
										if (!home1.getTitle().equals("")
												&& !home1.getTitle().equals(
														"null")
												&& home1.getTitle() != null) {
											TextViewHome1Title01
													.setVisibility(View.VISIBLE);
											TextViewHome1Title01
													.setText(home1.getTitle());
										}

										imageLoader.displayImage(
												home1.getImage(),
												ImageViewHome1Imagepic01,
												options, animateFirstListener);

										OnImageViewClick(
												ImageViewHome1Imagepic01,
												home1.getType(),
												home1.getData());

										// Appending inside the loop keeps sections in the order
										// the server sent them.
										HomeView.addView(convertView);

									} else if (!jo.isNull("home2")) {

										// home2 and home4 both parse into Home2Data and use the
										// same view ids; they differ only in the inflated layout.
										Home2Data home2 = Home2Data
												.newInstanceDetelis(jo
														.getString("home2"));

										LayoutInflater inflater = getLayoutInflater();
										View convertView = inflater
												.inflate(
														R.layout.tab_home_item_home2_left,
														null);

										TextView TextViewTitle = (TextView) convertView
												.findViewById(R.id.TextViewTitle);

										ImageView ImageViewSquare = (ImageView) convertView
												.findViewById(R.id.ImageViewSquare);
										ImageView ImageViewRectangle1 = (ImageView) convertView
												.findViewById(R.id.ImageViewRectangle1);
										ImageView ImageViewRectangle2 = (ImageView) convertView
												.findViewById(R.id.ImageViewRectangle2);

										imageLoader.displayImage(
												home2.getSquare_image(),
												ImageViewSquare, options,
												animateFirstListener);
										imageLoader.displayImage(
												home2.getRectangle1_image(),
												ImageViewRectangle1, options,
												animateFirstListener);
										imageLoader.displayImage(
												home2.getRectangle2_image(),
												ImageViewRectangle2, options,
												animateFirstListener);

										// Each of the three images gets its own type and data, so
										// one section can open up to three different destinations.
										OnImageViewClick(ImageViewSquare,
												home2.getSquare_type(),
												home2.getSquare_data());
										OnImageViewClick(
												ImageViewRectangle1,
												home2.getRectangle1_type(),
												home2.getRectangle1_data());
										OnImageViewClick(
												ImageViewRectangle2,
												home2.getRectangle2_type(),
												home2.getRectangle2_data());

										if (!home2.getTitle().equals("")
												&& !home2.getTitle()
														.equals("null")
												&& home2.getTitle() != null) {
											TextViewTitle
													.setVisibility(View.VISIBLE);
											TextViewTitle.setText(home2
													.getTitle());
										}

										HomeView.addView(convertView);

									} else if (!jo.isNull("home4")) {

										// Same steps as home2, with the layout
										// tab_home_item_home2_rehit.
										Home2Data home4 = Home2Data
												.newInstanceDetelis(jo
														.getString("home4"));

										LayoutInflater inflater = getLayoutInflater();
										View convertView = inflater
												.inflate(
														R.layout.tab_home_item_home2_rehit,
														null);

										TextView TextViewTitle = (TextView) convertView
												.findViewById(R.id.TextViewTitle);

										ImageView ImageViewSquare = (ImageView) convertView
												.findViewById(R.id.ImageViewSquare);
										ImageView ImageViewRectangle1 = (ImageView) convertView
												.findViewById(R.id.ImageViewRectangle1);
										ImageView ImageViewRectangle2 = (ImageView) convertView
												.findViewById(R.id.ImageViewRectangle2);

										imageLoader.displayImage(
												home4.getSquare_image(),
												ImageViewSquare, options,
												animateFirstListener);
										imageLoader.displayImage(
												home4.getRectangle1_image(),
												ImageViewRectangle1, options,
												animateFirstListener);
										imageLoader.displayImage(
												home4.getRectangle2_image(),
												ImageViewRectangle2, options,
												animateFirstListener);

										OnImageViewClick(ImageViewSquare,
												home4.getSquare_type(),
												home4.getSquare_data());
										OnImageViewClick(
												ImageViewRectangle1,
												home4.getRectangle1_type(),
												home4.getRectangle1_data());
										OnImageViewClick(
												ImageViewRectangle2,
												home4.getRectangle2_type(),
												home4.getRectangle2_data());

										if (!home4.getTitle().equals("")
												&& !home4.getTitle()
														.equals("null")
												&& home4.getTitle() != null) {
											TextViewTitle
													.setVisibility(View.VISIBLE);
											TextViewTitle.setText(home4
													.getTitle());
										}

										HomeView.addView(convertView);

									} else if (!jo.isNull("home3")) {

										Home3Data home3 = Home3Data
												.newInstanceDetelis(jo
														.getString("home3"));
										// The section title comes from home3 itself, while the
										// grid rows come from its item string parsed into a
										// separate list.
										ArrayList<Home3Data> items = Home3Data
												.newInstanceList(home3.getItem());

										LayoutInflater inflater = getLayoutInflater();
										View convertView = inflater
												.inflate(
														R.layout.tab_home_item_home3,
														null);
										TextView TextViewTitle = (TextView) convertView
												.findViewById(R.id.TextViewTitle);

										MyGridView mGridView = (MyGridView) convertView
												.findViewById(R.id.gridview);
										// The grid adapter gets the shared loader, options and
										// listener, so grid images follow the same placeholder and
										// fade rules.
										final Home3GridAdapter mAdapter = new Home3GridAdapter(
												HomeActivity.this,
												imageLoader, options,
												animateFirstListener);
										mAdapter.setItems(items);
										mGridView.setAdapter(mAdapter);
										mAdapter.notifyDataSetChanged();

										if (!home3.getTitle().equals("")
												&& !home3.getTitle()
														.equals("null")
												&& home3.getTitle() != null) {
											TextViewTitle
													.setVisibility(View.VISIBLE);
											TextViewTitle.setText(home3
													.getTitle());
										}
										HomeView.addView(convertView);

									} else if (!jo.isNull("adv_list")) {

										String adv_list = jo.getString("adv_list");

										JSONObject jo2 = new JSONObject(adv_list);

										String item = jo2.getString("item");
										// Only the exact text "[]" counts as empty; then no pager
										// is built and no advance task is scheduled.
										if (!item.equals("[]")) {
											ArrayList<AdvertList> items = AdvertList
													.newInstanceList(item);

											initHeadImage(items);
										}
									} else if (!jo.isNull("goods")) {

										String goods = jo.getString("goods");

										JSONObject jo2 = new JSONObject(goods);

										String item = jo2.getString("item");
										// The title is read before item is checked, so a goods
										// object without title throws even when item is "[]".
										String goods_title = jo2
												.getString("title");
										if (!item.equals("[]")) {
											ArrayList<HomeGoodsList> items = HomeGoodsList
													.newInstanceList(item);

											LayoutInflater inflater = getLayoutInflater();
											View convertView = inflater
													.inflate(
															R.layout.tab_home_item_goods,
															null);
											TextView TextViewTitle = (TextView) convertView
													.findViewById(R.id.TextViewTitle);

											MyGridView mGridView = (MyGridView) convertView
													.findViewById(R.id.gridview);
											final GoodsGridAdapter mAdapter = new GoodsGridAdapter(
													HomeActivity.this,
													imageLoader, options,
													animateFirstListener);
											mAdapter.setItems(items);
											mGridView.setAdapter(mAdapter);
											mAdapter.notifyDataSetChanged();
											if (!goods_title.equals("")
													&& !goods_title
															.equals("null")
													&& goods_title != null) {
												TextViewTitle
														.setVisibility(View.VISIBLE);
												TextViewTitle
														.setText(goods_title);
											}
											HomeView.addView(convertView);

										}

									}

								}
							} catch (JSONException e) {
								// A JSONException ends the whole loop: sections already added
								// stay, and later elements are not rendered.
								e.printStackTrace();
							}
						} else {
							// Shown for every non-200 code; HomeView is left as it was.
							Toast.makeText(HomeActivity.this,
									getString(R.string.datas_loading_fail_prompt),
									Toast.LENGTH_SHORT).show();
						}

					}
				});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_home);

		// options must exist before loadUIData, because every displayImage call passes it.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_goods_image_240)
				.showImageForEmptyUri(R.drawable.default_goods_image_240)
				.showImageOnFail(R.drawable.default_goods_image_240)
				.cacheInMemory(false).cacheOnDisc(false)
				.displayer(new RoundedBitmapDisplayer(0)).build();

		// The loader is initialised before loadUIData so that its callback can display images.
		imageLoader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));

		HomeView = (LinearLayout)findViewById(R.id.HomeView);
		// Created before loadUIData, because initHeadImage schedules on it.
		timer = new Timer();// 定时器
		loadUIData();
		
		TextView textHomeSearch=(TextView)findViewById(R.id.textHomeSearch);
		// Tapping the search text opens SearchActivity with no extras.
		textHomeSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
				startActivity(intent);
				
			}
		});

	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// The null check lets onDestroy run safely when the timer is already cleared.
		if (timer!=null) {
			// cancel stops later runs and ends the timer's thread; purge drops the cancelled
			// tasks.
			timer.cancel();//销毁timer多出来的线程
			timer.purge();
			timer = null;
			 
		}

	}

	/**
	 * The back key is always consumed. Example: onResume sets count to 1, the first back press
	 * makes it 2 and shows the prompt, and the second makes it 3 and finishes. Other keys go to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKey = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			count++;
			if (count >= 3) {
				finish();
			} else {
				Toast.makeText(this, getString(R.string.app_out_prompt), Toast.LENGTH_SHORT).show();
			}
		} else {
			isKey = super.onKeyDown(keyCode, event);
		}
		return isKey;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen restarts the count, so two back presses are needed again to
		// leave.
		count = 1;
	}

}
