package com.zenratro.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zenratro.android.ui.mystore.IMGetUserListActivity;

/**
 * Bridge whose methods page script calls through the WebView. The WebView runs them on its own
 * background thread, not the UI thread.
 */
final class WebMessageBridge
{
	final MainActivity activity;
	
	WebMessageBridge(MainActivity a)
	{
		activity = a;
	}
	
	@JavascriptInterface
	public void connect(String data)
	{
		// connect resets the pending count to "0" before it posts the offline notice.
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
        // The notice is cancelled right after it is posted, so it does not stay in the status bar.
        // Its id, -5, differs from every other id used here.
        noticeMgr.notify(-5, notice);
        noticeMgr.cancel(-5);
	}

	/**
	 * data must not be null, and "{}" means no message. Badge counts "-1", "0" and "-2" take a
	 * notice path; any other value only forwards the message by broadcast.
	 */
	@JavascriptInterface
	public void get_msg(String data)
	{
		// Set to "1" on every call, before any branch runs.
		activity.app.setPendingCount("1");
		
		// An empty payload while the badge is "-1" posts the login notice and moves the badge to
		// "0".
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
			if(activity.app.getBadgeCount().equals("0")||activity.app.getBadgeCount().equals("-1")||activity.app.getBadgeCount().equals("-2"))
			{
				// With "-2" the message is also forwarded to the user list; the other two states
				// only notify.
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
					// Id 13 is removed at once. Id 12 stays until it is tapped or replaced by the
					// next notice with id 12.
					noticeMgr.notify(13, notice);
					 noticeMgr.cancel(13);
					// sendBroadcast to user list
					Intent intentx = new Intent("get_user_list");
					// setPackage limits the broadcast to receivers inside this app.
					intentx.setPackage(activity.getPackageName());
					intentx.putExtra("msg", data);
					activity.sendBroadcast(intentx);
				}
				else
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
					noticeMgr.notify(12, notice);
					// The badge is left at "0", so the next non-empty message takes this notice
					// path again.
					activity.app.setBadgeCount("0");
				}
					
			}
			else
			{
				// sendBroadcast
				Intent intent = new Intent("get_msg");
				// For any other badge value there is no notice; the payload goes to "get_msg"
				// receivers in this app.
				intent.setPackage(activity.getPackageName());
				intent.putExtra("msg", data);
				activity.sendBroadcast(intent);
			}
		}
	}
}
