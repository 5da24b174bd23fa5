/*
 * Parses one JSON object into a title plus three tiles: square, rectangle1 and rectangle2, each
 * with image, type and data strings. newInstanceDetelis parses the text, using an empty object if
 * parsing fails, and newInstance copies all ten keys with optString. Fields are never null after
 * parsing, because a missing key gives an empty string.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 首页模块 home2 / home4
 */
public class Home2Data {
	private String title;
	private String square_image;
	private String square_type;
	private String square_data;
	private String rectangle1_image;
	private String rectangle1_type;
	private String rectangle1_data;
	private String rectangle2_image;
	private String rectangle2_type;
	private String rectangle2_data;

	public String getTitle() {
		return title;
	}

	public String getSquare_image() {
		return square_image;
	}

	public String getSquare_type() {
		return square_type;
	}

	public String getSquare_data() {
		return square_data;
	}

	public String getRectangle1_image() {
		return rectangle1_image;
	}

	public String getRectangle1_type() {
		return rectangle1_type;
	}

	public String getRectangle1_data() {
		return rectangle1_data;
	}

	public String getRectangle2_image() {
		return rectangle2_image;
	}

	public String getRectangle2_type() {
		return rectangle2_type;
	}

	public String getRectangle2_data() {
		return rectangle2_data;
	}

	/**
	 * 解析JSON对象
	 */
	public static Home2Data newInstanceDetelis(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static Home2Data newInstance(JSONObject obj) {
		Home2Data bean = new Home2Data();
		bean.title = obj.optString("title");
		// Each tile's three values share a prefix, so a tile is read through its _image, _type and
		// _data getters. A tile absent from the JSON gives three empty strings; for example,
		// {"title":"A"} leaves all nine tile fields empty.
		bean.square_image = obj.optString("square_image");
		bean.square_type = obj.optString("square_type");
		bean.square_data = obj.optString("square_data");
		bean.rectangle1_image = obj.optString("rectangle1_image");
		bean.rectangle1_type = obj.optString("rectangle1_type");
		bean.rectangle1_data = obj.optString("rectangle1_data");
		bean.rectangle2_image = obj.optString("rectangle2_image");
		bean.rectangle2_type = obj.optString("rectangle2_type");
		bean.rectangle2_data = obj.optString("rectangle2_data");
		return bean;
	}
}
