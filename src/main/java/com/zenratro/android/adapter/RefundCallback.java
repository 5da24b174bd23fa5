/*
 * Handles the refund-info reply requested by OrderAdapter.requestRefund. When the reply's state is
 * the string "false", it opens OrderListReturnStep2Activity with the order's id, serial, amount
 * and add time. Otherwise it passes the reply's refund value as a string to
 * OrderListReturnResultActivity. Either way the current Activity is finished, and any error
 * message in the reply is then shown as a toast.
 */
package com.zenratro.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.mystore.OrderListReturnResultActivity;
import com.zenratro.android.ui.mystore.OrderListReturnStep2Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货申请返回结果
 */
class RefundCallback implements DataLoadListener {
    final OrderAdapter adapter;
    /**
     * These values are captured when the request is sent and forwarded unchanged to whichever
     * screen opens next.
     */
    private final String order_id;
    private final String order_sn;
    private final String order_amount;
    private final String add_time;
    
    RefundCallback(OrderAdapter adapter, String order_id, String order_sn,
            String order_amount, String add_time) {
        super();
        this.adapter = adapter;
        this.order_id = order_id;
        this.order_sn = order_sn;
        this.order_amount = order_amount;
        this.add_time = add_time;
    }
    @Override
    public void dataLoaded(ResponseData data) {
        if (data.getCode() == 200) {
            String resultJson = data.getJson();
            try {
                JSONObject obj = new JSONObject(resultJson);
                // getString throws when there is no state key. In that case neither screen opens
                // and the exception is only logged.
                String state = obj.getString("state");
                if ("false".equals(state)) {
                    Intent intent = new Intent(adapter.context,
                            OrderListReturnStep2Activity.class);
                    intent.putExtra("order_id", order_id);
                    intent.putExtra("order_sn", order_sn);
                    intent.putExtra("order_amount", order_amount);
                    intent.putExtra("add_time", add_time);
                    adapter.context.startActivity(intent);
                    ((Activity) adapter.context).finish();
                } else {
                    String refundJson = obj.getString("refund");
                    Intent intent = new Intent(adapter.context,
                            OrderListReturnResultActivity.class);
                    intent.putExtra("json", refundJson);
                    intent.putExtra("order_id", order_id);
                    // The value "tk" is passed through as given under the from key.
                    intent.putExtra("from", "tk");
                    intent.putExtra("add_time", add_time);
                    adapter.context.startActivity(intent);
                    ((Activity) adapter.context).finish();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is parsed a second time only to look for an error key. A missing key makes
            // getString throw, which is silently ignored, so the toast appears only when the reply
            // has an error.
            try {
                JSONObject obj = new JSONObject(resultJson);

                String errorStr = obj.getString("error");
                if (errorStr != null) {
                    Toast.makeText(adapter.context, errorStr, Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
            }

        } else {
            // A non-200 code shows a fixed load-failure prompt and opens nothing.
            Toast.makeText(adapter.context, "数据加载失败，请稍后重试",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
