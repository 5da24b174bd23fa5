/*
 * Exposes IM events from page script to Java, using the string badge count and pending count kept
 * in the MyApp instance as shared state. connect raises an offline notice. get_msg picks one path
 * from the badge value and from whether msg is the literal "{}". Each path either posts a
 * notification or broadcasts the raw msg under the action "get_user_list" or "get_msg" for screens
 * registered to listen. Methods marked @JavascriptInterface are called from script and run on a
 * WebView thread, not the main thread.
 */
package com.zenratro.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zenratro.android.ui.mystore.IMGetUserListActivity;

final class ImJavascriptBridge {
    final HomeActivity homeActivity;

    ImJavascriptBridge(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @JavascriptInterface
    public void connect(String msg) {
        // connect always sets the pending count to "0", and get_msg always sets it to "1", before
        // anything else.
        homeActivity.app.setPendingCount("0");

        // im 掉线 提示通知
        NotificationManager notificationManager = homeActivity.app.getNotificationManager();
        Notification notification = new Notification(R.drawable.ic_launcher, homeActivity.getString(R.string.more_aboutus_appname), System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.tickerText = homeActivity.getString(R.string.im_account_offline_notification);
        notification.contentView = null;

        // 点击Notification执行跳转事件
        Intent intent = new Intent(homeActivity.app.getApplicationContext(), IMGetUserListActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(homeActivity.app.getApplicationContext(), 0, intent, 0);
        notification.setLatestEventInfo(homeActivity.app.getApplicationContext(), "", "", pendingIntent);

        // Posting and then cancelling id -5 right away removes the entry, so it does not stay in
        // the notification list; the same pattern is used for ids -6 and 13.
        notificationManager.notify(-5, notification);
        notificationManager.cancel(-5);

    }

    /**
     * 获取IM信息
     */
    @JavascriptInterface
    public void get_msg(String msg) {

        // Every call marks the pending count "1", even when msg turns out to be the empty object
        // and nothing else happens.
        homeActivity.app.setPendingCount("1");

        // Only badge "-1" with an empty "{}" message takes the login-notice path. Any other badge
        // with "{}" does nothing, because the else branch acts only on non-empty messages.
        if (homeActivity.app.getBadgeCount().equals("-1") && msg.equals("{}")) {
            // IM 账号登录提示通知
            NotificationManager notificationManager = homeActivity.app.getNotificationManager();

            Notification notification = new Notification(R.drawable.ic_launcher, homeActivity.getString(R.string.more_aboutus_appname), System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.tickerText = homeActivity.getString(R.string.im_account_login_notification);
            notification.contentView = null;

            // 点击Notification执行跳转事件
            Intent intent = new Intent(homeActivity.app.getApplicationContext(), IMGetUserListActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(homeActivity.app.getApplicationContext(), 0, intent, 0);
            notification.setLatestEventInfo(homeActivity.app.getApplicationContext(), homeActivity.getString(R.string.more_aboutus_appname), "", pendingIntent);

            notificationManager.notify(-6, notification);
            notificationManager.cancel(-6);
            // Badge goes from "-1" to "0" after the login notice, so a later "{}" no longer
            // repeats it.
            homeActivity.app.setBadgeCount("0");

        } else {
            if (!msg.equals("{}")) {

                // Badge "0", "-1" or "-2" leads to a notification. Any other badge value only
                // forwards the message by broadcast. For example, badge "-1" with msg "{...}"
                // takes the chat-page notification path, while badge "3" takes the final "get_msg"
                // broadcast.
                if (homeActivity.app.getBadgeCount().equals("0") || homeActivity.app.getBadgeCount().equals("-1") || homeActivity.app.getBadgeCount().equals("-2")) {
                    // Badge "-2" posts and cancels id 13, then broadcasts "get_user_list". The
                    // badge is left at "-2", so every later message takes this path again.
                    if (homeActivity.app.getBadgeCount().equals("-2")) {
                        // 提示手机有新消息（列表页）
                        NotificationManager notificationManager = homeActivity.app.getNotificationManager();
                        Notification notification = new Notification(R.drawable.ic_launcher, homeActivity.getString(R.string.more_aboutus_appname), System.currentTimeMillis());
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        notification.defaults |= Notification.DEFAULT_VIBRATE;

                        notification.contentView = null;

                        // 点击Notification执行跳转事件
                        Intent intent = new Intent(homeActivity.app.getApplicationContext(), IMGetUserListActivity.class);
                        PendingIntent pendingIntent = PendingIntent.getActivity(homeActivity.app.getApplicationContext(), 0, intent, 0);
                        notification.setLatestEventInfo(homeActivity.app.getApplicationContext(), homeActivity.getString(R.string.im_message_describe_notification2), "有新消息注意查收", pendingIntent);

                        notificationManager.notify(13, notification);
                        notificationManager.cancel(13);

                        // 刷新聊天界面消息列表
                        Intent pdIntent = new Intent("get_user_list");
                        pdIntent.putExtra("msg", msg);
                        homeActivity.sendBroadcast(pdIntent);
                    } else {
                        // 提示手机有新消息（聊天页面）
                        NotificationManager notificationManager = homeActivity.app.getNotificationManager();

                        Notification notification = new Notification(R.drawable.ic_launcher, homeActivity.getString(R.string.more_aboutus_appname), System.currentTimeMillis());
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.defaults |= Notification.DEFAULT_SOUND;
                        notification.defaults |= Notification.DEFAULT_VIBRATE;

                        notification.contentView = null;

                        // 点击Notification执行跳转事件
                        Intent intent = new Intent(homeActivity.app.getApplicationContext(), IMGetUserListActivity.class);
                        PendingIntent pendingIntent = PendingIntent.getActivity(homeActivity.app.getApplicationContext(), 0, intent, 0);
                        notification.setLatestEventInfo(homeActivity.app.getApplicationContext(), homeActivity.getString(R.string.im_message_describe_notification2), "有新消息注意查收", pendingIntent);

                        // Id 12 is the only IM notification here that is not cancelled, so it
                        // stays visible. The badge then becomes "0", and the next non-empty
                        // message takes this same branch again.
                        notificationManager.notify(12, notification);
                        homeActivity.app.setBadgeCount("0");
                    }

                } else {
                    // 刷新聊天界面消息列表
                    Intent pdIntent = new Intent("get_msg");
                    pdIntent.putExtra("msg", msg);
                    homeActivity.sendBroadcast(pdIntent);
                }
            }
        }
    }
}
