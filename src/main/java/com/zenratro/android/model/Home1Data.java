/*
 * Parses one JSON object into four strings: title, image, type and data. A parse failure, null
 * included, falls back to an empty object, so every field reads as an empty string rather than
 * null. A nested data value is kept as its JSON text.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 首页模块 home1
 */
public class Home1Data {
	private String title;
	private String image;
	private String type;
	private String data;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getType() {
		return type;
	}

	public String getData() {
		return data;
	}

	/**
	 * 解析JSON对象
	 */
	public static Home1Data newInstanceList(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static Home1Data newInstance(JSONObject obj) {
		Home1Data bean = new Home1Data();
		bean.title = obj.optString("title");
		bean.image = obj.optString("image");
		bean.type = obj.optString("type");
		bean.data = obj.optString("data");
		return bean;
	}
}
