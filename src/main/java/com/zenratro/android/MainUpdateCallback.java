/*
 * Handles the APK version reply requested by MainActivity.checkApkVersion. It reads version and
 * url from the JSON and compares the served version with the installed version name. It starts
 * UpdateManager when they differ; parse failures and non-200 replies end quietly.
 */
package com.zenratro.android;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.common.ScreenUtils;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.mystore.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

class MainUpdateCallback implements DataLoadListener {
    final MainActivity mainActivity;

    MainUpdateCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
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
                String CurrentVersion = ScreenUtils.getVersionName(mainActivity);

                // Any difference triggers the update, not only a newer server version. For
                // example, installed "1.3" against served "1.2" still starts UpdateManager. An
                // empty installed version name skips the check.
                if (!CurrentVersion.equals(version) && !CurrentVersion.equals("")) {
                    UpdateManager updateManager = new UpdateManager(mainActivity, url);
                    // This caller uses the no-argument checkUpdateInfo, unlike
                    // UpdateCheckCallback, which also passes both version strings.
                    updateManager.checkUpdateInfo();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
