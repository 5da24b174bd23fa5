/*
 * Handles the server reply to an invoice delete. An HTTP 200 with body "1" shows a success toast
 * and sends a broadcast so that invoice lists can refresh. The body is then parsed as a JSON
 * object and any "error" text is toasted. Any other status shows a load-failure toast.
 */
package com.zenratro.android.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除发票回调类
 */
class InvoiceDeleteCallback implements DataLoadListener {

	/**
	 * 外部类对象
	 */
	final InvoiceAdapter adapter;
	
	/**
	 * 构造函数
	 * 
	 * @param adapter
	 */
	InvoiceDeleteCallback(InvoiceAdapter adapter) {

		this.adapter = adapter;
	}
	
	/**
	 * 加载数据回调函数
	 * 
	 * @param data
	 */
	@Override
	public void dataLoaded(ResponseData data) {
		
		if (data.getCode() == 200) {
		      String json = data.getJson();
		      // Only the exact body "1" counts as success; the broadcast uses a fixed action
		      // string that receivers must register for.
		      if(json.equals("1")){
		    	  Toast.makeText(adapter.activity, adapter.activity.getString(R.string.make_success_prompt),
							Toast.LENGTH_SHORT).show();
		    	  
		    	  //发广播，发票有更新信息
					Intent updateIntent = new Intent(
							"www.shop.example4");

					adapter.activity.sendBroadcast(updateIntent);
		      }
			// Parsing runs after the success check as well; a body that is not a JSON object, "1"
			// included, ends in the catch and is only printed.
			try {
				
				//结合返回json字符串，返回json对象
				JSONObject jsonObj = new JSONObject(json);
				
				//解析该节点
				String msg = jsonObj.getString("error");
				
				if (msg != null) {
					Toast.makeText(adapter.activity, msg, Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else {
			// The failure prompt covers every status except 200, including server errors.
			Toast.makeText(adapter.activity, adapter.activity.getString(R.string.datas_loading_fail_prompt),
					Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
