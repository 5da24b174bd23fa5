/*
 * Builds the home screen from one server response. loadUIData fetches a JSON array, and
 * showHomeData walks it in order, appending one inflated block per element to HomeView. The
 * exception is the advert block, which fills the ViewPager carousel and its row of indicator dots
 * instead. Every image goes through the shared Universal Image Loader with the options set in
 * onCreateView, and every clickable image gets a HomeImageClickListener. A Timer advances the
 * carousel every five seconds on the UI thread. onDestroyView cancels the timer and clears view,
 * so late responses are ignored.
 */
package com.zenratro.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.AdvertPagerAdapter;
import com.zenratro.android.adapter.GoodsGridAdapter;
import com.zenratro.android.adapter.Home3GridAdapter;
import com.zenratro.android.common.BaseFragment;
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

/**
 * 首页(碎片形式)：与ui.home.HomeActivity相同，加载index/index的各个板块(home1、home2、home4、home3、广告、商品)
 */
public class HomeFragment extends BaseFragment {

	/**
	 * Root of the current layout: set in onCreateView, cleared in onDestroyView, and compared in
	 * loadUIData to detect stale responses.
	 */
	private View view;
	LinearLayout HomeView;

	ViewPager viewPager;
	/**
	 * Carousel pages, one ImageView per advert. Its size is the divisor that maps pager positions
	 * to dot indexes.
	 */
	ArrayList<View> arrayList;

	private Timer timer;
	private LinearLayout ll_point;// 点容器
	private ArrayList<ImageView> imageViews;// 包含点的集合

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Gives exactly one dot the selected background and all others the plain one; an index outside
	 * the list leaves none selected.
	 */
	final void setImageBackground(int selectItems) {// 切换选中点的背景
		for (int i = 0; i < imageViews.size(); i++) {
			if (i == selectItems) {// 是选中点
				imageViews.get(i).setBackgroundResource(R.drawable.android_activities_cur);// 选中样式
			} else {
				imageViews.get(i).setBackgroundResource(R.drawable.android_activities_bg);// 未选中样式
			}
		}
	}

	/**
	 * 图片点击时按类型打开页面
	 */
	public void OnImageViewClick(View vi, String type, String data) {
		// Each call replaces the view's click listener, so the last type and data set are the ones
		// used.
		vi.setOnClickListener(new HomeImageClickListener(getActivity(), type, data));
	}

	/**
	 * 板块标题不为空时显示
	 */
	final void setBlockTitle(TextView textView, String title) {
		// The literal string null is treated as missing too. When the title is skipped, the view
		// keeps its visibility from the layout.
		if (title != null && !title.equals("") && !title.equals("null")) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(title);
		}
	}

	// 填充ViewPager页面的适配器
	public void initHeadImage(ArrayList<AdvertList> items) {
		// initPagerChild must run first, because it builds arrayList and imageViews, which the
		// page listener and setImageBackground read.
		initPagerChild(items);
		// 定时器定时执行viewPager自动滑动下一页
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// This runs on the timer thread, and the fragment may already be detached. A null
				// activity therefore skips the tick, and the page change itself is posted to the
				// UI thread.
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
					}
				});
			}
		}, 5000, 5000);

		/** 监听ViewPager的页面变化的监听事件 ，设置点图片的显示样式 */
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pager positions only increase, so they are reduced modulo the advert count. For
				// example, with 3 adverts, position 4 selects dot 1.
				setImageBackground(position % arrayList.size());// 选择的点样式
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		AdvertPagerAdapter pagerAdapter = new AdvertPagerAdapter(getActivity());
		pagerAdapter.setViews(arrayList);
		viewPager.setAdapter(pagerAdapter);
		// Marks the first dot before any page change has been reported.
		setImageBackground(0);// 设置默认为第一张
	}

	public void initPagerChild(ArrayList<AdvertList> items) {
		arrayList = new ArrayList<View>();
		for (int i = 0; i < items.size(); i++) {
			AdvertList item = items.get(i);
			ImageView iv = new ImageView(getActivity());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// The image URL, click type and click data all come from the same AdvertList item, so
			// page i always opens what advert i describes.
			imageLoader.displayImage(item.getImage(), iv, options, animateFirstListener);
			OnImageViewClick(iv, item.getType(), item.getData());
			arrayList.add(iv);
		}

		// 设置点的集合
		imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < items.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			// Dots are 5 pixels tall and have equal weight, so they share the container's space
			// evenly.
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 5, 1.0f));
			ll_point.addView(imageView);
			imageViews.add(imageView);
		}
	}

	/**
	 * home2(左侧大图)和home4(右侧大图)板块：一张方图和两张长方图
	 */
	final void addHome2View(String json, int layoutId) {
		// home2 and home4 share this code and differ only in layout, so the same three image slots
		// and the title are filled from either key's JSON.
		Home2Data home2 = Home2Data.newInstanceDetelis(json);
		View convertView = inflater().inflate(layoutId, null);

		TextView TextViewTitle = (TextView) convertView.findViewById(R.id.TextViewTitle);
		ImageView ImageViewSquare = (ImageView) convertView.findViewById(R.id.ImageViewSquare);
		ImageView ImageViewRectangle1 = (ImageView) convertView.findViewById(R.id.ImageViewRectangle1);
		ImageView ImageViewRectangle2 = (ImageView) convertView.findViewById(R.id.ImageViewRectangle2);

		imageLoader.displayImage(home2.getSquare_image(), ImageViewSquare, options, animateFirstListener);
		imageLoader.displayImage(home2.getRectangle1_image(), ImageViewRectangle1, options, animateFirstListener);
		imageLoader.displayImage(home2.getRectangle2_image(), ImageViewRectangle2, options, animateFirstListener);

		OnImageViewClick(ImageViewSquare, home2.getSquare_type(), home2.getSquare_data());
		OnImageViewClick(ImageViewRectangle1, home2.getRectangle1_type(), home2.getRectangle1_data());
		OnImageViewClick(ImageViewRectangle2, home2.getRectangle2_type(), home2.getRectangle2_data());

		setBlockTitle(TextViewTitle, home2.getTitle());
		HomeView.addView(convertView);
	}

	final LayoutInflater inflater() {
		// Needs an attached activity; showHomeData is reached only after the isAdded check in
		// loadUIData.
		return getActivity().getLayoutInflater();
	}

	/**
	 * 按板块生成首页
	 */
	final void showHomeData(String json) throws JSONException {
		// A JSONException from any element stops the loop. Blocks already appended stay, and
		// loadUIData only logs the error.
		JSONArray jsonArray = new JSONArray(json);
		// Each element is expected to carry one block key. The first non-null key, checked in the
		// order home1, home2, home4, home3, adv_list, goods, decides the block, and the rest are
		// ignored.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jo = jsonArray.getJSONObject(i);

			if (!jo.isNull("home1")) {
				Home1Data home1 = Home1Data.newInstanceList(jo.getString("home1"));
				View convertView = inflater().inflate(R.layout.tab_home_item_home1, null);
				TextView TextViewHome1Title01 = (TextView) convertView.findViewById(R.id.TextViewHome1Title01);
				ImageView ImageViewHome1Imagepic01 = (ImageView) convertView.findViewById(R.id.ImageViewHome1Imagepic01);

				setBlockTitle(TextViewHome1Title01, home1.getTitle());
				imageLoader.displayImage(home1.getImage(), ImageViewHome1Imagepic01, options, animateFirstListener);
				OnImageViewClick(ImageViewHome1Imagepic01, home1.getType(), home1.getData());
				HomeView.addView(convertView);
			} else if (!jo.isNull("home2")) {
				addHome2View(jo.getString("home2"), R.layout.tab_home_item_home2_left);
			} else if (!jo.isNull("home4")) {
				addHome2View(jo.getString("home4"), R.layout.tab_home_item_home2_rehit);
			} else if (!jo.isNull("home3")) {
				Home3Data home3 = Home3Data.newInstanceDetelis(jo.getString("home3"));
				// The home3 block's item field is parsed again into the list of grid cells.
				ArrayList<Home3Data> items = Home3Data.newInstanceList(home3.getItem());

				View convertView = inflater().inflate(R.layout.tab_home_item_home3, null);
				TextView TextViewTitle = (TextView) convertView.findViewById(R.id.TextViewTitle);
				// MyGridView grows to show all its rows, so the grid scrolls along with the rest
				// of the page.
				MyGridView mGridView = (MyGridView) convertView.findViewById(R.id.gridview);
				Home3GridAdapter mAdapter = new Home3GridAdapter(getActivity(), imageLoader, options, animateFirstListener);
				mAdapter.setItems(items);
				mGridView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();

				setBlockTitle(TextViewTitle, home3.getTitle());
				HomeView.addView(convertView);
			} else if (!jo.isNull("adv_list")) {
				String item = new JSONObject(jo.getString("adv_list")).getString("item");
				// An empty item array skips the carousel, and the timer is then never scheduled.
				if (!item.equals("[]")) {
					initHeadImage(AdvertList.newInstanceList(item));
				}
			} else if (!jo.isNull("goods")) {
				JSONObject goods = new JSONObject(jo.getString("goods"));
				String item = goods.getString("item");
				// An empty goods list adds no block at all, not even its title.
				if (!item.equals("[]")) {
					ArrayList<HomeGoodsList> items = HomeGoodsList.newInstanceList(item);

					View convertView = inflater().inflate(R.layout.tab_home_item_goods, null);
					TextView TextViewTitle = (TextView) convertView.findViewById(R.id.TextViewTitle);
					MyGridView mGridView = (MyGridView) convertView.findViewById(R.id.gridview);
					GoodsGridAdapter mAdapter = new GoodsGridAdapter(getActivity(), imageLoader, options, animateFirstListener);
					mAdapter.setItems(items);
					mGridView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();

					setBlockTitle(TextViewTitle, goods.getString("title"));
					HomeView.addView(convertView);
				}
			}
		}
	}

	public void loadUIData() {
		// Captures the current root view so the callback can tell whether this request still
		// belongs to the live view.
		final View loadingView = view;
		HttpHelper.get("https://www.shop.example/mobile/index.php?act=index&op=index", new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData rd) {
				// 页面已关闭或已重新创建时不再处理
				if (!isAdded() || loadingView != view) {
					return;
				}
				// Any code other than 200 shows the loading-failed toast; parse errors are only
				// logged.
				if (rd.getCode() == 200) {
					try {
						showHomeData(rd.getJson());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(), getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tab_home, null);

		// The same placeholder covers loading, an empty URI and failure. Caching is off both in
		// memory and on disk, and a zero corner radius draws images unrounded.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_goods_image_240)
				.showImageForEmptyUri(R.drawable.default_goods_image_240)
				.showImageOnFail(R.drawable.default_goods_image_240)
				.cacheInMemory(false).cacheOnDisc(false)
				.displayer(new RoundedBitmapDisplayer(0)).build();

		// Initialises the shared loader with default settings each time the view is created.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

		HomeView = (LinearLayout) view.findViewById(R.id.HomeView);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
		timer = new Timer();// 定时器

		TextView textHomeSearch = (TextView) view.findViewById(R.id.textHomeSearch);
		textHomeSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});

		loadUIData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling stops the carousel task, so no further page changes are posted.
		if (timer != null) {
			timer.cancel();// 销毁timer多出来的线程
			timer.purge();
			timer = null;
		}
		// Clearing view makes any response still in flight fail the loadingView != view check, so
		// it is dropped.
		view = null;
	}
}
