/*
 * Handles the APK version reply for HomeActivity. It reads version and url from the JSON and
 * compares the served version with the installed version name. It starts UpdateManager with both
 * versions when they differ; parse failures and non-200 replies are ignored.
 */
package com.zenratro.android;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.common.ScreenUtils;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.mystore.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback implements DataLoadListener {
    final HomeActivity homeActivity;

    UpdateCheckCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void dataLoaded(ResponseData responsedata) {
        if (responsedata.getCode() == 200) {
            String content = responsedata.getJson();
            try {
                JSONObject json = new JSONObject(content);
                String version = json.getString("version");
                String url = json.getString("url");

                // 版本控制
                String CurrentVersion = ScreenUtils.getVersionName(homeActivity);

                // Any mismatch counts, not only a newer server version. For example, installed
                // "2.0" against served "1.9" still triggers an update. An empty installed name
                // skips it.
                if (!CurrentVersion.equals(version) && !CurrentVersion.equals("")) {
                    UpdateManager updateManager = new UpdateManager(homeActivity, url);
                    // Unlike MainUpdateCallback, this call passes the served and installed
                    // versions to checkUpdateInfo.
                    updateManager.checkUpdateInfo(version, CurrentVersion);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
