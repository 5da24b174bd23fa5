/*
 * Runs menu actions for HomeActivity from messages posted to this handler. The no-argument Handler
 * constructor binds to the looper of the thread that creates it, so it must be built on a thread
 * with a looper.
 */
package com.zenratro.android;

import android.os.Handler;
import android.os.Message;

/**
 * 
 *         activity使用的Handler
 */
class HomeHandler extends Handler {
    final HomeActivity homeActivity;

    HomeHandler(HomeActivity homeActivity) {
        super();
        this.homeActivity = homeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 1 and 3 both open the left menu and differ only in the refresh argument: null for
        // 1, "home" for 3. Code 2 refreshes the right menu only, and any other code is ignored.
        switch (msg.what) {
        case 1:
            // 打开左菜单
            homeActivity.leftMenuHelper.openLeftMenu();
            // 刷新左侧菜单
            homeActivity.leftMenuHelper.refreshMenuList(null);

            break;

        case 2:
            // 刷新右侧菜单
            homeActivity.rightMenuHelper.refreshMenuList();

            break;

        case 3:
            // 打开左菜单
            homeActivity.leftMenuHelper.openLeftMenu();
            // 刷新首页左侧菜单
            homeActivity.leftMenuHelper.refreshMenuList("home");

            break;
        }
    }
}
