/*
 * Shows the outcome of a data load through the VirtualOrderAdapter's context. A non-200 code shows
 * the loading-failure prompt; with 200, a body of exactly "1" shows the success prompt and sends a
 * broadcast with a fixed action, and the body is then parsed for an "error" text to show.
 */
package com.zenratro.android.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeResultHandler implements DataLoadListener {
	final VirtualOrderAdapter adapter;
	ExchangeResultHandler(VirtualOrderAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void dataLoaded(ResponseData data) {
		if(data.getCode() == 200){
			String result = data.getJson();
			//正常返回
			if(result.equals("1")){
				Toast.makeText(adapter.context, adapter.context.getString(R.string.make_success_prompt), Toast.LENGTH_SHORT).show();
				//发送广播
				Intent intent = new Intent("www.zenratro.com1");
				adapter.context.sendBroadcast(intent);
			}
			//异常返回
			try {
		//			{"error":"参数错误"}
				JSONObject obj = new JSONObject(result);
				// A body of "1", or JSON without an "error" key, throws here and the catch only
				// prints the trace, so no second toast appears.
				String desc=obj.getString("error");
				if(desc!=null){
				Toast.makeText(adapter.context, desc, Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}else{
			Toast.makeText(adapter.context, adapter.context.getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
		}
	}
}
