/*
 * Fills a refund or return result page from a refund JSON record passed as an extra, plus an
 * optional order time in seconds. Fields missing from the record show as empty text after their
 * labels.
 */
package com.zenratro.android.ui.mystore;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款/退货处理结果：显示 refund_info 返回的 refund 记录。from 为 "tk" 时是退款，否则是退货
 */
public class OrderListReturnResultActivity extends BaseActivity {

	private TextView textTitle;
	private TextView textOrderTime;
	private TextView textRefundSn;
	private TextView textRefundAmount;
	private TextView textReason;
	private TextView textMessage;
	private TextView textState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_return_result);
		enableBackBtn();

		Intent intent = getIntent();
		String json = intent.getStringExtra("json");
		String from = intent.getStringExtra("from");
		String add_time = intent.getStringExtra("add_time");

		textTitle = (TextView) findViewById(R.id.textTitle);
		textOrderTime = (TextView) findViewById(R.id.textOrderTime);
		textRefundSn = (TextView) findViewById(R.id.textRefundSn);
		textRefundAmount = (TextView) findViewById(R.id.textRefundAmount);
		textReason = (TextView) findViewById(R.id.textReason);
		textMessage = (TextView) findViewById(R.id.textMessage);
		textState = (TextView) findViewById(R.id.textState);

		// Only the exact value "tk" selects the refund title. A null or any other value shows the
		// return title.
		textTitle.setText("tk".equals(from) ? "退款详情" : "退货详情");
		if (isNotEmpty(add_time)) {
			// add_time is in seconds and multiplied to milliseconds, so "90" becomes 90000. A
			// non-numeric value throws NumberFormatException.
			textOrderTime.setText("下单时间：" + new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(add_time) * 1000));
		}

		try {
			JSONObject refund = new JSONObject(json);
			textRefundSn.setText("申请编号：" + refund.optString("refund_sn"));
			// The amount is passed as a format argument to the text_prict string resource.
			textRefundAmount.setText("退款金额：" + getString(R.string.text_prict, refund.optString("refund_amount")));
			textReason.setText("原因：" + refund.optString("reason_info"));
			textMessage.setText("说明：" + refund.optString("buyer_message"));
			textState.setText(refund.optString("state_desc"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
