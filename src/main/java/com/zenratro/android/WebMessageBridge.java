/*
 * Methods that page script calls through the JavascriptInterface annotation, reacting by posting
 * notifications and sending broadcasts limited to this package. Both methods write the app's
 * pending count. get_msg also reads and updates the app's badge count, which it treats as a small
 * state value such as "-2", "-1" or "0". Every notification plays the default sound and vibration
 * and opens IMGetUserListActivity when tapped.
 */
package com.zenratro.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zenratro.android.ui.mystore.IMGetUserListActivity;

final class WebMessageBridge
{
	final MainActivity activity;
	
	WebMessageBridge(MainActivity a)
	{
		activity = a;
	}
	
	/**
	 * Resets the pending count to "0" and posts the offline notice under id -5, then cancels that
	 * id at once so it does not stay in the notification list; data is not read.
	 */
	@JavascriptInterface
	public void connect(String data)
	{
		activity.app.setPendingCount("0");
		NotificationManager noticeMgr = activity.app.getNotificationManager();
		Notification notice = new Notification(R.drawable.ic_launcher, activity.getString(R.string.more_aboutus_appname), System.currentTimeMillis());
        // Hide the notification after its selected
        notice.flags |= Notification.FLAG_AUTO_CANCEL;

        notice.defaults |= Notification.DEFAULT_SOUND;		// 声音
        notice.defaults |= Notification.DEFAULT_VIBRATE;	// 震动
        
        notice.tickerText = activity.getString(R.string.im_account_offline_notification);//IM账号离线提示
        notice.contentView = null;

		Intent intent=new Intent(activity.app.getApplicationContext(), IMGetUserListActivity.class);
		PendingIntent contentItent = PendingIntent.getActivity(activity.app.getApplicationContext(), 0, intent,0);
        notice.setLatestEventInfo(activity.app.getApplicationContext(), "", "", contentItent);
        noticeMgr.notify(-5, notice);
        noticeMgr.cancel(-5);
	}

	/**
	 * Marks a message as pending ("1"), then branches on the badge count and on whether data is
	 * the empty object "{}"; data must be non-null because every path calls equals on it.
	 */
	@JavascriptInterface
	public void get_msg(String data)
	{
		activity.app.setPendingCount("1");
		
		// Badge "-1" with an empty payload: post the login notice under id -6, cancel it at once,
		// and move the badge to "0", so a second empty payload does nothing beyond setting the
		// pending count.
		if(activity.app.getBadgeCount().equals("-1")&&data.equals("{}"))
		{
			NotificationManager noticeMgr = activity.app.getNotificationManager();
			Notification notice = new Notification(R.drawable.ic_launcher, activity.getString(R.string.more_aboutus_appname), System.currentTimeMillis());
	        // Hide the notification after its selected
	        notice.flags |= Notification.FLAG_AUTO_CANCEL;

	        notice.defaults |= Notification.DEFAULT_SOUND;		// 声音
	        notice.defaults |= Notification.DEFAULT_VIBRATE;	// 震动
	        
	        notice.tickerText = activity.getString(R.string.im_account_login_notification);//IM账号登录提示
	        notice.contentView = null;

			Intent intent=new Intent(activity.app.getApplicationContext(), IMGetUserListActivity.class);
			PendingIntent contentItent = PendingIntent.getActivity(activity.app.getApplicationContext(), 0, intent,0);
	        notice.setLatestEventInfo(activity.app.getApplicationContext(), activity.getString(R.string.more_aboutus_appname), "", contentItent);
	        noticeMgr.notify(-6, notice);
	        noticeMgr.cancel(-6);
			
			activity.app.setBadgeCount("0");
			
		}
		else if(!data.equals("{}"))
		{
			// Non-empty payload: a badge of "0", "-1" or "-2" raises a new-message notification,
			// while any other badge value only forwards data in a "get_msg" broadcast.
			if(activity.app.getBadgeCount().equals("0")||activity.app.getBadgeCount().equals("-1")||activity.app.getBadgeCount().equals("-2"))
			{
				// Badge "-2": notify under id 13, cancel it right away, and forward data to
				// "get_user_list" receivers; the badge stays "-2", so later messages take this
				// path again.
				if(activity.app.getBadgeCount().equals("-2"))
				{
					NotificationManager noticeMgr = activity.app.getNotificationManager();
					Notification notice = new Notification(R.drawable.ic_launcher, activity.getString(R.string.more_aboutus_appname), System.currentTimeMillis());
					// Hide the notification after its selected
			        notice.flags |= Notification.FLAG_AUTO_CANCEL;
			        notice.defaults |= Notification.DEFAULT_SOUND;		// 声音
			        notice.defaults |= Notification.DEFAULT_VIBRATE;	// 震动
			        notice.contentView = null;

					Intent intent=new Intent(activity.app.getApplicationContext(), IMGetUserListActivity.class);
					PendingIntent contentItent = PendingIntent.getActivity(activity.app.getApplicationContext(), 0, intent,0);
					notice.setLatestEventInfo(activity.app.getApplicationContext(), activity.getString(R.string.im_message_describe_notification2), "有新消息注意查收", contentItent);
					noticeMgr.notify(13, notice);
					 noticeMgr.cancel(13);
					// sendBroadcast to user list
					Intent intentx = new Intent("get_user_list");
					intentx.setPackage(activity.getPackageName());
					intentx.putExtra("msg", data);
					activity.sendBroadcast(intentx);
				}
				else
				{
					// Badge "0" or "-1": the id-12 notification is not cancelled and the badge
					// becomes "0", so each later message posts id 12 again, replacing the earlier
					// one with that id.
					NotificationManager noticeMgr = activity.app.getNotificationManager();
					Notification notice = new Notification(R.drawable.ic_launcher, activity.getString(R.string.more_aboutus_appname), System.currentTimeMillis());
					// Hide the notification after its selected
			        notice.flags |= Notification.FLAG_AUTO_CANCEL;
			        notice.defaults |= Notification.DEFAULT_SOUND;		// 声音
			        notice.defaults |= Notification.DEFAULT_VIBRATE;	// 震动
			        notice.contentView = null;

					Intent intent=new Intent(activity.app.getApplicationContext(), IMGetUserListActivity.class);
					PendingIntent contentItent = PendingIntent.getActivity(activity.app.getApplicationContext(), 0, intent,0);
					notice.setLatestEventInfo(activity.app.getApplicationContext(), activity.getString(R.string.im_message_describe_notification2), "有新消息注意查收", contentItent);
					noticeMgr.notify(12, notice);
					activity.app.setBadgeCount("0");
				}
					
			}
			else
			{
				// sendBroadcast
				Intent intent = new Intent("get_msg");
				intent.setPackage(activity.getPackageName());
				intent.putExtra("msg", data);
				activity.sendBroadcast(intent);
			}
		}
	}
}
