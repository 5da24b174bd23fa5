/*
 * Shows an order's goods and its tracking records. The goods come from a JSON string extra parsed
 * synchronously in onCreate, and tapping one opens its details. The tracking records are fetched
 * by order_id and handed to DeliverAdapter as a raw JSONArray. textNoDeliverInfo is only ever made
 * visible, on an empty array, a parse error or a failed request.
 */
package com.zenratro.android.ui.mystore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.CartSpecAdapter;
import com.zenratro.android.adapter.DeliverAdapter;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.OrderGoodsListDetail;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.type.GoodsDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流详情：订单的商品和物流跟踪信息（最新的在前）
 */
public class OrderDeliverDetailsActivity extends BaseActivity {

	private ListView listViewGoods;
	private ListView listViewDeliver;
	private TextView textNoDeliverInfo;
	private DeliverAdapter deliverAdapter;
	/**
	 * Read by the click listener, so it must stay the same list the adapter shows.
	 */
	private ArrayList<OrderGoodsListDetail> goodsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_deliver_details);
		enableBackBtn();

		String order_id = getIntent().getStringExtra("order_id");
		String extend_order_goods = getIntent().getStringExtra("extend_order_goods");

		listViewGoods = (ListView) findViewById(R.id.listViewGoods);
		listViewDeliver = (ListView) findViewById(R.id.listViewDeliver);
		textNoDeliverInfo = (TextView) findViewById(R.id.textNoDeliverInfo);

		// A missing extra is passed straight to newInstanceList, so how null is handled depends on
		// that method.
		goodsList = OrderGoodsListDetail.newInstanceList(extend_order_goods);
		CartSpecAdapter goodsAdapter = new CartSpecAdapter(this);
		goodsAdapter.setGoodsList(goodsList);
		listViewGoods.setAdapter(goodsAdapter);
		listViewGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OrderDeliverDetailsActivity.this, GoodsDetailsActivity.class);
				intent.putExtra("goods_id", goodsList.get(position).getGoods_id());
				startActivity(intent);
			}
		});

		deliverAdapter = new DeliverAdapter(this);
		listViewDeliver.setAdapter(deliverAdapter);

		// The goods list is shown at once, while the tracking list fills in when the request
		// returns.
		loadingDeliverData(order_id);
	}

	/**
	 * 加载物流跟踪信息
	 */
	public void loadingDeliverData(String order_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("order_id", order_id);

		HttpHelper.post("https://www.mall.example/mobile/index.php?act=member_order&op=search_deliver", params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String json = data.getJson();
					try {
						// deliver_info is read as a string and parsed again as an array. A missing
						// key or a non-array value ends in the catch.
						JSONArray deliverInfo = new JSONArray(new JSONObject(json).getString("deliver_info"));
						deliverAdapter.setData(deliverInfo);
						deliverAdapter.notifyDataSetChanged();
						// An empty result still sets the data, so the adapter shows no rows and
						// the empty view appears.
						if (deliverInfo.length() == 0) {
							textNoDeliverInfo.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						textNoDeliverInfo.setVisibility(View.VISIBLE);
						displayErrorInfo(json);
					}
				} else {
					textNoDeliverInfo.setVisibility(View.VISIBLE);
					showMsg(getString(R.string.datas_loading_fail_prompt));
				}
			}
		});
	}
}
