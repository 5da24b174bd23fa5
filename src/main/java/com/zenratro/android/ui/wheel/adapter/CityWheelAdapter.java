/*
 * Supplies the wheel's rows from a list of areas, one row per entry showing its area name. A null
 * list counts as empty.
 */
package com.zenratro.android.ui.wheel.adapter;

import android.content.Context;

import com.zenratro.android.model.CityList;

import java.util.ArrayList;

/**
 * 地区滚轮的数据：每项显示地区名称
 */
public class CityWheelAdapter {

	private ArrayList<CityList> cityList;

	public CityWheelAdapter(Context context, ArrayList<CityList> cityList) {
		this.cityList = cityList;
	}

	public int getItemsCount() {
		return cityList == null ? 0 : cityList.size();
	}

	public String getItemText(int index) {
		// An out-of-range index gives an empty string instead of throwing, so the wheel may ask
		// for rows past either end.
		if (index < 0 || index >= getItemsCount()) {
			return "";
		}
		return cityList.get(index).getArea_name();
	}
}
