/*
 * Uses one class for both levels of a nested layout. newInstanceDetelis parses a single object
 * whose item array stays as JSON text, and newInstanceList parses that text into a list of the
 * same class through JsonArrayParser. Both share newInstance, so any key absent at either level
 * reads as an empty string.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页模块 home3：标题和 item 列表，item 中每一项也用本类表示
 */
public class Home3Data {
	private String title;
	private String item;
	private String image;
	private String type;
	private String data;

	public String getTitle() {
		return title;
	}

	public String getItem() {
		return item;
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
	 * 解析 home3 对象，item 保留为JSON文本
	 */
	public static Home3Data newInstanceDetelis(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	/**
	 * 解析 item 数组
	 */
	public static ArrayList<Home3Data> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<Home3Data>() {
			@Override
			public Home3Data parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static Home3Data newInstance(JSONObject obj) {
		Home3Data bean = new Home3Data();
		bean.title = obj.optString("title");
		bean.item = obj.optString("item");
		bean.image = obj.optString("image");
		bean.type = obj.optString("type");
		bean.data = obj.optString("data");
		return bean;
	}
}
