/*
 * Loads the member's orders for one state_type, 10 per page, with endless scrolling through a
 * footer view. Subclasses change how rows are stored through newAdapter, clearOrders and
 * addOrders, while paging and refresh stay here. Reaching the footer while idle posts a message
 * that bumps pageno and loads again. A broadcast resets paging to page 1. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.OrderAdapter;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.OrderGroupList;
import com.zenratro.android.model.OrderListDetail;
import com.zenratro.android.model.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表（OrderListTabActivity 的待发货、待收货、待评价标签）：每个订单一行
 */
public class OrderListActivity extends Activity implements AbsListView.OnScrollListener {

	ListView listViewOrder;
	BaseAdapter adapter;
	ArrayList<OrderListDetail> lists = new ArrayList<OrderListDetail>();
	TextView textNoDatas;

	/**
	 * Index of the last visible row, counting the footer, as updated by onScroll.
	 */
	private int lastItem;
	/**
	 * True once the server reports no more pages. It blocks further paging until a refresh resets
	 * it.
	 */
	Boolean list_flag = false;
	/**
	 * The next page to fetch, starting at 1. Page 1 replaces the rows and later pages append.
	 */
	public int pageno = 1;
	MyApp myApp;
	View moreView;	//加载更多的view
	/** 订单状态 */
	String stateType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_view);
		myApp = (MyApp) getApplication();
		stateType = getIntent().getStringExtra("state_type");

		listViewOrder = (ListView) findViewById(R.id.listViewOrder);
		textNoDatas = (TextView) findViewById(R.id.textNoDatas);
		moreView = getLayoutInflater().inflate(R.layout.list_more_load, null);
		// newAdapter is called before any load, so a subclass's fields must already be set up by
		// then.
		adapter = newAdapter();
		// The footer is added before setAdapter, which older ListView versions require.
		listViewOrder.addFooterView(moreView);
		listViewOrder.setAdapter(adapter);
		listViewOrder.setOnScrollListener(this);

		// On API 33 and above the receiver is not exported, so only broadcasts from inside the app
		// can trigger a refresh.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
			registerReceiver(mBroadcastReceiver, new IntentFilter("www.zenratro.comorderlist"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(mBroadcastReceiver, new IntentFilter("www.zenratro.comorderlist"));
		loadingOrderListData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * 列表的适配器：每个订单一行
	 */
	protected BaseAdapter newAdapter() {
		OrderAdapter orderAdapter = new OrderAdapter(this);
		orderAdapter.setOrders(lists);
		return orderAdapter;
	}

	/**
	 * 清空已加载的订单
	 */
	protected void clearOrders() {
		lists.clear();
	}

	/**
	 * 加入一页订单(order_group_list)：拆开各组的订单
	 */
	protected void addOrders(String orderGroupList) throws JSONException {
		ArrayList<OrderGroupList> groups = OrderGroupList.newInstanceList(orderGroupList);
		for (OrderGroupList group : groups) {
			lists.addAll(OrderListDetail.newInstanceList(group.getOrder_list()));
		}
	}

	/**
	 * 加载订单数据
	 */
	public void loadingOrderListData() {
		// The page size is fixed at 10 in the query string.
		String url = "https://www.shop.example/mobile/index.php?act=member_order&op=order_list&curpage=" + pageno
				+ "&page=10";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("state_type", stateType);
		HttpHelper.request(url, params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData responseData) {
				if (responseData.getCode() == 200) {
					String json = responseData.getJson();
					// A login value of 0 clears the stored key, but the page's data is still
					// processed below.
					if (responseData.getLogin() == 0) {
						myApp.setLoginKey("");
					}
					if (!responseData.isHasMore()) {
						list_flag = true;   //隐藏“加载更多”
						// The footer is removed, not hidden. The refresh receiver adds it back.
						listViewOrder.removeFooterView(moreView);
					} else {
						list_flag = false;
						moreView.setVisibility(View.VISIBLE);
					}
					// Rows are cleared only when the response arrives, so old rows stay visible
					// during a refresh.
					if (pageno == 1) {
						clearOrders();
					}
					try {
						addOrders(new JSONObject(json).getString("order_group_list"));
					} catch (JSONException e) {
						// When the list can't be parsed, the response's "error" field is shown
						// instead. If that is missing too, the failure is only logged.
						try {
							Toast.makeText(OrderListActivity.this, new JSONObject(json).getString("error"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					adapter.notifyDataSetChanged();
					// The empty check asks the adapter rather than lists, so it also holds for
					// subclasses that keep rows elsewhere.
					textNoDatas.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
				} else {
					Toast.makeText(OrderListActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, with firstVisibleItem 5 and visibleItemCount 6, lastItem is 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so with 10 orders and a footer the count is 11. Paging
		// fires when lastItem is 10 and scrolling has stopped.
		if (lastItem == listViewOrder.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !list_flag) {
			// Paging goes through the handler, so pageno changes on the main thread's queue and
			// not inside the scroll callback.
			mHandler.sendEmptyMessage(0);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//加载更多
			case 0:
				pageno++;
				loadingOrderListData();
				break;
			}
		}
	};

	// 刷新订单：不带state_type的广播刷新所有标签，带state_type的只刷新该状态的标签
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("state_type");
			// A broadcast without state_type refreshes every tab. One with state_type refreshes
			// only the tab whose stateType matches.
			if (type == null || type.equals(stateType)) {
				pageno = 1;
				// The footer count is checked first so the footer is never added twice.
				if (listViewOrder.getFooterViewsCount() == 0) {
					listViewOrder.addFooterView(moreView);
				}
				loadingOrderListData();
			}
		}
	};
}
