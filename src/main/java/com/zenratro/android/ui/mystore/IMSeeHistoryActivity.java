package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.IMHistoryListAdapter;
import com.zenratro.android.common.CacheDirs;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.IMHistoryList;
import com.zenratro.android.model.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSeeHistoryActivity extends Activity implements OnScrollListener{
	
	IMHistoryListAdapter adapter;
	ListView listViewGetUserList;
	int pageno = 1;
	private ImageView imageBack;
	MyApp myApp;
	private int lastItem;
	String t_id;
    Boolean list_flag = true; // 第一页回来前不翻页
	View moreView;
	ArrayList<IMHistoryList> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_see_history_list);
		myApp = (MyApp) getApplication();
		//点到了哪个人
		t_id = getIntent().getStringExtra("t_id");

		listViewGetUserList = (ListView) findViewById(R.id.listViewGetUserList);
		imageBack = (ImageView) findViewById(R.id.imageBack);
			
		//加载更多
		moreView = getLayoutInflater().inflate(R.layout.list_more_load, null);
			
		adapter = new IMHistoryListAdapter(IMSeeHistoryActivity.this);
		lists = new ArrayList<IMHistoryList>();
		listViewGetUserList.addFooterView(moreView);
		listViewGetUserList.setAdapter(adapter);
		adapter.setCacheDir(CacheDirs.CHAT_DIR);
		adapter.notifyDataSetChanged();

		//获取到聊天记录的信息
		GetSeeHistoryInFo(myApp.getLoginKey(),t_id);
		listViewGetUserList.setOnScrollListener(IMSeeHistoryActivity.this);//实现上拉翻页
		
		imageBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IMSeeHistoryActivity.this.finish();
			}
		});
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				list_flag = true; // 这一页回来前不再翻页
				pageno += 1;
				GetSeeHistoryInFo(myApp.getLoginKey(),t_id);
				break;
			}
		};
	};

	public void GetSeeHistoryInFo(String key,String t_id){
		String url = "https://www.shop.example/mobile/index.php?act=member_chat&op=get_chat_log&curpage="+pageno+"&page=10";
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("key", key);
		map.put("t_id", t_id);
		map.put("t", "30");
		HttpHelper.request(url, map, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData responseData) {
				if (responseData.getCode() == 200) {
					String json = responseData.getJson();
					//判断是否有更多
					if(!responseData.isHasMore()){
						list_flag = true;// 没有滚动更多

						listViewGetUserList.removeFooterView(moreView);
					}else{
						list_flag = false;// 滚动更多
						moreView.setVisibility(View.VISIBLE);
					}
					JSONObject jsObject;
					try {
						if(pageno == 1){
							lists.clear();
						}
						jsObject = new JSONObject(json);
						ArrayList<IMHistoryList> listdata = IMHistoryList.newInstanceList(jsObject.getString("list"));
						lists.addAll(listdata);
						adapter.setList(lists);
						adapter.notifyDataSetChanged();
						
						String error = jsObject.getString("error");
						if(error != null){
							Toast.makeText(IMSeeHistoryActivity.this, error, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else { // 这一页没拿到：退回页码，滚到底部时重新请求
					pageno -= 1;
					list_flag = false;
				}
			}
		});
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {//当滑动到最底端，超过最后一个id
		if (lastItem == listViewGetUserList.getCount() - 1
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !list_flag) {//滚动到底部
			mHandler.sendEmptyMessage(0);
		}
	}
}
