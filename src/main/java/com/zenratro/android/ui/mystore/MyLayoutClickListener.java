/*
 * Turns a tap on one of the five order-state layouts into three effects on the owning
 * OrderListTabActivity. It highlights that layout through setOneItemSelected, broadcasts an Intent
 * with the shared order-list action carrying the matching state_type value, and switches the
 * activity's tabHost to the tab with the same tag. The tag literals must stay equal to the
 * TAB_TAG_ constants the activity registers its tabs under, or setCurrentTabByTag finds no tab.
 */
package com.zenratro.android.ui.mystore;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.R;

class MyLayoutClickListener implements View.OnClickListener{

	/**
	 * Owning activity. Its tabHost is read on every click, so the listener must be attached only
	 * after onCreate has assigned tabHost, as onCreate does.
	 */
	final OrderListTabActivity activity;
	
	MyLayoutClickListener(OrderListTabActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void onClick(View view) {
		// Ids other than the five layouts match no case and the tap has no effect.
		switch (view.getId()) {
		case R.id.layoutAll:// 全部订单
			Intent allOrdersIntent = new Intent();
			allOrdersIntent.setAction("www.zenratro.comorderlist");
			activity.setOneItemSelected(R.id.layoutAll);
			allOrdersIntent.putExtra("state_type", OrderListTabActivity.ORDER_ALL);		
			activity.sendBroadcast(allOrdersIntent);
			activity.tabHost.setCurrentTabByTag("all");
			break;
		case R.id.layoutUnPay:// 待付款
			activity.setOneItemSelected(R.id.layoutUnPay);
			Intent unpayIntent = new Intent();
			unpayIntent.setAction("www.zenratro.comorderlist");
			unpayIntent.putExtra("state_type", OrderListTabActivity.ORDER_UNPAY);
			activity.sendBroadcast(unpayIntent);
			
			activity.tabHost.setCurrentTabByTag("unpay");		
			break;
		case R.id.layoutUnDeliver:// 待发货
			activity.setOneItemSelected(R.id.layoutUnDeliver);
			Intent undeliveredIntent = new Intent();
			undeliveredIntent.setAction("www.zenratro.comorderlist");
			undeliveredIntent.putExtra("state_type", OrderListTabActivity.ORDER_NUDELIVER);
			activity.sendBroadcast(undeliveredIntent);
			activity.tabHost.setCurrentTabByTag("undeliver");
			break;
		case R.id.layoutUnReceive:// 待收货
			activity.setOneItemSelected(R.id.layoutUnReceive);
			Intent unreceiveIntent = new Intent();
			unreceiveIntent.setAction("www.zenratro.comorderlist");
			unreceiveIntent.putExtra("state_type", OrderListTabActivity.ORDER_NURECEIVE);
			activity.sendBroadcast(unreceiveIntent);
			activity.tabHost.setCurrentTabByTag("unreceive");
			break;
		case R.id.layoutUnJudge:// 待评价
			activity.setOneItemSelected(R.id.layoutUnJudge);
			Intent nujudgeIntent = new Intent();
			nujudgeIntent.setAction("www.zenratro.comorderlist");
			nujudgeIntent.putExtra("state_type", OrderListTabActivity.ORDER_NUJUDGE);
			activity.sendBroadcast(nujudgeIntent);
			activity.tabHost.setCurrentTabByTag("unjudge");
			break;
		}
	}


}
