/*
 * On a city choice in the new-address screen, loads that city's areas into areaSpinner and records
 * its id and name; cityId becomes the city_id that submit posts.
 */
package com.zenratro.android.ui.address;

import android.widget.AdapterView;

import com.zenratro.android.model.CityList;

class NewCitySelectListener implements AdapterView.OnItemSelectedListener {
	final NewAddressActivity activity;
	
	NewCitySelectListener(NewAddressActivity activity){
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView<?> parent, 
			android.view.View view, int position, long id) {
		CityList city = (CityList)activity.citySpinner.getItemAtPosition(position);
		activity.loadAreas(activity.areaSpinner, city.getArea_id());
		activity.cityId = city.getArea_id();
		activity.selectedNames[1] = city.getArea_name();
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
