package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.HongbaoListAdapter;
import com.zenratro.android.common.BaseFragment;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.HongbaoList;
import com.zenratro.android.model.ResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HongbaoListFragment extends BaseFragment{
	ListView listViewHongbao;
	HongbaoListAdapter adapter;
	private ImageButton imageBack;
	private View view;
	private LayoutInflater inflater;
	private TextView hongbao_textView;
	TextView textCount;
	Activity context;
	int pageno = 1;
	private String myAction = "www.shop.example" + "hongbao";
	MyApp myApp;
	private TextView textView_password;
	int lastItem;
	Boolean list_flag = false;
	ArrayList<HongbaoList> hongbaoList;	// 接口封装类
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.inflater = inflater;
		view = inflater.inflate(R.layout.hongbao_listview, null);
		context = getActivity();
		myApp = (MyApp) context.getApplication();
		imageBack = (ImageButton) view.findViewById(R.id.imageBack_hongbao);
		listViewHongbao = (ListView) view.findViewById(R.id.listViewHongbao);
		hongbao_textView = (TextView) view.findViewById(R.id.hongbao_textView);
		textView_password = (TextView) view.findViewById(R.id.modify_payment_password);
		hongbao_textView.setText("红包");
		textCount = (TextView) view.findViewById(R.id.hongbao_sum);

		listViewHongbao.setDividerHeight(0);
		adapter = new HongbaoListAdapter(context);
		pageno = 1;
		hongbaoList = new ArrayList<HongbaoList>();		// 接口封装类
		listViewHongbao.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listViewHongbao.setOnScrollListener(hongbaolistviewOnScrollListener);
		//返回按钮
		imageBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myApp.goHome();
			}
		});
		//修改密码
		textView_password.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,ModifyPasswordActivity.class);
				context.startActivity(intent);
			}
		});
		// 加载红包数据
		loadingHongbaoListData();
		return view;
	}
	
	// 从网络中取到红包记录
	public void loadingHongbaoListData(){
		this.showProgressDialog();	//调用进度条
		String url = "https://www.shop.example/mobile/index.php?act=member_hongbao&op=hongbao_log_list&page=10&curpage="+pageno;
		//封装信息集合
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("key",myApp.getLoginKey());		//该用户的key
		HttpHelper.request(url, map, new DataLoadListener() {
			
			@Override
			public void dataLoaded(ResponseData responseData) {
				if (responseData.getCode() == 200) {
					dismissProgressDialog();	//取消进度条
					String json = responseData.getJson();
					if(!responseData.isHasMore()){
						list_flag = true;
					}else{
						list_flag = false;
					}
					try {
						JSONObject jsonObject = new JSONObject(json);
						//红包记录的信息
						String hongbaologlist = jsonObject.getString("hongbao_log_list");
						//红包余额
						String balance = jsonObject.getJSONObject("hongbao_balance").getString("available_hb_balance");
						textCount.setText("¥"+balance);
						
						if(hongbaologlist == "" || hongbaologlist.equals("null") || hongbaologlist == null){
							return ;
						}
						if(pageno == 1){
							hongbaoList.clear();
						}
						ArrayList<HongbaoList> hongbaoLists = HongbaoList.newInstanceList(hongbaologlist);
						hongbaoList.addAll(hongbaoLists);
						adapter.setList(hongbaoList);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					dismissProgressDialog();	//取消进度条
					Toast.makeText(context, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	//红包列表的上拉加载
	private OnScrollListener hongbaolistviewOnScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(lastItem == listViewHongbao.getCount() - 1 &&
					scrollState == OnScrollListener.SCROLL_STATE_IDLE && !list_flag){
				pageno++;
				loadingHongbaoListData();
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastItem = firstVisibleItem + visibleItemCount - 1;
			
		}
	};
}
