package com.zenratro.android.adapter;

import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    class PaymentListCallback implements DataLoadListener {
        PaymentListCallback(VirtualOrderAdapter virtualorderadapter) {
            super();
            adapter = virtualorderadapter;
        }

        public void dataLoaded(ResponseData responsedata) {
            if(responsedata.getCode() == 200) {
                String json = responsedata.getJson();
                try {
                    String paymentListJson = (new JSONObject(json)).getString("payment_list");
                    JSONArray jsonarray = new JSONArray(paymentListJson);
                    int count = 0;
                    if(jsonarray != null) {
                        count = jsonarray.length();
                    }
                    ArrayList arraylist = new ArrayList();
                    for(int i = 0; i < count; i++) {
                        String paymentCode = jsonarray.getString(i);
                        HashMap item = new HashMap();
                        if(paymentCode.equals("wxpay")){
                           item.put("itemImage", Integer.valueOf(R.drawable.sns_weixin_icon));
                           item.put("itemText", adapter.context.getString(R.string.text_weixin));
                        }else if(paymentCode.equals("alipay")){
                            item.put("itemImage", Integer.valueOf(R.drawable.zhifubao_appicon));
                            item.put("itemText", adapter.context.getString(R.string.text_zhifubao));
                        }
                        arraylist.add(item);
                    }

                    SimpleAdapter simpleadapter = new SimpleAdapter(adapter.context, arraylist, R.layout.item_menu, new String[]{
                        "itemImage", "itemText"
                    }, new int[] {
                        R.id.item_image, R.id.item_text
                    });
                    adapter.gridView.setAdapter(simpleadapter);
                } catch(JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
                try {
                	String error = (new JSONObject(json)).getString("error");
                	if(error!=null){
                		Toast.makeText(adapter.context, error, 0).show();
                	}
                } catch(JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
            }else{
            	 Toast.makeText(adapter.context, adapter.context.getString(R.string.datas_loading_fail_prompt), 0).show();
            }
        }

        private final VirtualOrderAdapter adapter;
    }
