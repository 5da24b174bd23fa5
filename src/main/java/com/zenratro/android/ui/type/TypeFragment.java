/*
 * Shows a paged brand list, ten brands per request, and opens GoodsTabActivity with the tapped
 * brand's id. loadingTypeData fetches page pageno and appends it to typeList, and list_flag stays
 * true while a request is out or once the last page has arrived. onScroll records the last visible
 * row, and onScrollStateChanged posts message 0 when scrolling stops at the bottom. mHandler then
 * bumps pageno and loads the next page, so paging only moves forward through that path.
 */
package com.zenratro.android.ui.type;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.BrandListAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.BrandType;
import com.zenratro.android.model.ResponseData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 品牌
 *
 */
@SuppressLint("ValidFragment")
public class TypeFragment extends BaseFragment implements AbsListView.OnScrollListener {

	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private View view;
	private LayoutInflater inflater;
	/**
	 * Makes the waiting layout appear only the first time this fragment instance builds its view.
	 */
	private boolean firstLoad = true;
	ListView typeListView;
	Activity context;
	LinearLayout layoutEmpty;

	private MyApp myApp;
	private ImageView imageSearch;
	TextView textNoNoDatas;
	/**
	 * Accumulates every loaded page; the whole list is handed to the adapter after each page.
	 */
	ArrayList<BrandType> typeList = new ArrayList<BrandType>();
	/**
	 * True blocks further paging: set when a request starts or the last page has arrived, cleared
	 * when more pages remain or a later page fails.
	 */
	Boolean list_flag = false;
	BrandListAdapter adapter;


	/**
	 * 1-based page number sent as curpage.
	 */
	int pageno = 1;
	View moreView;
	/**
	 * Index of the last visible row, including the footer row.
	 */
	private int lastItem;
	ProgressBar progressBar2;
	TextView loadmore_text;
	
	public void loadingTypeData() {
		list_flag = true; // 这一页回来前不再翻页

		HttpHelper.get("https://www.shop.example/mobile/index.php?act=brand&op=list&curpage="
				+ pageno + "&page=10", new DataLoadListener() {

			@Override
			public void dataLoaded(ResponseData data) {

				if (data.getCode() == 200) {
					layoutEmpty.setVisibility(View.GONE);

					String json = data.getJson();

					// With no more pages, list_flag stays true so scrolling never asks again, and
					// the footer's spinner and text are hidden.
					if (!data.isHasMore()) {
						list_flag = true;
						progressBar2.setVisibility(View.GONE);
						loadmore_text.setVisibility(View.GONE);
					} else {
						list_flag = false;
						moreView.setVisibility(View.VISIBLE);
					}
					if (json != ""
							&& json != null
							&& !json.equals("json")
							&& !json.equals("[]"))
							{
								// Page 1 clears earlier rows so a reload starts fresh instead of
								// duplicating brands.
								if (pageno == 1) {
									typeList.clear();
								}
			
								ArrayList<BrandType> datas = new ArrayList<BrandType>();
				
								// 第一页首项放一个空的占位项
				
								if (pageno == 1) {
									// The empty item occupies row 0; the click handler skips rows
									// without a brand id.
									BrandType brand = new BrandType();
									datas.add(brand);
								}
				
								datas.addAll(BrandType.newInstanceList(json));

								typeList.addAll(datas);
								
								adapter.setBrands(typeList);
								adapter.notifyDataSetChanged();
	
							}else {
								// An empty first page shows the no-data text; an empty later page
								// leaves the list as it is.
								if (pageno == 1) {
									textNoNoDatas.setVisibility(View.VISIBLE);
								}
	
							}

				} else {
					// Any non-200 reply, on any page, shows the no-data text and hides the
					// footer's loading indicators.
					textNoNoDatas.setVisibility(View.VISIBLE);
					progressBar2.setVisibility(View.GONE);
					loadmore_text.setVisibility(View.GONE);
					showMsg("数据加载失败，请稍后重试");
					if (pageno > 1) { // 这一页没拿到：退回页码，滚到底部时重新请求
						pageno--;
						list_flag = false;
					}
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 实例化布局文件
		this.inflater = inflater;
		view = inflater.inflate(R.layout.tab_type_new, null);
		context = this.getActivity();
		myApp = (MyApp) context.getApplication();

		/**
		 * layoutEmpty:数据等待加载
		 */
		layoutEmpty = (LinearLayout) view.findViewById(R.id.layoutEmpty);

		if (firstLoad) {
			layoutEmpty.setVisibility(View.VISIBLE);
			firstLoad = false;
		}
		

		/**
		 * 设置ListView
		 */
		typeListView = (ListView) view.findViewById(R.id.typeListView);
		adapter = new BrandListAdapter(context, imageLoader);

		/**
		 * 当没称数据时的显示,已经加载中..
		 */
		textNoNoDatas = (TextView) view.findViewById(R.id.textNoNoDatas);
		moreView = inflater.inflate(R.layout.list_more_load, null);
		progressBar2 = (ProgressBar) moreView.findViewById(R.id.progressBar2);
		loadmore_text = (TextView) moreView.findViewById(R.id.loadmore_text);

		// 判断后台是否加载过数据
		if (typeList.size() > 0) {
			typeList.clear();
			pageno = 1;
		}

		// Added before setAdapter, which older ListView versions require for footer views.
		typeListView.addFooterView(moreView);

		// 填充listview
		typeListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		loadingTypeData();
		/**
		 * 当滚动到最底部时，动态加载数据
		 */
		typeListView.setOnScrollListener(this);

		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {

				// The footer row has no data item, so this returns null for it.
				BrandType brandType = (BrandType) typeListView
						.getItemAtPosition(position);
				if (brandType == null || brandType.getBrand_id() == null) { // 底部“更多”和首行占位不是品牌
					return;
				}

					Intent intent = new Intent(context, GoodsTabActivity.class);
					intent.putExtra("brand_id", brandType.getBrand_id());
					intent.putExtra("type", "brand");
					context.startActivity(intent);
					
			}
		});
		return view;
	}

	

/**
 * Message 0 is the only one handled; it advances pageno and loads that page.
 */
private Handler mHandler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
		/**
		 * 获取下一页数据
		 */
		switch (msg.what) {
		case 0:
			pageno++;
			loadingTypeData();
			break;
		}
	}

};

	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// firstVisibleItem 5 with 6 visible rows gives lastItem 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the placeholder and the footer; page 1 with 10 brands gives 12 rows,
		// so loading triggers when lastItem is 11 and scrolling has stopped.
		if (lastItem == typeListView.getCount() - 1
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (!list_flag) {
				mHandler.sendEmptyMessage(0);
			}
		}

	}

	

}
