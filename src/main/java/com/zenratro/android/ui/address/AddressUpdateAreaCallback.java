/*
 * Fills the spinner a loadAreas request was made for with the returned area_list and, on the edit
 * screen, preselects the stored city and area the first time each list arrives. It shares areaInfo
 * and the prefill flags with AddressUpdateActivity and AreaSelectListener. The city step runs once
 * after the province step, and the area step runs only after a city matched.
 */
package com.zenratro.android.ui.address;

import android.widget.Spinner;
import android.widget.Toast;

import com.zenratro.android.adapter.CityAdapter;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.CityList;
import com.zenratro.android.model.ResponseData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class AddressUpdateAreaCallback implements DataLoadListener {
	final AddressUpdateActivity activity;
	private final Spinner spinner;

	AddressUpdateAreaCallback(AddressUpdateActivity activity, Spinner spinner) {
		this.activity = activity;
		this.spinner = spinner;
	}

	@Override
	public void dataLoaded(ResponseData response) {
		// Non-200 responses show a toast and leave the spinner unchanged.
		if (response.getCode() == 200) {
			String json = response.getJson();

			try {
				JSONObject jsonObj = new JSONObject(json);
				String areaList = jsonObj.getString("area_list");

				ArrayList<CityList> cities = new ArrayList<CityList>();
				// An empty JSON array skips parsing and keeps an empty list, so the spinner is
				// cleared.
				if (!areaList.equals("[]")) {
					cities = CityList.newInstanceList(areaList);
				}
				// A new adapter replaces the old list, so the spinner shows only the latest level.
				CityAdapter cityAdapter = new CityAdapter(activity);
				cityAdapter.setCityList(cities);
				spinner.setAdapter(cityAdapter);
				cityAdapter.notifyDataSetChanged();
				
				// 如果是城市，检查是否匹配
				if(activity.citySpinner == spinner){
					if(activity.citySelectedOnce && !activity.cityAreaLoaded){
						activity.cityAreaLoaded = true;
						
						// 寻找匹配的已设值
					    activity.cityMatched = false;
					    int i = 0;
					    for(CityList item : cities){
					    	if(activity.areaInfo.startsWith(item.getArea_name())){
					    		activity.cityMatched = true;
					    		activity.areaInfo = activity.areaInfo.substring(item.getArea_name().length(), activity.areaInfo.length());
					    		break;
					    	}
					    	i++;
					    }
					    // i reaches the list size only when nothing matched; with 3 cities and no
					    // match, i is 3 and cityIndex becomes 0.
					    activity.cityIndex = i < cities.size() ? i : 0; // 没有匹配的城市时选第一项
					    
					    // 重新设置
					    activity.citySpinner.setSelection(activity.cityIndex);
					}
				}
				
				// 如果是地区，检查是否匹配
				if(activity.areaSpinner == spinner){
					if(activity.citySelectedOnce && activity.cityAreaLoaded && activity.cityMatched && !activity.areaAreaLoaded){
						activity.areaAreaLoaded = true;
						
						// 寻找匹配的已设值
					    int i = 0;
					    for(CityList item : cities){
					    	if(activity.areaInfo.startsWith(item.getArea_name())){
					    		activity.areaInfo = activity.areaInfo.substring(item.getArea_name().length(), activity.areaInfo.length());
					    		break;
					    	}
					    	i++;
					    }
					    activity.areaIndex = i < cities.size() ? i : 0; // 没有匹配的地区时选第一项
					    
					    // 重新设置
					    activity.areaSpinner.setSelection(activity.areaIndex);
					}
				}
				
			} catch (JSONException e) {
				// JSON errors are only printed, and the spinner keeps its previous adapter.
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

}
