/*
 * Copies the chosen area's id and name into shared fields of NewAddressActivity. On the first
 * selection only, it matches the default area text against the province spinner's list to pick a
 * province.
 */
package com.zenratro.android.ui.address;

import android.view.View;
import android.widget.AdapterView;

import com.zenratro.android.adapter.CityAdapter;
import com.zenratro.android.model.CityList;

import java.util.List;

// Handles area selection; on the first selection it also preselects the
// province that the default area starts with
class NewAreaSelectListener implements AdapterView.OnItemSelectedListener {

	private final NewAddressActivity activity;

	NewAreaSelectListener(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		CityList area = (CityList) activity.areaSpinner
				.getItemAtPosition(position);
		activity.areaId = area.getArea_id();
		activity.selectedNames[2] = area.getArea_name();
		if (!activity.provinceSelected) {
			activity.provinceSelected = true;
			List<CityList> cityList = ((CityAdapter) activity.provinceSpinner
					.getAdapter()).getCityList();
			for (CityList province : cityList) {
				// provinceIndex counts up from its current value, once for each province that does
				// not match. Example: with provinces A, B, C and a default area that starts with
				// B's name, it rises by one, and defaultArea keeps only the text after B's name.
				if (activity.defaultArea.startsWith(province.getArea_name())) {
					activity.defaultArea = activity.defaultArea.substring(
							province.getArea_name().length(),
							activity.defaultArea.length());
					break;
				}
				activity.provinceIndex++;
			}
			activity.provinceSpinner.setSelection(activity.provinceIndex);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
