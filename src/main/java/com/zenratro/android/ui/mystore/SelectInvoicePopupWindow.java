/*
 * Lets the user pick an invoice title type and an invoice content item on two wheels, reusing
 * CityList objects as ID/name pairs, then saves the choice. The first wheel (mProvince) holds
 * fixed "person"/"company" entries and the second (mCity) holds content strings from the server.
 * onCreate starts an InvoiceDataLoadTask of type 1, and changing the first wheel runs
 * updateCities, which toggles the title text field and starts a type-2 task. The submit button
 * reads both wheels and posts them through loadingSaveInvoiceData, which broadcasts and closes on
 * a 200 reply.
 */
package com.zenratro.android.ui.mystore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.CityList;
import com.zenratro.android.model.ResponseData;
import com.zenratro.android.ui.wheel.adapter.CityWheelAdapter;
import com.zenratro.android.ui.wheel.widget.OnWheelChangedListener;
import com.zenratro.android.ui.wheel.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectInvoicePopupWindow extends Activity implements OnWheelChangedListener{
	
	WheelView mProvince;
	WheelView mCity;
	ArrayList<CityList> mProvinceDatas;
	ArrayList<CityList> mCitisDatasList;
    private String mCurrentProviceID;
    private String mCurrentProviceName;
    private String mCurrentCityID;
    private String mCurrentCityName;
    private String mCurrentAreaID;
    private String mCurrentAreaName;
    EditText editviewName;
    private Button buttonSubmit;
    private MyApp myApp;
    
    
    /**
     * Builds the two title options locally, with the value sent to the server as ID and the
     * display text as name, then calls updateCities so the content wheel and name field match the
     * first option.
     */
    public void loadingInvoiceTitleData() {
    	mProvinceDatas = new ArrayList<CityList>();
    	mProvinceDatas.add(new CityList("person", "个人"));
    	mProvinceDatas.add(new CityList("company", "单位"));
		if (mProvinceDatas == null || mProvinceDatas.size() == 0) {
			mProvinceDatas.add(new CityList("-1", "无"));
    		mProvince.setViewAdapter(new CityWheelAdapter(this, mProvinceDatas));
		} else {
			mProvince.setViewAdapter(new CityWheelAdapter(this, mProvinceDatas));
		}
    	updateCities();
    }
    
    /**
     * HttpHelper.post hands the reply to dataLoaded. Only a 200 code rebuilds the content wheel;
     * any other code shows a toast and the previous entries stay.
     */
    public void loadingInvoiceContextData() {
    	mCitisDatasList = new ArrayList<CityList>(mCitisDatasList); // 回复到达前保留滚轮正显示的内容
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		HttpHelper.post("https://www.mall.example/mobile/index.php?act=member_invoice&op=invoice_content_list", params, new DataLoadListener() {
			
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String dataStr = data.getJson();
					try {
						JSONObject jsobj = new JSONObject(dataStr);
						String invoice_content_list = jsobj.getString("invoice_content_list");
						mCitisDatasList.clear();
						JSONArray array= null;
						int length = 0;
						// 将字符串放到JSON数组中
						array = new JSONArray(invoice_content_list);
						/** 通过循环遍历，以此取出JSON数组当中的内容 **/
						length = array == null ? 0 : array.length();
						ArrayList<CityList> contentList = new ArrayList<CityList>();
						for(int i=0;i<length;i++){
							// Content items are plain strings, so each gets ID "-1" with the
							// string as its name; the submit handler sends only the name.
							contentList.add(new CityList("-1", array.get(i).toString()));
						}
						mCitisDatasList.addAll(contentList);
						if (mCitisDatasList == null || mCitisDatasList.size() == 0) {
							mCitisDatasList.add(new CityList("-1", "无"));
				    		mCity.setViewAdapter(new CityWheelAdapter(SelectInvoicePopupWindow.this, mCitisDatasList));
						} else {
							mCity.setViewAdapter(new CityWheelAdapter(SelectInvoicePopupWindow.this, mCitisDatasList));
			    	        mCity.setCurrentItem(0);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else {
					Toast.makeText(SelectInvoicePopupWindow.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
    }
    
    /**
     * inv_title is added only for "company", so text typed for a personal invoice is never sent. A
     * 200 reply always broadcasts and closes the popup; when an "error" field is present its
     * message is also toasted, and when it is missing getString throws and only the stack trace is
     * printed.
     */
    public void loadingSaveInvoiceData(String inv_title_select, String inv_title, String inv_content) {
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("inv_title_select", inv_title_select);
		if (inv_title_select.equals("company")) {
			params.put("inv_title", inv_title);
		} 
		params.put("inv_content", inv_content);
		HttpHelper.post("https://www.mall.example/mobile/index.php?act=member_invoice&op=invoice_add", params, new DataLoadListener() {
			
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					String dataStr = data.getJson();
					try {
						JSONObject jsobj = new JSONObject(dataStr);
						String error = jsobj.getString("error");
						if (error != null) {
							finish();
							Toast.makeText(SelectInvoicePopupWindow.this, error, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					Intent intent = new Intent("www.zenratro.com2");
					sendBroadcast(intent);
					finish();
				} else {
					Toast.makeText(SelectInvoicePopupWindow.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
    }
    
    /**
     * Shows the name field only when the selected title's name is "单位", starts a type-2 task with
     * an empty ID, and shows a single "无" entry with ID "-1" until content arrives.
     */
    private void updateCities() {
    	int pCurrent = mProvince.getCurrentItem();

    	mCitisDatasList.clear();
    	if (mProvinceDatas != null && mProvinceDatas.size() != 0) {
    		if (mProvinceDatas.get(pCurrent).getArea_name().equals("单位")) {
    			editviewName.setVisibility(View.VISIBLE);
    		} else {
    			editviewName.setVisibility(View.GONE);
    		}
    		new InvoiceDataLoadTask(this, 2, "").execute();
    	}
    	mCitisDatasList.add(new CityList("-1", "无"));
    	mCity.setViewAdapter(new CityWheelAdapter(this, mCitisDatasList));
        mCity.setCurrentItem(0);
    }

	@Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only the title wheel triggers a reload; turning the content wheel changes nothing until
		// submit.
		if (wheel == mProvince) {
			updateCities();
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_popup_dialog);
    	this.myApp = (MyApp) getApplication();
		mProvince = (WheelView) findViewById(R.id.id_province);
		mCity = (WheelView) findViewById(R.id.id_city);
		editviewName = (EditText) findViewById(R.id.editviewname);
		buttonSubmit = (Button) findViewById(R.id.buttonSubmit);
		// Must exist before the task or listener reach updateCities or loadingInvoiceContextData,
		// which clear and copy it.
		mCitisDatasList = new ArrayList<CityList>();
		mProvince.addChangingListener(this);
		mCity.addChangingListener(this);
		new InvoiceDataLoadTask(this, 1, "0").execute();
		mProvince.setVisibleItems(5);
		mCity.setVisibleItems(5);
		buttonSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both lists are indexed by wheel position, so the lists must match what the
				// wheels show; the content sent is "无" if the server list has not loaded yet.
				String inv_title_select = mProvinceDatas.get(mProvince.getCurrentItem()).getArea_id();
				String inv_title = editviewName.getText().toString();
				String inv_content = mCitisDatasList.get(mCity.getCurrentItem()).getArea_name();
				loadingSaveInvoiceData(inv_title_select, inv_title, inv_content);
			}
		});
	}
	
	/**
	 * Any touch that no child view consumes closes the popup without saving.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}		
}
