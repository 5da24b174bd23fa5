/*
 * On a province choice in the edit screen, loads its cities into citySpinner and records the name.
 * When AreaSelectListener preselects the stored province, this listener reloads cities for the
 * city prefill.
 */
package com.zenratro.android.ui.address;

import android.widget.AdapterView;

import com.zenratro.android.model.CityList;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	final AddressUpdateActivity activity;
	
	ProvinceSelectListener(AddressUpdateActivity activity){
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView<?> parent, 
			android.view.View view, int position, long id) {
		CityList city = (CityList)activity.provinceSpinner.getItemAtPosition(position);
		activity.loadAreas(activity.citySpinner, city.getArea_id());
		activity.selectedNames[0] = city.getArea_name();
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
