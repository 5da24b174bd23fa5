/*
 * Lets the user pick a province, city and district on three linked wheels and broadcasts the
 * chosen address. onCreate starts a CityDataLoadTask of type 1, and loadingProvinceData,
 * loadingCityData and loadingAreaData each POST the login key and a parent area_id to the same
 * area-list endpoint to fill one wheel. Turning a wheel goes through onChanged to updateCities or
 * updateAreas, which record the current selection, reset the lower wheels to a single "无" entry
 * and start a task for the next level. showChoose reads the recorded names and IDs, so those must
 * be set before it runs.
 */
package com.zenratro.android.ui.mystore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.CityList;
import com.zenratro.android.ui.wheel.adapter.CityWheelAdapter;
import com.zenratro.android.ui.wheel.widget.OnWheelChangedListener;
import com.zenratro.android.ui.wheel.widget.WheelView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectCityPopupWindow extends Activity implements OnWheelChangedListener{
	
	private WheelView mProvince;
	private WheelView mCity;
	private WheelView mArea;
	/**
	 * Backing lists for the three wheels, indexed by wheel position; an entry with ID "-1" and
	 * name "无" is shown whenever a level has no data.
	 */
	private ArrayList<CityList> mProvinceDatas;
	private ArrayList<CityList> mCitisDatasList;
	private ArrayList<CityList> mAreaDatasList;
    /**
     * Selection recorded by updateCities, updateAreas, loadingAreaData and onChanged, and read by
     * showChoose.
     */
    private String mCurrentProviceID;
    private String mCurrentProviceName;
    private String mCurrentCityID;
    private String mCurrentCityName;
    private String mCurrentAreaID;
    private String mCurrentAreaName;
    private MyApp myApp;
    
    
    /**
     * Fills the province wheel from a fresh list, then calls updateCities so the city wheel
     * follows the first province. A code other than 200 shows a toast and leaves only the "无"
     * entry; IO errors or an unparsable reply are only printed and the wheel is left as it was.
     */
    public void loadingProvinceData(String areaId) {
    	mProvinceDatas = new ArrayList<CityList>();
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("area_id", areaId);
		try {
			String json = HttpFetcher.post("https://www.mall.example/mobile/index.php?act=member_address&op=area_list", params);
    		JSONObject obj = new JSONObject(json);
			int code = obj.getInt("code");
			String datas = obj.getString("datas");
			if (code == 200) {
				try {
					JSONObject jsobj = new JSONObject(datas);
					String area_list = jsobj.getString("area_list");
					// An empty array arrives as the literal text "[]", checked before parsing; in
					// that case the wheel shows only the "无" entry.
					if(!area_list.equals("[]")){
						ArrayList<CityList> cityListInfo = CityList.newInstanceList(area_list);
						mProvinceDatas.addAll(cityListInfo);
						if (mProvinceDatas == null || mProvinceDatas.size() == 0) {
							mProvinceDatas.add(new CityList("-1", "无"));
				    		mProvince.setViewAdapter(new CityWheelAdapter(this, mProvinceDatas));
						} else {
							mProvince.setViewAdapter(new CityWheelAdapter(this, mProvinceDatas));
						}
					}else{
						mProvinceDatas.add(new CityList("-1", "无"));
						mProvince.setViewAdapter(new CityWheelAdapter(this, mProvinceDatas));
					}
			    	updateCities();
				} catch (JSONException e1) {
					e1.printStackTrace();
					mProvinceDatas.add(new CityList("-1", "无"));
					mProvince.setViewAdapter(new CityWheelAdapter(this, mProvinceDatas));
			    	updateCities();
				}
				// datas is parsed again for an "error" field; getString throws when the key is
				// missing, so the toast and the "无" entry only follow when the server includes
				// one.
				try {
					JSONObject jsobj = new JSONObject(datas);
					String error = jsobj.getString("error");
					if (error != null) {
						Toast.makeText(SelectCityPopupWindow.this, error, Toast.LENGTH_SHORT).show();
						mProvinceDatas.add(new CityList("-1", "无"));
						mProvince.setViewAdapter(new CityWheelAdapter(this, mProvinceDatas));
				    	updateCities();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else {
				Toast.makeText(SelectCityPopupWindow.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				mProvinceDatas.add(new CityList("-1", "无"));
				mProvince.setViewAdapter(new CityWheelAdapter(this, mProvinceDatas));
		    	updateCities();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    }
    
    /**
     * Same request for the children of areaId; fills the city wheel, selects its first entry and
     * calls updateAreas so the recorded city and the district wheel follow. A JSON failure here
     * prints the trace and adds no "无" entry.
     */
    public void loadingCityData(String areaId) {
    	mCitisDatasList = new ArrayList<CityList>();
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("area_id", areaId);
		try {
			String json = HttpFetcher.post("https://www.mall.example/mobile/index.php?act=member_address&op=area_list", params);
    		JSONObject obj = new JSONObject(json);
			int code = obj.getInt("code");
			String datas = obj.getString("datas");
			if (code == 200) {
				try {
					JSONObject jsobj = new JSONObject(datas);
					String area_list = jsobj.getString("area_list");
					if(!area_list.equals("[]")){
						ArrayList<CityList> cityListInfo = CityList.newInstanceList(area_list);
						mCitisDatasList.addAll(cityListInfo);
						if (mCitisDatasList == null || mCitisDatasList.size() == 0) {
							mCitisDatasList.add(new CityList("-1", "无"));
				    		mCity.setViewAdapter(new CityWheelAdapter(this, mCitisDatasList));
						} else {
							mCity.setViewAdapter(new CityWheelAdapter(this, mCitisDatasList));
			    	        mCity.setCurrentItem(0);
						}
					}else{
						mCitisDatasList.add(new CityList("-1", "无"));
						mCity.setViewAdapter(new CityWheelAdapter(this, mCitisDatasList));
					}
			    	updateAreas();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					JSONObject jsobj = new JSONObject(datas);
					String error = jsobj.getString("error");
					if (error != null) {
						Toast.makeText(SelectCityPopupWindow.this, error, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else {
				Toast.makeText(SelectCityPopupWindow.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    }
    
    /**
     * Fills the district wheel and records its first entry as the current district, so showChoose
     * has a value even if the wheel is never turned; for "[]" that is the "无" entry with ID "-1".
     */
    public void loadingAreaData(String areaId) {
    	mAreaDatasList = new ArrayList<CityList>();
    	HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", myApp.getLoginKey());
		params.put("area_id", areaId);
		try {
			String json = HttpFetcher.post("https://www.mall.example/mobile/index.php?act=member_address&op=area_list", params);
    		JSONObject obj = new JSONObject(json);
			int code = obj.getInt("code");
			String datas = obj.getString("datas");
			if (code == 200) {
				try {
					JSONObject jsobj = new JSONObject(datas);
					String area_list = jsobj.getString("area_list");
					if(!area_list.equals("[]")){
						ArrayList<CityList> cityListInfo = CityList.newInstanceList(area_list);
						mAreaDatasList.addAll(cityListInfo);
						if (mAreaDatasList == null || mAreaDatasList.size() == 0) {
							mAreaDatasList.add(new CityList("-1", "无"));
				    		mArea.setViewAdapter(new CityWheelAdapter(this, mAreaDatasList));
						} else {
							mArea.setViewAdapter(new CityWheelAdapter(this, mAreaDatasList));
							mArea.setCurrentItem(0);
						}
					}else{
						mAreaDatasList.add(new CityList("-1", "无"));
						mArea.setViewAdapter(new CityWheelAdapter(this, mAreaDatasList));
					}
					mCurrentAreaName = mAreaDatasList.get(0).getArea_name();
					mCurrentAreaID = mAreaDatasList.get(0).getArea_id();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					JSONObject jsobj = new JSONObject(datas);
					String error = jsobj.getString("error");
					if (error != null) {
						Toast.makeText(SelectCityPopupWindow.this, error, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else {
				Toast.makeText(SelectCityPopupWindow.this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    }
    
    /**
     * Records the selected province and starts the type-2 task with its ID, then immediately
     * resets the city wheel to "无" and cascades through updateAreas, so stale cities never stay
     * visible while the new list loads.
     */
    private void updateCities() {
    	int pCurrent = mProvince.getCurrentItem();

    	mCitisDatasList.clear();
    	if (mProvinceDatas != null && mProvinceDatas.size() != 0) {
    		mCurrentProviceName = mProvinceDatas.get(pCurrent).getArea_name();
    		mCurrentProviceID = mProvinceDatas.get(pCurrent).getArea_id();
    		new CityDataLoadTask(this, 2, mProvinceDatas.get(pCurrent).getArea_id()).execute();
    	}
    	mCitisDatasList.add(new CityList("-1", "无"));
    	mCity.setViewAdapter(new CityWheelAdapter(this, mCitisDatasList));
        mCity.setCurrentItem(0);
        updateAreas();
    }
	
	/**
	 * Right after updateCities the city wheel holds only the "无" entry, so this records "-1" as
	 * the city ID and starts the type-3 task with it; once loadingCityData has the real list it
	 * calls this again for the first real city.
	 */
	private void updateAreas() {
        int pCurrent = mCity.getCurrentItem();
		mAreaDatasList.clear();
		if (mCitisDatasList != null && mCitisDatasList.size() != 0) {
			CityList city = mCitisDatasList.get(pCurrent);
			mCurrentCityName = city.getArea_name();
			mCurrentCityID = city.getArea_id();
			new CityDataLoadTask(this, 3, city.getArea_id()).execute();
		}
		mAreaDatasList.add(new CityList("-1", "无"));
    	mArea.setViewAdapter(new CityWheelAdapter(this, mAreaDatasList));
		mArea.setCurrentItem(0);
		// Records the "无" entry as the district until loadingAreaData or the area wheel's
		// onChanged overwrites it.
		mCurrentAreaName = mAreaDatasList.get(0).getArea_name();
		mCurrentAreaID = mAreaDatasList.get(0).getArea_id();
	}

	@Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Changes cascade downwards only: a province change resets cities and districts, a city
		// change resets districts, and a district change just records the entry at newValue.
		if (wheel == mProvince) {
			updateCities();
		} else if (wheel == mCity) {
			updateAreas();
		} else if (wheel == mArea) {
			mCurrentAreaName = mAreaDatasList.get(newValue).getArea_name();
			mCurrentAreaID = mAreaDatasList.get(newValue).getArea_id();
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_popup_dialog);
        // penaltyLog means disk, network and leaked-object violations are only written to the log;
        // the activity keeps running.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
        .detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
           .penaltyLog().build();
        StrictMode.setVmPolicy(vmpolicy);
    	this.myApp = (MyApp) getApplication();
		mProvince = (WheelView) findViewById(R.id.id_province);
		mCity = (WheelView) findViewById(R.id.id_city);
		mArea = (WheelView) findViewById(R.id.id_area);
		// Both lists must exist before any task or listener reaches updateCities or updateAreas,
		// since those call clear() on them.
		mAreaDatasList = new ArrayList<CityList>();
		mCitisDatasList = new ArrayList<CityList>();
		mProvince.addChangingListener(this);
		mCity.addChangingListener(this);
		mArea.addChangingListener(this);
		// Loads the first wheel, using "0" as the parent ID.
		new CityDataLoadTask(this, 1, "0").execute();
		mProvince.setVisibleItems(5);
		mCity.setVisibleItems(5);
		mArea.setVisibleItems(5);
		
	}
	
	/**
	 * Touches that no child view consumes reach the activity, so tapping outside the wheels closes
	 * the popup without a broadcast.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}		
	
	/**
	 * Joins the three names with the HTML entity "&nbsp;", e.g. A, B, C gives "A&nbsp;B&nbsp;C",
	 * and sends only the city and district IDs with it; the province ID is not included.
	 */
	public void showChoose(View v){
		Intent intent = new Intent("www.zenratro.com2");
		String str = mCurrentProviceName + "&nbsp;" + mCurrentCityName + "&nbsp;" + mCurrentAreaName;
		intent.putExtra("addressINFO", str);
		intent.putExtra("city_id", mCurrentCityID);
		intent.putExtra("area_id", mCurrentAreaID);
		sendBroadcast(intent);
		finish();
	}
}
