/*
 * Fills a province or city spinner in NewAddressActivity from an area-list response. The first
 * time the city spinner is filled after a province was chosen, it looks for the city whose name
 * begins the activity's defaultArea text. It selects that city and strips its name from
 * defaultArea, so later steps can match what remains.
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

// get data and set to spinner
class AreaListCallback implements DataLoadListener {

	private final Spinner spinner;
	private final NewAddressActivity activity;

	AreaListCallback(NewAddressActivity activity, Spinner spinner) {
		this.activity = activity;
		this.spinner = spinner;
	}

	@Override
	public void dataLoaded(ResponseData response) {

		int code = response.getCode();

		if (code == 200) {
			String json = response.getJson();

			try {
				JSONObject object = new JSONObject(json);
				String areaListStr = object.getString("area_list");
				ArrayList<CityList> cityList = new ArrayList<CityList>();
				// An empty JSON array keeps the empty list, and the spinner then shows no entries.
				if (!areaListStr.equals("[]"))
					cityList = CityList.newInstanceList(areaListStr);

				// set adapter to spinner
				CityAdapter cityAdapter = new CityAdapter(activity);
				cityAdapter.setCityList(cityList);
				spinner.setAdapter(cityAdapter);
				cityAdapter.notifyDataSetChanged();
				// Runs once per activity: citySelectedOnce keeps later city loads from redoing the
				// match or moving the selection.
				if (activity.citySpinner == spinner
						&& activity.provinceSelected
						&& !activity.citySelectedOnce) {
					activity.citySelectedOnce = true;
					// cityIndex is not reset here and counts cities skipped before a match. For
					// example, cities [A, B] with defaultArea "Bstreet" skip A (index 1), then
					// match B, leaving "street" and selecting index 1.
					for (CityList cd : cityList) {
						if (activity.defaultArea.startsWith(cd.getArea_name())) {
							activity.defaultArea = activity.defaultArea
									.substring(cd.getArea_name().length(),
											activity.defaultArea.length());
							break;
						}
						activity.cityIndex++;
					}
					if (activity.cityIndex >= cityList.size()) { // 没有匹配的城市时选第一项
						activity.cityIndex = 0;
					}
					activity.citySpinner.setSelection(activity.cityIndex);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(activity, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
