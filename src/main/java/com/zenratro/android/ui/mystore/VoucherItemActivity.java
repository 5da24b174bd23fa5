/*
 * Shows the signed-in user's vouchers as a paged list, ten per request, filtered by the
 * voucher_state passed in the launching intent. loadingListData sends the login key, state and
 * pageno, then appends the parsed vouchers to the shared lists buffer. When the list comes to rest
 * on its last row, mHandler raises pageno and loads the next page. list_flag stops paging once the
 * server reports no more pages.
 */
package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.VoucherListAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.VoucherList;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherItemActivity extends Activity implements AbsListView.OnScrollListener{

	ListView listView;
	VoucherListAdapter adapter;
	ArrayList<VoucherList> lists;
	View moreView;
	TextView textNoNoDatas;
	private MyApp myApp;
	
	/**
	 * Set to true when the server reports no further pages, which blocks the scroll-triggered
	 * loading.
	 */
	Boolean list_flag = false; 
	int pageno = 1;
	private int lastItem;
	/**
	 * The default is replaced in onCreate by the intent extra, and getStringExtra returns null
	 * when that extra is absent.
	 */
	private String voucher_state = "1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_item_listview);
		
		Intent intent = getIntent();
		voucher_state = intent.getStringExtra("voucher_state");
		
		listView = (ListView) findViewById(R.id.listView);
		moreView = getLayoutInflater().inflate(R.layout.list_more_load, null);
		textNoNoDatas = (TextView) findViewById(R.id.textNoNoDatas);
		myApp = (MyApp) getApplication();
		adapter = new VoucherListAdapter(this);
		lists = new ArrayList<VoucherList>();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnScrollListener(this);
		loadingListData();
		
	}
	
	//代金券列表数据
	public void loadingListData() {
		String url = "https://www.shop.example/mobile/index.php?act=member_voucher&op=voucher_list&curpage=" + pageno
				+ "&page=10";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		// The state parameter limits the server's list to vouchers in that state.
		params.put("voucher_state", voucher_state);
		HttpHelper.request(url, params, new DataLoadListener() {
			
			@Override
			public void dataLoaded(ResponseData responseData) {
				if (responseData.getCode() == 200) {
					String jsonStr = responseData.getJson();
							
					// Without more pages the footer is removed and paging stops; otherwise the
					// footer is shown.
					if (!responseData.isHasMore()) {
						list_flag = true;   //隐藏“加载更多”
						listView.removeFooterView(moreView);
					} else {
						list_flag = false;
						moreView.setVisibility(View.VISIBLE);
					}
					
					// parse json
					try {
						String vouchers = new JSONObject(jsonStr).getString("voucher_list");
						// A missing, "null" or "[]" voucher_list shows the no-data text and leaves
						// the buffer unchanged.
						if (vouchers != "" && !vouchers.equals("null") && vouchers != null && !vouchers.equals("[]")) {
							// Page 1 replaces the buffer; later pages are appended.
							if (pageno == 1) {
								lists.clear();
							}
							ArrayList<VoucherList> results = VoucherList.newInstanceList(vouchers);
							lists.addAll(results);
							adapter.setVouchers(lists);
							adapter.notifyDataSetChanged();
						} else {
							textNoNoDatas.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						// A parse failure is only logged; the list keeps whatever it already
						// shows.
						e.printStackTrace();
					}
					
				} else {
					// pageno is not rolled back, so the page that failed is skipped on the next
					// scroll.
					Toast.makeText(VoucherItemActivity.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}
	
	/*
	 * 设置滚动查看参数
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer is never added in this class, so getCount is the voucher count: 10 vouchers
		// need lastItem 9 and an idle scroll to trigger a load.
		if (lastItem == listView.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !list_flag) {
			mHandler.sendEmptyMessage(0);
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//记载更多
			case 0:
				// The page is raised before the request, so the load asks for the next page.
				pageno++;
				loadingListData();
				break;
			}
		}
	};

}
