package com.zenratro.android.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.model.VRCodeLlist;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

    class VRCodeLoadCallback implements DataLoadListener {
        VRCodeLoadCallback(VirtualOrderAdapter virtualorderadapter, LinearLayout linearlayout) {
            super();
            adapter = virtualorderadapter;
            linearLayout = linearlayout;
        }

        public void dataLoaded(ResponseData responsedata) {
            linearLayout.removeAllViews();
            if(responsedata.getCode() == 200) {
                String json = responsedata.getJson();
                try {
                    String codeListJson = (new JSONObject(json)).getString("code_list");
                    ArrayList<VRCodeLlist> list = VRCodeLlist.newInstanceList(codeListJson);
                    
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd ");
                    Date date = new Date(System.currentTimeMillis());
                   
                    for(int i = 0; i < list.size(); i++) {
                       
                    	TextView textview = new TextView(adapter.context); 
                    	textview.setTextSize(15.0F);
                        Drawable drawable = adapter.context.getResources().getDrawable(R.drawable.icon_complete2);
                    	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    	textview.setCompoundDrawables(drawable, null, null, null);
                    	textview.setCompoundDrawablePadding(5);
                    	// 有效期为秒级时间戳
                    	String indate = simpledateformat.format(Long.parseLong(list.get(i).getVr_indate())*1000L);
                    	textview.setText(Html.fromHtml(new StringBuilder(indate).append("&nbsp;&nbsp;").append(list.get(i).getVr_code()).toString()));
                    	textview.setTextColor(ColorStateList.valueOf(adapter.context.getResources().getColor(R.color.text_font_color)));
                    	linearLayout.addView(textview);
                    }

                } catch(JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
                try {
                    String error = (new JSONObject(json)).getString("error");
                    if(error != null) {
                        Toast.makeText(adapter.context, error, 0).show();
                    }
                } catch(JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
            } else{
                Toast.makeText(adapter.context, adapter.context.getString(R.string.datas_loading_fail_prompt), 0).show();
            }
        }

        private final VirtualOrderAdapter adapter;
		private final LinearLayout linearLayout;
    }
