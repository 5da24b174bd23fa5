/*
 * Shows the logged-in member's vouchers as a paged list, ten per request. onCreateView builds the
 * views and adapter, then calls loadingListData for page 1, and the scroll listener calls it again
 * for each later page. The fields pageno, list_flag and lists carry the paging state between these
 * calls. The scroll listener raises pageno before loading. The response handler sets list_flag
 * from the server's has-more flag and adds each page to lists before handing the list to the
 * adapter.
 */
package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.VoucherListAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.VoucherList;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户所有的优惠券
 */
public class VoucherListFragment extends BaseFragment {
	
	private LayoutInflater inflater;
	private Activity context;
	MyApp myApp;
	private View view;
	ListView listView;//ListView视图
	TextView textNoNoDatas;
	ArrayList<VoucherList> lists;
	private TextView listTitle;
	private ImageButton backImage;
	private ImageButton cartNum;
	
	/**
	 * Index of the last visible row, kept by onScroll so onScrollStateChanged can tell whether the
	 * bottom row is on screen.
	 */
	int lastItem;
	VoucherListAdapter adapter;//数据
	/**
	 * Set to true once the server reports no further page, which stops any more scroll-triggered
	 * loads.
	 */
	Boolean list_flag = false;
	/**
	 * 1-based page number sent as curpage; it is reset to 1 in onCreateView so the first response
	 * replaces rather than appends.
	 */
	int pageno = 1;
	
	// 滚动到列表底部且还有数据时加载下一页
	private AbsListView.OnScrollListener voucherListOnScrollListener = new AbsListView.OnScrollListener(){
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// For example, with first visible row 5 and 6 rows visible, lastItem is 10, which
			// matches the bottom row of an 11-row list.
			lastItem = firstVisibleItem + visibleItemCount - 1;
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads only when scrolling has stopped on the bottom row and more pages remain.
			if (lastItem == listView.getCount() - 1 && scrollState == SCROLL_STATE_IDLE && !list_flag){
				pageno = pageno+1;
				loadingListData();
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		view = inflater.inflate(R.layout.voucher_item_listview, null);
		context = getActivity();
		myApp = (MyApp) context.getApplication();
		backImage = (ImageButton) view.findViewById(R.id.backImage);
		cartNum = (ImageButton) view.findViewById(R.id.cartNum);
		listTitle = (TextView) view.findViewById(R.id.listTitle);
		cartNum.setVisibility(View.GONE);
		listTitle.setText("优惠券");
		
		listView = (ListView) view.findViewById(R.id.listView);
		textNoNoDatas = (TextView) view.findViewById(R.id.textNoNoDatas);
		adapter = new VoucherListAdapter(context);//数据适配器
		pageno = 1;
		lists = new ArrayList<VoucherList>();
		
		listView.setAdapter(adapter);// 数据和视图绑定
		adapter.notifyDataSetChanged();
		listView.setOnScrollListener(voucherListOnScrollListener);
		
		backImage.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myApp.goHome();
			}
		});
		
		loadingListData();
		return view;
	}
	
	/**
	 *  访问网络获得数据，并加载列表
	 */
	public void loadingListData(){
		showProgressDialog();
		String url = "https://www.shop.example/mobile/index.php?act=member_voucher&op=voucher_list&curpage=" + pageno
				+ "&page=10";

		HashMap<String,String> params = new HashMap<String,String>();
		// The login key identifies the member whose vouchers the server returns.
		params.put("key", myApp.getLoginKey());
		HttpHelper.request(url, params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData data) {
				if(data.getCode() == 200){//如果处理正常
					dismissProgressDialog();//关闭进度条
					String json = data.getJson();
					if (data.isHasMore() == false) {// 检测是否还有下一页数据
						list_flag = true;
					} else {
						list_flag = false;
					}

					try {
						JSONObject dataListObj = new JSONObject(json);
						String vouchers = dataListObj.getString("voucher_list");
						// An empty string, the text null or an empty JSON array all mean this page
						// has no vouchers, so the empty-state text is shown instead.
						if(!"".equals(vouchers) && !vouchers.equals("null") && vouchers != null && !vouchers.equals("[]") ){
							// Page 1 replaces whatever was listed, and later pages append to it.
							if(pageno==1)lists.clear();
							ArrayList<VoucherList> newlists = VoucherList.newInstanceList(vouchers);
							lists.addAll(newlists);
							adapter.setVouchers(lists);
							adapter.notifyDataSetChanged();
						}else{
							textNoNoDatas.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						
						// A missing voucher_list key or malformed JSON lands here, and the list is
						// left unchanged.
						e.printStackTrace();
					}
				}else{
					// Any code other than 200 leaves the list unchanged and only shows a message.
					dismissProgressDialog();//关闭进度条
					showMsg("数据加载失败，请稍后重试");
				}
			}
		});
	}
}
