/*
 * Handles the server response to an order action started from OrderListAdapter. A 200 response
 * whose body is exactly "1" shows a success toast, sends a fixed broadcast, finishes the current
 * activity and reopens OrderListTabActivity. Any 200 body is then parsed for an "error" field to
 * toast, and a non-200 code shows a load-failure toast.
 */
package com.zenratro.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.mystore.OrderListTabActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单回调
 */
class OrderCancelCallback implements com.zenratro.android.http.DataLoadListener
{
	final OrderListAdapter owner;
	private final String url;

	OrderCancelCallback(OrderListAdapter owner, String url)
	{
		this.owner = owner;
		this.url = url;
	}
	
	/**
	 * 重写抽象方法
	 */
	@Override
	public void dataLoaded(ResponseData responseData)
	{
		if(responseData.getCode() == 200)
		{
			String json = responseData.getJson();
			if(json.equals("1"))
			{
				Toast.makeText(owner.context, owner.context.getString(R.string.make_success_prompt), Toast.LENGTH_SHORT).show();
				Intent intentFinish = new Intent("www.shop.example1");
				owner.context.sendBroadcast(intentFinish);
				// Only the order-cancel URL opens the tab on "state_new", and any other URL passes
				// an empty state_type; both paths cast the owner's context to Activity, so it must
				// be one.
				if("https://www.shop.example/mobile/index.php?act=member_order&op=order_cancel".equals(url)){
					Intent intent = new Intent(owner.context, OrderListTabActivity.class);// 跳Tab订单
					intent.putExtra("state_type", "state_new");
					((Activity)owner.context).finish();
					owner.context.startActivity(intent);
					}
				else{
					Intent intent = new Intent(owner.context, OrderListTabActivity.class);
					intent.putExtra("state_type", "");
					((Activity)owner.context).finish();
					owner.context.startActivity(intent);
				}
				
				
			}
			// This runs even after the "1" case, and because "1" is not a JSON object the
			// constructor throws and the exception is only printed.
			try
			{
				JSONObject jsonObject = new JSONObject(json);
				String error = jsonObject.getString("error");
				if(error != null)
				{
					Toast.makeText(owner.context, error, Toast.LENGTH_SHORT).show();
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			Toast.makeText(owner.context, owner.context.getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
		}
	}
}
