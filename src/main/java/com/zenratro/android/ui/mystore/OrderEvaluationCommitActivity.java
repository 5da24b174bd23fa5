/*
 * Lets the user rate and comment on each item in an order, then posts the ratings to the shop
 * server. onCreate parses the order's goods from the launching intent into a list, and the list's
 * rows hold the inputs. The commit button gathers a score and a comment from each row into form
 * fields and hands them to loadingSaveEvaluationData. That method adds the login key, posts the
 * fields, and reacts to the server's reply.
 */
package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.adapter.EvaluationAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.OrderGoodsListDetail;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.custom.MyListView;
import com.zenratro.android.ui.widget.ThemedDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderEvaluationCommitActivity extends Activity{
	private LinearLayout layoutGoodsEvaluation;//评价显示父容器
	EditText editEvaluation;
	TextView textGoodsName;

	private ImageView imageGoodsPic;
	private ImageView imageBack;
	private View imageView;
	private View	      menuView;	//菜单布局
	private ThemedDialog  menuDialog; 	//菜单对话框
	private GridView menuGrid;
	private Button btnCommit;
    private TextView textGoodsTabTitleName;	//标题
    
    private TextView  textNoNoDatas;
    MyListView listViewEvaluation;
    MyApp myApp;
    
    String order_id;	//订单id
    private String extend_order_goods;
    ArrayList<OrderGoodsListDetail> arrayList;	//评价列表
    /**
     * Number of goods parsed in onCreate, used as the bound when the commit handler walks the list
     * rows.
     */
    int length;
    private EvaluationAdapter adapter;	//评价列表适配器

	//保存评价信息
    public void loadingSaveEvaluationData(String url,HashMap<String,String> params){
    	// Putting "key" again replaces any value the caller already set, so the map holds one
    	// login key.
    	params.put("key",myApp.getLoginKey());
 		HttpHelper.post(url,params, new DataLoadListener() {
 			@Override
			public void dataLoaded(ResponseData data) {

				if (data.getCode() == 200) {
					String json = data.getJson();
					
					// A literal reply of "1" marks success: the user gets a toast, the order list
					// is told to refresh, the order list screen opens, and this screen finishes.
					if(json.equals("1")){
						Toast.makeText(OrderEvaluationCommitActivity.this, getString(R.string.make_success_prompt), Toast.LENGTH_SHORT).show();
						
						//发送广播
						Intent actionIntent = new Intent("www.zenratro.com" + "orderlist");
						sendBroadcast(actionIntent);
						
						Intent i = new Intent(OrderEvaluationCommitActivity.this,OrderListTabActivity.class);
						// Opens the order list with state_type set to state_noeval.
						i.putExtra("state_type", "state_noeval");
						startActivity(i);
						finish();
					}
					
					// Other replies are read as a JSON object, and its "error" text is shown. If
					// the key is missing, getString throws a JSONException, which is caught and
					// logged here.
					try {
						//json解析
						JSONObject jsonObject = new JSONObject(json);
						String errorString = jsonObject.getString("error");
						if(errorString != null){
							Toast.makeText(OrderEvaluationCommitActivity.this,errorString, Toast.LENGTH_SHORT).show();
						}
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(OrderEvaluationCommitActivity.this,getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.order_listview_evaluation);
    	
		myApp = (MyApp) getApplicationContext();
		Intent intent = this.getIntent();
    	extend_order_goods = intent.getStringExtra("extend_order_goods");
    	order_id = intent.getStringExtra("order_id");
    
    	imageBack = (ImageView) findViewById(R.id.imageBack);
    	textGoodsTabTitleName = (TextView) findViewById(R.id.textGoodsTabTitleName);
		listViewEvaluation = (MyListView) findViewById(R.id.listViewEvaluation);
		btnCommit = (Button) findViewById(R.id.btnCommit);
		
		textGoodsTabTitleName.setText("我的评价");
		
	    adapter = new EvaluationAdapter(OrderEvaluationCommitActivity.this);
		
		imageBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					finish();
			}
		});
		
		// Each goods entry parsed from the extend_order_goods extra becomes one adapter row, so
		// list positions match arrayList indices.
		arrayList = OrderGoodsListDetail.newInstanceList(extend_order_goods);
		
		adapter.setGoodsList(arrayList);
		length = arrayList.size();
		listViewEvaluation.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order id travels in the query string, while the scores and comments go in
				// the POST body.
				String url = "https://www.shop.example/mobile/index.php?act=member_evaluate&op=add"+"&order_id=" + order_id;
				HashMap<String,String> params = new HashMap<String,String>();
				params.put("key", myApp.getLoginKey());
				// Row i's score and comment are stored under keys built from that item's goods id.
				// For example, goods id 42 gives "goods[42][score]" and "goods[42][comment]",
				// which lets the server pair each score and comment with its item.
				for (int i = 0; i < length; i++) {
					View listItemView = listViewEvaluation.getChildAt(i);
					EditText editEvaluation = (EditText) listItemView.findViewById(R.id.editEvaluation);
					TextView textScore = (TextView) listItemView.findViewById(R.id.textScore);
					params.put("goods["+ arrayList.get(i).getGoods_id() +"][score]",textScore.getText().toString());
					params.put("goods["+ arrayList.get(i).getGoods_id() +"][comment]",editEvaluation.getText().toString());
				}
				
				loadingSaveEvaluationData(url, params);
			}
		});
    }
}
