/*
 * Handles the server reply to a red-packet claim made from HomeActivity. An HTTP 200 reply is
 * parsed as JSON and shown in a dialog. Status "4" shows the won amount with a button that opens
 * the red-packet list; any other status shows the server's msg with a dismiss button. A non-200
 * reply or a parse failure ends in a short toast instead of a dialog.
 */
package com.zenratro.android;

import android.widget.Toast;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.widget.DialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

class HongbaoResponseCallback implements DataLoadListener {
    final HomeActivity homeActivity;

    HongbaoResponseCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void dataLoaded(ResponseData responsedata) {
        if (responsedata.getCode() == 200) {
            String content = responsedata.getJson();
            try {
                JSONObject json = new JSONObject(content);
                String status = json.getString("status");
                // Only the exact string "4" counts as success. org.json getString throws when a
                // key is missing, so a reply without status, denomination or msg goes to the catch
                // block rather than reaching a dialog.
                if (status != null && status.equals("4")) { // 红包领取成功

                    String denomination = json.getString("denomination");
                    DialogBuilder alertDialog = new DialogBuilder(homeActivity);
                    alertDialog.setMessage("恭喜你中了" + denomination + "元红包！");
                    // Passing this callback lets the button reach homeActivity through
                    // owner.homeActivity when it opens the red-packet list.
                    alertDialog.setPositiveButton("确认", new OpenHongbaoListClickListener(this));
                    alertDialog.create().show();
                } else {
                    String msg = json.getString("msg");
                    DialogBuilder alertDialog = new DialogBuilder(homeActivity);
                    alertDialog.setMessage(msg);
                    alertDialog.setPositiveButton("确认", new HongbaoDismissClickListener(this));
                    alertDialog.create().show();
                }

            } catch (JSONException e) {
                // The toast uses the shared loading-failure text, while a non-200 reply below gets
                // its own fixed message.
                Toast.makeText(homeActivity, homeActivity.getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            // 加载失败
            Toast.makeText(homeActivity, "活动请求失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
