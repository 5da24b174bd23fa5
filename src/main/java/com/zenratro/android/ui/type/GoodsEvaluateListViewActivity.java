/*
 * Paged list of reviews for one product: goods_id and the score filter arrive as intent extras,
 * page 1 loads in onCreate, and each later page is fetched when the list comes to rest on its last
 * row. Results are appended to evaluateLists, which ReviewAdapter shows; list_flag stops paging
 * once the server reports no more data. A broadcast that carries a new type resets the list to
 * page 1 with that filter. The receiver is registered in onStart and unregistered in onDestroy.
 */
package com.zenratro.android.ui.type;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.ReviewAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.GoodsEvaluateList;
import com.zenratro.android.model.ResponseData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

//商品评论列表
public class GoodsEvaluateListViewActivity extends Activity  implements AbsListView.OnScrollListener{

	ListView goodsEvaluateListView;
	ArrayList<GoodsEvaluateList> evaluateLists;

	/**
	 * Footer row shown while more pages may exist; it is removed once hasMore is false or a
	 * request fails.
	 */
	View moreView;
	private int lastItem;
	/**
	 * Set to true once the last page has arrived; while it is true, onScrollStateChanged requests
	 * no further pages.
	 */
	Boolean list_flag = false;
	
	String scores,goods_id;
	/**
	 * 1-based page number sent as curpage. It is reset to 1 when the filter changes and raised by
	 * mHandler for each further page.
	 */
	int pageno = 1;
	ReviewAdapter adapter;
	TextView textNoNoDatas;
	
	
	/**
	 * Action the receiver listens for; only broadcasts with exactly this action change the filter.
	 */
	String myAction = "www.mall.exampleevaluate";
	private  BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if(myAction.equals(intent.getAction())){
				String type = intent.getStringExtra("type");
				// A broadcast without a type extra is ignored, which keeps the current filter and
				// page.
				if(type == null){
					return;
				}
				scores = type;
				pageno = 1;
				// Scrolls to the top because the page 1 reload clears the current rows.
				goodsEvaluateListView.smoothScrollToPosition(0);
				loadGoodsEvaluateData(goods_id,scores);
			}
		}
	};

	
	private Handler mHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the next-page request from onScrollStateChanged.
            switch (msg.what) {
                case 0:
                    // The page is advanced before loading, so the request asks for the next page;
                    // for example, after page 1 it sends curpage=2.
                    pageno++;
                    loadGoodsEvaluateData(goods_id,scores);
                    break;
                default:
                    break;
            }
        }
		
	};
	
	protected void onDestroy() {  
       super.onDestroy();  
       unregisterReceiver(mBroadcastReceiver);
    } 
	
	public void loadGoodsEvaluateData(String goods_id, String commentType){
		
        String url = null;
        // Both arguments must be non-null. A URL is built when either one is non-empty; when both
        // are empty, the failure toast is shown instead.
        if(!goods_id.equals("")||!commentType.equals("")){
        	url="https://www.mall.example/mobile/index.php?act=goods&op=comments_list&goods_id="+encodeParam(goods_id)+"&scores="+encodeParam(commentType)+"&curpage="+pageno;
        }
        
        if(url==null){
        	Toast.makeText(this, getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
        }else{
        	
        	// Page 1 starts a fresh list: the no-data text is hidden and old rows are dropped
        	// before the request.
        	if(pageno==1){
        		textNoNoDatas.setVisibility(View.GONE);
        		evaluateLists.clear();
        	}
        	
        	
        	HttpHelper.request(url, new DataLoadListener() {
    			@Override
    			public void dataLoaded(ResponseData responseData) {
    				if(responseData.getCode() == 200){
    					String jsonData = responseData.getJson();
    					boolean hasMore = responseData.isHasMore();

    					// hasMore comes from the response. When it is false, list_flag is set and
    					// the footer removed, so scrolling stops requesting pages.
    					if(!hasMore){
    						list_flag = true;
    						goodsEvaluateListView.removeFooterView(moreView);
    					}else{
    						list_flag = false;
    						moreView.setVisibility(View.VISIBLE);
    					}
    					
    					// These payloads all mean no rows.
    					if(jsonData==null||jsonData.equals("")||jsonData.equals("json")||jsonData.equals("[]")){
    						// An empty page 1 shows the no-data text; an empty later page leaves
    						// the existing rows untouched.
    						if(pageno==1){
    							textNoNoDatas.setVisibility(View.VISIBLE);
    						}
    					}else{
    						if(pageno==1){
    			        		evaluateLists.clear();
    			        	}
    						ArrayList<GoodsEvaluateList> evaluate_lists =  GoodsEvaluateList.newInstanceLists(jsonData);
    						// Each page's rows are appended; for example, after pages 1 and 2 with
    						// 10 rows each, the adapter holds 20.
    						evaluateLists.addAll(evaluate_lists);
    						adapter.setEvaluateLists(evaluateLists);
    						adapter.notifyDataSetChanged();
    					}
    					
    				}else{
    					goodsEvaluateListView.removeFooterView(moreView);
    					Toast.makeText(GoodsEvaluateListViewActivity.this,getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
    				}
    			}
    		});
        }
	}
	
	/**
	 * Encodes a query value as UTF-8 form data, so a space becomes + and & becomes %26. A null
	 * value, or the UnsupportedEncodingException case, yields an empty string.
	 */
	private static String encodeParam(String value){
		if(value == null){
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.goods_evaluate_list);
         

         scores = getIntent().getStringExtra("type");
         goods_id = getIntent().getStringExtra("goods_id");
         
         goodsEvaluateListView = (ListView)this.findViewById(R.id.goodsEvaluateListView);
         textNoNoDatas = (TextView)this.findViewById(R.id.textNoNoDatas);
         
         moreView = getLayoutInflater().inflate(R.layout.list_more_load, null);
         
 		 // The footer is added before setAdapter, which older ListView versions require for
 		 // footers.
 		 goodsEvaluateListView.addFooterView(moreView);
         
         adapter = new ReviewAdapter(this);
         
         // The list must exist before the first load, since loadGoodsEvaluateData clears it on
         // page 1.
         evaluateLists = new ArrayList<GoodsEvaluateList>();
         
         goodsEvaluateListView.setAdapter(adapter);
         adapter.notifyDataSetChanged();
         goodsEvaluateListView.setSelection(0);
         loadGoodsEvaluateData(goods_id,scores);
         goodsEvaluateListView.setOnScrollListener(this);
         
      }
	
	
	 @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 // Index of the last visible row, footer included; for example, with rows 0 to 9 visible,
		 // first 0 plus count 10 minus 1 gives 9.
		 lastItem = firstVisibleItem + visibleItemCount - 1;
	}
		
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
		// A page is requested only when the list has stopped scrolling, its final row is visible
		// (the footer while present), and list_flag is false. sendEmptyMessage posts the load so
		// it runs after this callback returns.
		if(lastItem == (goodsEvaluateListView.getCount()-1) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !list_flag){
			mHandler.sendEmptyMessage(0);
        }
		
	}
	
	  @Override
	    protected void onStart() {
		    super.onStart();
		    registerBoradcastReceiver();
    }
	
	 
    /**
     * 注册动态广播
     */
    public  void registerBoradcastReceiver(){

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(myAction);
        //注册广播        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) // 只收本应用发出的广播
        	registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        else
        	registerReceiver(mBroadcastReceiver, myIntentFilter);      
      
    }  
  
}
