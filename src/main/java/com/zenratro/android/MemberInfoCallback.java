/*
 * Handles a member-info reply for HomeActivity the same way MainMemberInfoCallback does for
 * MainActivity. On HTTP 200 it parses member_info into IMMemberInFo, copies avatar, ids, names,
 * store and grade into MyApp, and then shows the error field as a toast. Non-200 replies are
 * ignored.
 */
package com.zenratro.android;

import android.widget.Toast;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.IMMemberInFo;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class MemberInfoCallback implements DataLoadListener {
    final HomeActivity homeActivity;

    MemberInfoCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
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
                // member_info is a JSON string handed to IMMemberInFo.newInstanceList rather than
                // a nested object read here.
                IMMemberInFo memberInfo = IMMemberInFo.newInstanceList(responseJson.getString("member_info"));
                homeActivity.app.setMemberAvatar(memberInfo.getMember_avatar());
                homeActivity.app.setMemberId(memberInfo.getMember_id());
                homeActivity.app.setMemberName(memberInfo.getMember_name());
                homeActivity.app.setSellerName(memberInfo.getSeller_name());
                homeActivity.app.setStoreId(memberInfo.getStore_id());
                homeActivity.app.setStoreName(memberInfo.getStore_name());
                homeActivity.app.setGradeId(memberInfo.getGrade_id());
                // The fields above are already stored. A reply without error throws in getString
                // and lands in the catch block, so no toast appears but the member values stay.
                String error = responseJson.getString("error");
                if (error != null) {
                    Toast.makeText(homeActivity, error, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Only the stack trace is printed; the user sees nothing and MyApp keeps the
                // values set before the failure.
                e.printStackTrace();
            }
        }
    }
}
