/*
 * Lets the user pick which goods of an order to return, then hands the chosen goods ids and their
 * total value to OrderListReturnStep2Activity. onCreate fills the list from the serialized goods
 * extra, and row taps add or remove positions in the shared selected set. nextStep walks goodsList
 * in order and uses only the positions held in that set. When the order is locked or already has a
 * refund, loadingRefundInfo asks the server for the record; if one exists, the result screen
 * replaces this one and no selection is made.
 */
package com.zenratro.android.ui.mystore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.CheckableGoodsAdapter;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.OrderGoodsListDetail;
import com.zenratro.android.model.ResponseData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货第一步：选择要退的商品，下一步填写退货原因（OrderListReturnStep2Activity）。
 * 已有退款退货记录时直接显示处理结果（OrderListReturnResultActivity）
 */
public class OrderListReturnStep1Activity extends BaseActivity {

	/** 选中行的背景色 */
	private static final int SELECTED_COLOR = 0xFFFCE4C8;

	private ListView listViewGoods;
	private TextView textOrderSn;
	private Button buttonNext;

	/**
	 * Parsed from the "extend_order_goods" extra; list positions index into it, so the adapter has
	 * to show the goods in this same order.
	 */
	private ArrayList<OrderGoodsListDetail> goodsList;
	/** 选中的商品位置 */
	private HashSet<Integer> selected = new HashSet<Integer>();

	/**
	 * Copied unchanged into the next screen's intent, or the result screen's.
	 */
	String order_id;
	String order_sn;
	String add_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_return_step1);
		enableBackBtn();

		Intent intent = getIntent();
		order_id = intent.getStringExtra("order_id");
		order_sn = intent.getStringExtra("order_sn");
		add_time = intent.getStringExtra("add_time");

		listViewGoods = (ListView) findViewById(R.id.listViewGoods);
		textOrderSn = (TextView) findViewById(R.id.textOrderSn);
		buttonNext = (Button) findViewById(R.id.buttonNext);

		textOrderSn.setText(getString(R.string.text_order_code) + order_sn);

		goodsList = OrderGoodsListDetail.newInstanceList(intent.getStringExtra("extend_order_goods"));
		CheckableGoodsAdapter adapter = new CheckableGoodsAdapter(this);
		adapter.setGoodsList(goodsList);
		listViewGoods.setAdapter(adapter);

		listViewGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A second tap on a selected row deselects it and restores the white background,
				// so each tap toggles one position.
				if (selected.contains(position)) {
					selected.remove(position);
					view.setBackgroundResource(R.color.white);
				} else {
					selected.add(position);
					view.setBackgroundColor(SELECTED_COLOR);
				}
			}
		});

		buttonNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextStep();
			}
		});

		// 退款退货中：显示已有的申请
		if ("true".equals(intent.getStringExtra("if_lock")) || "true".equals(intent.getStringExtra("has_refund"))) {
			// Runs after the listeners are set, so the list stays usable; if the server reports a
			// refund record, this activity finishes and the result screen opens instead.
			loadingRefundInfo();
		}
	}

	/**
	 * 下一步：带上选中的商品id（逗号分隔）和它们的金额
	 */
	final void nextStep() {
		// With nothing selected, no intent is built and the user stays on this screen.
		if (selected.isEmpty()) {
			showMsg("请选择要退货的商品");
			return;
		}
		StringBuilder goodsIds = new StringBuilder();
		BigDecimal amount = new BigDecimal(0);
		// Walking goodsList indices instead of the set keeps ids in list order: selecting position
		// 2 and then 0 still gives "id0,id2".
		for (int i = 0; i < goodsList.size(); i++) {
			if (selected.contains(i)) {
				OrderGoodsListDetail goods = goodsList.get(i);
				if (goodsIds.length() > 0) {
					goodsIds.append(",");
				}
				goodsIds.append(goods.getGoods_id());
				// Sums price times quantity exactly with BigDecimal, for example price "12.50" ×
				// num "2" plus price "3.333" × num "1" gives 28.333.
				amount = amount.add(new BigDecimal(goods.getGoods_price()).multiply(new BigDecimal(goods.getGoods_num())));
			}
		}
		Intent intent = new Intent(this, OrderListReturnStep2Activity.class);
		intent.putExtra("order_id", order_id);
		intent.putExtra("order_sn", order_sn);
		// Rounds half up to two places, so 28.333 becomes "28.33"; step 2 uses this value as the
		// refund limit and the default amount.
		intent.putExtra("order_amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		intent.putExtra("add_time", add_time);
		intent.putExtra("goods_id", goodsIds.toString());
		startActivity(intent);
		// Finishing here means back from step 2 skips this selection screen.
		finish();
	}

	/**
	 * 查询退款退货记录
	 */
	final void loadingRefundInfo() {
		HttpHelper.get("https://www.mall.example/mobile/index.php?act=member_refund&op=refund_info"
				+ "&order_id=" + order_id + "&key=" + myApp.getLoginKey(), new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData data) {
				// Any non-200 code shows only the generic load failure message.
				if (data.getCode() == 200) {
					String json = data.getJson();
					try {
						JSONObject rootObj = new JSONObject(json);
						// Only an explicit "false" state keeps the user here; a missing state or
						// refund key throws JSONException and goes to displayErrorInfo.
						if (!"false".equals(rootObj.getString("state"))) {
							Intent intent = new Intent(OrderListReturnStep1Activity.this, OrderListReturnResultActivity.class);
							// The refund object is passed on as raw JSON text for the result
							// screen to parse.
							intent.putExtra("json", rootObj.getString("refund"));
							intent.putExtra("order_id", order_id);
							intent.putExtra("from", "th");
							intent.putExtra("add_time", add_time);
							startActivity(intent);
							finish();
						}
					} catch (JSONException e) {
						displayErrorInfo(json);
					}
				} else {
					showMsg(getString(R.string.datas_loading_fail_prompt));
				}
			}
		});
	}
}
