/*
 * Shows the signed-in user's virtual orders as a paged list, ten orders per request, and opens the
 * goods details screen when an order is tapped. loadingOrderListData sends the login key and the
 * current pageno, then fills the shared lists buffer in its callback. Scrolling the footer into
 * view and letting the list come to rest posts a message to mHandler, which raises pageno and
 * loads again. A broadcast resets pageno to 1 and reloads, which replaces the list. list_flag
 * stops paging once the server reports no more pages.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.VirtualOrderAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.VirtualList;
import com.zenratro.android.ui.type.GoodsDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualListActivity extends Activity implements AbsListView.OnScrollListener {

	ListView listViewOrder;
	VirtualOrderAdapter adapter;
	ArrayList<VirtualList> lists;
	TextView textNoNoDatas;

	/**
	 * Index of the last visible row, counting the footer view, as set by onScroll.
	 */
	private int lastItem;
	
	/**
	 * True once the server reports no further pages; while it is set, onScrollStateChanged posts
	 * no more load requests.
	 */
	Boolean list_flag = false; 
	/**
	 * One-based page number sent as curpage; the handler raises it by one per load and the
	 * broadcast sets it back to 1.
	 */
	public int pageno = 1;
	MyApp myApp;
	View moreView;	//加载更多的view
	
	//订单数据
	public void loadingOrderListData() {
		String url = "https://www.shop.example/mobile/index.php?act=member_vr_order&op=order_list&curpage=" + pageno
				+ "&page=10";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		HttpHelper.request(url, params, new DataLoadListener() {


            @Override
            public void dataLoaded(final ResponseData responseData) {

                if (responseData.getCode() == 200) {

                    String jsonStr = responseData.getJson();

                    // A login value of 0 clears the stored login key; the rest of the response is
                    // still processed.
                    if (responseData.getLogin() == 0) {
                        myApp.setLoginKey("");
                    }

                    // Without more pages the footer is removed for good; otherwise it is shown so
                    // that scrolling to it can trigger the next page.
                    if (!responseData.isHasMore()) {
                        list_flag = true;   //隐藏“加载更多”
                        listViewOrder.removeFooterView(moreView);
                    } else {
                        list_flag = false;
                        moreView.setVisibility(View.VISIBLE);
                    }

                    // Page 1 replaces the buffer, so a refresh starts clean; later pages are
                    // appended after the rows already shown.
                    if (pageno == 1) {
                        lists.clear();
                    }

                    //解析订单数据
                    try {


                        ArrayList<VirtualList> result = VirtualList.newInstanceList(new JSONObject(jsonStr).getString("order_list"));
                        lists.addAll(result);
                        adapter.setOrders(lists);
                        adapter.notifyDataSetChanged();
                        // An empty page shows the no-data text, but the rows loaded earlier stay
                        // in the list.
                        if (result.size() == 0 || result == null) {
                            textNoNoDatas.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        textNoNoDatas.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                    //error错误
                    try {
                        // getString throws JSONException when there is no error key, so a normal
                        // response drops into the catch and shows no toast.
                        String msg = new JSONObject(jsonStr).getString("error");
                        if (msg != null) {
                            Toast.makeText(VirtualListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        textNoNoDatas.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Any code other than 200 shows the no-data text and a retry toast; pageno
                    // keeps the value it was raised to.
                    textNoNoDatas.setVisibility(View.VISIBLE);
                    Toast.makeText(VirtualListActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });


	}

	/*
	 * 设置滚动查看参数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 5 with 6 visible rows gives lastItem 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so with 10 orders plus the footer the count is 11 and
		// lastItem must be 10: the footer is on screen, scrolling has stopped, and more pages
		// remain.
		if (lastItem == listViewOrder.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !list_flag) {
			// The load goes through mHandler, which raises the page number before it requests
			// data.
			mHandler.sendEmptyMessage(0);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//记载更多
			case 0:
				pageno++;
				loadingOrderListData();
				break;
			}
		}
	};
	
	private ImageView imageBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virtual_list_view);
		myApp = (MyApp) getApplication();
		
		listViewOrder = (ListView) findViewById(R.id.listViewOrder);
		imageBack = (ImageView) findViewById(R.id.imageBack);
		textNoNoDatas = (TextView) findViewById(R.id.textNoNoDatas);
		// The footer is added before setAdapter, the order that older Android versions require for
		// header and footer views.
		moreView = getLayoutInflater().inflate(R.layout.list_more_load, null);
		adapter = new VirtualOrderAdapter(this);
		lists = new ArrayList<VirtualList>();
		listViewOrder.addFooterView(moreView);  //设置列表底部视图  
		listViewOrder.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		loadingOrderListData();

		listViewOrder.setOnScrollListener(this);
	   //为list添加点击事件
		listViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				VirtualList select_order = (VirtualList) listViewOrder.getItemAtPosition(arg2);
				if (select_order == null) return; // 底部“加载更多”不是订单

				Intent intent = new Intent(VirtualListActivity.this, GoodsDetailsActivity.class);
				// Only the goods id is passed on; the details screen loads everything else itself.
				intent.putExtra("goods_id", select_order.getGoods_id());
				startActivity(intent);
			}
		});
		
		imageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	//广播接收器
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			
			// A matching broadcast reloads from page 1, and that first-page response clears the
			// buffer before the new rows are added.
			if (intent.getAction().equals("www.zenratro.com1")) {
				pageno = 1;
				loadingOrderListData();
			}
			
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registered again on every start; onDestroy unregisters it.
		registerBoradcastReceiver();
	}
	
	 /**
	  * The filter matches only the single action that onReceive checks.
	  */
	 public void registerBoradcastReceiver() {
	        IntentFilter filter = new IntentFilter();
	        filter.addAction("www.zenratro.com1");
	        // 注册广播
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
	        	registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	        else
	        	registerReceiver(mBroadcastReceiver, filter);
	 }

}
