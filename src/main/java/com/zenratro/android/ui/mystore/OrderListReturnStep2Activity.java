/*
 * Collects the reason, amount and message for a refund or return request and posts it. A null
 * goods_id means a whole-order refund, and a non-null one is the comma-separated list chosen in
 * step 1. onCreate pre-fills the amount with order_amount and starts loadingReasonData. A reason
 * row tap stores its id in reasonId, and submitRefund checks reasonId and the amount before
 * posting. On success it broadcasts the order list action and opens the order tab screen.
 */
package com.zenratro.android.ui.mystore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.adapter.RefundReasonAdapter;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.model.RefundReason;
import com.zenratro.android.model.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款/退货申请：选择原因，填写金额和说明后提交。
 * 没有goods_id时是整单退款（未发货订单），有goods_id时是退货（OrderListReturnStep1Activity选的商品）
 */
public class OrderListReturnStep2Activity extends BaseActivity {

	/** 选中行的背景色 */
	private static final int SELECTED_COLOR = 0xFFFCE4C8;

	private TextView textTitle;
	private TextView textOrderSn;
	private TextView textOrderAmount;
	private ListView listViewReason;
	private EditText editRefundAmount;
	private EditText editMessage;
	private Button buttonSubmit;

	/**
	 * Replaced wholesale when reasons load; row positions from the click handler index into it, so
	 * it has to be the same list the adapter shows.
	 */
	private ArrayList<RefundReason> reasons = new ArrayList<RefundReason>();
	/**
	 * Null until a row is tapped, and submitRefund refuses to post while it is null.
	 */
	private String reasonId;

	String order_id;
	String order_sn;
	/**
	 * Upper limit of the refund; submitRefund parses it with Double.valueOf, so it has to be
	 * numeric text.
	 */
	String order_amount;
	String goods_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_return_step2);
		enableBackBtn();

		Intent intent = getIntent();
		order_id = intent.getStringExtra("order_id");
		order_sn = intent.getStringExtra("order_sn");
		order_amount = intent.getStringExtra("order_amount");
		goods_id = intent.getStringExtra("goods_id");

		textTitle = (TextView) findViewById(R.id.textTitle);
		textOrderSn = (TextView) findViewById(R.id.textOrderSn);
		textOrderAmount = (TextView) findViewById(R.id.textOrderAmount);
		listViewReason = (ListView) findViewById(R.id.listViewReason);
		editRefundAmount = (EditText) findViewById(R.id.editRefundAmount);
		editMessage = (EditText) findViewById(R.id.editMessage);
		buttonSubmit = (Button) findViewById(R.id.buttonSubmit);

		// Only returns change the title; whole-order refunds keep the layout's default.
		if (goods_id != null) {
			textTitle.setText("申请退货");
		}
		textOrderSn.setText(getString(R.string.text_order_code) + order_sn);
		textOrderAmount.setText("最多可退：" + getString(R.string.text_prict, order_amount));
		// Starts at the full refundable amount so the user only edits it for a partial refund.
		editRefundAmount.setText(order_amount);

		listViewReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				reasonId = reasons.get(position).getReasonid();
				// Clears every visible row before marking the tapped one, so only one reason looks
				// selected at a time.
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).setBackgroundResource(R.color.white);
				}
				view.setBackgroundColor(SELECTED_COLOR);
			}
		});

		buttonSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitRefund();
			}
		});

		loadingReasonData();
	}

	/**
	 * 加载退款原因
	 */
	public void loadingReasonData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		HttpHelper.post("https://www.mall.example/mobile/index.php?act=member_refund&op=reason_list", params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String json = data.getJson();
					try {
						// A missing "reason_list" key throws JSONException, which shows the server
						// text through displayErrorInfo.
						reasons = RefundReason.newInstanceList(new JSONObject(json).getString("reason_list"));
						listViewReason.setAdapter(new RefundReasonAdapter(OrderListReturnStep2Activity.this, reasons));
					} catch (JSONException e) {
						displayErrorInfo(json);
					}
				} else {
					showMsg(getString(R.string.datas_loading_fail_prompt));
				}
			}
		});
	}

	/**
	 * 提交申请
	 */
	final void submitRefund() {
		if (reasonId == null) {
			showMsg("请选择退款原因");
			return;
		}
		String amount = editRefundAmount.getText().toString().trim();
		double refundAmount;
		try {
			// Empty or non-numeric input such as "" or "1,5" throws and stops the submit with a
			// message.
			refundAmount = Double.valueOf(amount);
		} catch (NumberFormatException e) {
			showMsg("请输入正确的退款金额");
			return;
		}
		// Accepts only amounts in (0, order_amount]: with order_amount "28.33", "28.33" passes
		// while "28.34" and "0" are rejected.
		if (refundAmount <= 0 || refundAmount > Double.valueOf(order_amount)) {
			showMsg("退款金额不能为0或超过可退金额");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("order_id", order_id);
		// "1" is a whole-order refund with no goods, and "2" is a return of the listed goods;
		// goods_id is sent empty for type "1".
		params.put("refund_type", goods_id == null ? "1" : "2");
		params.put("goods_id", goods_id == null ? "" : goods_id);
		params.put("reason_id", reasonId);
		// Sends the trimmed text as typed, not the parsed double, so "10.50" reaches the server
		// unchanged.
		params.put("refund_amount", amount);
		params.put("buyer_message", editMessage.getText().toString().trim());
		HttpHelper.post("https://www.mall.example/mobile/index.php?act=member_refund&op=refund_add", params, new DataLoadListener() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String json = data.getJson();
					if (isSuccess(json)) {
						showMsg("申请已提交");
						// Lets any receiver registered for this action reload its order list
						// before the tab screen opens.
						sendBroadcast(new Intent("www.zenratro.comorderlist"));
						Intent intent = new Intent(OrderListReturnStep2Activity.this, OrderListTabActivity.class);
						intent.putExtra("state_type", "");
						startActivity(intent);
						// Finishing stops back navigation from returning to a form already
						// submitted.
						finish();
					} else {
						displayErrorInfo(json);
					}
				} else {
					showMsg(getString(R.string.datas_loading_fail_prompt));
				}
			}
		});
	}
}
