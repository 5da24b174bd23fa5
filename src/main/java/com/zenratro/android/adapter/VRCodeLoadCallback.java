/*
 * Fills a row's code layout with one TextView per entry in the server's code_list. Each TextView
 * shows a formatted date and a code beside a completion icon. VRCodeLlist.newInstanceList parses
 * the list. An error field in the response is shown as a toast, and a non-200 code shows a generic
 * load-failure toast.
 */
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
        VRCodeLoadCallback(VirtualOrderAdapter adapter, LinearLayout linearLayout) {
            super();
            this.adapter = adapter;
            this.linearLayout = linearLayout;
        }

        public void dataLoaded(ResponseData data) {
            // The layout is cleared first, so each repeated load after a redraw of an expanded row
            // replaces the codes instead of adding duplicates. A failed load leaves the layout
            // empty.
            linearLayout.removeAllViews();
            if(data.getCode() == 200) {
                String json = data.getJson();
                try {
                    String codeListJson = (new JSONObject(json)).getString("code_list");
                    ArrayList<VRCodeLlist> list = VRCodeLlist.newInstanceList(codeListJson);
                    
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
                    Date date = new Date(System.currentTimeMillis());
                   
                    for(int i = 0; i < list.size(); i++) {
                       
                    	TextView textView = new TextView(adapter.context); 
                    	textView.setTextSize(15.0F);
                        // setCompoundDrawables draws a drawable only within its bounds, which is
                        // why the bounds are set to its minimum size first.
                        Drawable drawable = adapter.context.getResources().getDrawable(R.drawable.icon_complete2);
                    	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    	textView.setCompoundDrawables(drawable, null, null, null);
                    	textView.setCompoundDrawablePadding(5);
                    	// 有效期为秒级时间戳
                    	String indate = dateFormat.format(Long.parseLong(list.get(i).getVr_indate())*1000L);
                    	// The date pattern ends in a space, and Html.fromHtml turns each &nbsp;
                    	// into a non-breaking space, so three spaces separate the date from the
                    	// code.
                    	textView.setText(Html.fromHtml(new StringBuilder(indate).append("&nbsp;&nbsp;").append(list.get(i).getVr_code()).toString()));
                    	textView.setTextColor(ColorStateList.valueOf(adapter.context.getResources().getColor(R.color.text_font_color)));
                    	linearLayout.addView(textView);
                    }

                } catch(JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // A second parse is used so an error text is toasted even when code_list was
                    // missing. Without an error field, getString throws and only a stack trace is
                    // printed.
                    String error = (new JSONObject(json)).getString("error");
                    if(error != null) {
                        Toast.makeText(adapter.context, error, Toast.LENGTH_SHORT).show();
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            } else{
                Toast.makeText(adapter.context, adapter.context.getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT).show();
            }
        }

        private final VirtualOrderAdapter adapter;
		private final LinearLayout linearLayout;
    }
