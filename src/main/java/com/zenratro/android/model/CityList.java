/*
 * Holds an area's id and name. It is built either directly through the public constructor or from
 * a JSON array via JsonArrayParser, where each element's area_id and area_name are read with
 * optString.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 地区（省、市、区）
 */
public class CityList {
	private String area_id;
	private String area_name;

	public CityList(String area_id, String area_name) {
		this.area_id = area_id;
		this.area_name = area_name;
	}

	/**
	 * Reached through newInstance, which fills both fields right after.
	 */
	private CityList() {
	}

	public String getArea_id() {
		return area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	/**
	 * 解析 area_list 数组
	 */
	public static ArrayList<CityList> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<CityList>() {
			@Override
			public CityList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static CityList newInstance(JSONObject obj) {
		CityList bean = new CityList();
		bean.area_id = obj.optString("area_id");
		bean.area_name = obj.optString("area_name");
		return bean;
	}
}
