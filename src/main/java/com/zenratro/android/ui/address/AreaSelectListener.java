/*
 * Records the chosen area for submit and, on its first call, starts the edit screen's prefill by
 * matching the province list against areaInfo.
 */
package com.zenratro.android.ui.address;

import android.widget.AdapterView;

import com.zenratro.android.adapter.CityAdapter;
import com.zenratro.android.model.CityList;

class AreaSelectListener implements AdapterView.OnItemSelectedListener {
	final AddressUpdateActivity activity;
	
	AreaSelectListener(AddressUpdateActivity activity){
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView<?> parent,
			android.view.View view, int position, long id) {
		CityList city = (CityList)activity.areaSpinner.getItemAtPosition(position);
		// areaId is what submit posts as area_id.
		activity.areaId = city.getArea_id();
		activity.selectedNames[2] = city.getArea_name();
		
		if (!activity.provinceSelected) {
			activity.provinceSelected = true;
		}
		// Runs once: the matching province name is cut from areaInfo and selected, which reloads
		// cities so AddressUpdateAreaCallback can continue with the city step.
		if(!activity.citySelectedOnce){
			activity.citySelectedOnce = true;
			
			// 寻找匹配的已设值
		    int i = 0;
		    for(CityList item : ((CityAdapter)activity.provinceSpinner.getAdapter()).getCityList()){
		    	if(activity.areaInfo.startsWith(item.getArea_name())){
		    		activity.areaInfo = activity.areaInfo.substring(item.getArea_name().length(), activity.areaInfo.length());
		    		break;
		    	}
		    	i++;
		    }
		    activity.provinceIndex = i;
		    
		    // 重新设置
		    activity.provinceSpinner.setSelection(activity.provinceIndex);
			return;
		}
		
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
