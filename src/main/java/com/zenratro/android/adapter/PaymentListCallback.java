/*
 * Turns the server's payment list into grid cells for the adapter's payment dialog. The
 * payment_list field is a JSON array of method codes, and each code becomes a map with itemImage
 * and itemText that a SimpleAdapter binds into item_menu cells. Any error field in the same
 * response is shown as a toast. A non-200 code shows a generic load-failure toast instead.
 */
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
        PaymentListCallback(VirtualOrderAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        public void dataLoaded(ResponseData data) {
            if(data.getCode() == 200) {
                String json = data.getJson();
                try {
                    // getString throws JSONException when payment_list is absent, which skips the
                    // grid update; the error check below still runs.
                    String paymentListJson = (new JSONObject(json)).getString("payment_list");
                    JSONArray paymentArray = new JSONArray(paymentListJson);
                    int count = 0;
                    // A successfully constructed array is never null here, so count is just its
                    // length, and an empty array gives an empty grid.
                    if(paymentArray != null) {
                        count = paymentArray.length();
                    }
                    ArrayList items = new ArrayList();
                    for(int i = 0; i < count; i++) {
                        String paymentCode = paymentArray.getString(i);
                        HashMap item = new HashMap();
                        // For example, the array ["alipay"] yields one map holding
                        // zhifubao_appicon and the text_zhifubao string, which is the icon id
                        // PaymentItemClickListener later matches.
                        if(paymentCode.equals("wxpay")){
                           item.put("itemImage", Integer.valueOf(R.drawable.sns_weixin_icon));
                           item.put("itemText", adapter.context.getString(R.string.text_weixin));
                        }else if(paymentCode.equals("alipay")){
                            item.put("itemImage", Integer.valueOf(R.drawable.zhifubao_appicon));
                            item.put("itemText", adapter.context.getString(R.string.text_zhifubao));
                        }
                        // Codes other than wxpay and alipay still add an empty map, so they too
                        // take a cell in the grid.
                        items.add(item);
                    }

                    SimpleAdapter simpleAdapter = new SimpleAdapter(adapter.context, items, R.layout.item_menu, new String[]{
                        "itemImage", "itemText"
                    }, new int[] {
                        R.id.item_image, R.id.item_text
                    });
                    // Setting a new adapter replaces whatever list an earlier load showed in the
                    // shared grid.
                    adapter.gridView.setAdapter(simpleAdapter);
                } catch(JSONException e) {
                    e.printStackTrace();
                }
                try {
                	// A second parse is used so the error text is shown even when payment_list was
                	// missing. getString throws when there is no error field, so the toast appears
                	// only when the field exists; that exception is only printed.
                	String error = (new JSONObject(json)).getString("error");
                	if(error!=null){
                		Toast.makeText(adapter.context, error, Toast.LENGTH_SHORT).show();
                	}
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }else{
            	 Toast.makeText(adapter.context, adapter.context.getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
            }
        }

        private final VirtualOrderAdapter adapter;
    }
