/*
 * Handles the member-info reply requested by MainActivity.loadChatUserList. On HTTP 200 it parses
 * the JSON, builds an IMMemberInFo from the member_info string, and copies avatar, ids, names,
 * store and grade into MyApp. It then shows the error field as a toast. Non-200 replies are
 * ignored without any message.
 */
package com.zenratro.android;

import android.widget.Toast;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.IMMemberInFo;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class MainMemberInfoCallback implements DataLoadListener {
    final MainActivity mainActivity;

    MainMemberInfoCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * 成员信息回调
     */
    @Override
    public void dataLoaded(ResponseData responsedata) {
        if (responsedata.getCode() == 200) {
            String content = responsedata.getJson();
            try {
                JSONObject responseJson = new JSONObject(content);
                // member_info is read as a string and handed to IMMemberInFo.newInstanceList for
                // parsing.
                IMMemberInFo memberInfo = IMMemberInFo.newInstanceList(responseJson.getString("member_info"));
                mainActivity.app.setMemberAvatar(memberInfo.getMember_avatar());
                mainActivity.app.setMemberId(memberInfo.getMember_id());
                mainActivity.app.setMemberName(memberInfo.getMember_name());
                mainActivity.app.setSellerName(memberInfo.getSeller_name());
                mainActivity.app.setStoreId(memberInfo.getStore_id());
                mainActivity.app.setStoreName(memberInfo.getStore_name());
                mainActivity.app.setGradeId(memberInfo.getGrade_id());
                // The member fields are already stored before this line. org.json getString throws
                // when error is missing, so a reply without it reaches the catch block with the
                // fields kept and no toast. When error is present, its text is always shown.
                String error = responseJson.getString("error");
                if (error != null) {
                    Toast.makeText(mainActivity, error, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Parse failures are only logged; MyApp keeps whatever member values were set
                // before the exception.
                e.printStackTrace();
            }
        }
    }
}
