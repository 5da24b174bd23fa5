/*
 * Handles the reply to an order action posted by OrderAdapter.postOrderAction. A body of exactly
 * "1" counts as success: it shows a toast, sends a broadcast and, depending on stateType, reopens
 * OrderListTabActivity on a chosen tab and finishes the current screen. Every 200 reply is then
 * also parsed for an "error" message to show.
 */
package com.zenratro.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.mystore.OrderListTabActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http服务返回数据
 */
class OrderActionCallback implements DataLoadListener {
    final OrderAdapter adapter;
    /**
     * Chosen by the caller of postOrderAction. "2", "1" and "0" reopen the list with state_type
     * state_new, an empty string and state_noeval. Any other value leaves the current screen open.
     */
    private final String stateType;
    
    OrderActionCallback(OrderAdapter adapter, String stateType) {
        super();
        this.adapter = adapter;
        this.stateType = stateType;
    }

    @Override
    public void dataLoaded(ResponseData data) {
        if (data.getCode() == 200) {
            String json = data.getJson();

            if (json.equals("1")) {
                Toast.makeText(adapter.context,
                        adapter.context.getString(R.string.make_success_prompt),
                        Toast.LENGTH_SHORT).show();
                // Sent before any navigation, so receivers registered for this action hear of the
                // change even when no tab switch follows.
                Intent intent = new Intent("www.zenratro.comorderlist");
                adapter.context.sendBroadcast(intent);
                
                // The adapter's context must be an Activity here, because it is cast and finished
                // after the new screen is started.
                if ("2".equals(stateType)) {
                    Intent i = new Intent(adapter.context, OrderListTabActivity.class);
                    i.putExtra("state_type", "state_new");
                    adapter.context.startActivity(i);
                    ((Activity) adapter.context).finish();
                } else if ("1".equals(stateType)) {
                    Intent i = new Intent(adapter.context, OrderListTabActivity.class);
                    i.putExtra("state_type", "");
                    adapter.context.startActivity(i);
                    ((Activity) adapter.context).finish();
                } else if ("0".equals(stateType)) {
                    Intent i = new Intent(adapter.context, OrderListTabActivity.class);
                    i.putExtra("state_type", "state_noeval");
                    adapter.context.startActivity(i);
                    ((Activity) adapter.context).finish();
                }
                
            }
            // A bare "1" is not a JSON object, so on success this parse throws and the exception
            // is only logged. getString also throws when the object has no error key.
            try {
                JSONObject obj = new JSONObject(json);

                String errorStr = obj.getString("error");
                if (errorStr != null) {
                    Toast.makeText(adapter.context, errorStr, Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Any non-200 code only shows the generic load-failure prompt, and nothing is retried.
            Toast.makeText(adapter.context, adapter.context.getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
        }
    }
}
