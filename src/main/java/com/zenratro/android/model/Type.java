/*
 * Turns the text of a JSON array into a list of goods categories with id, name, text and image,
 * all strings. JsonArrayParser.parse maps each element object through newInstance.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品分类
 */
public class Type {
	private String gc_id;
	private String gc_name;
	private String text;
	private String image;

	public String getGc_id() {
		return gc_id;
	}

	public String getGc_name() {
		return gc_name;
	}

	public String getText() {
		return text;
	}

	public String getImage() {
		return image;
	}

	/**
	 * 解析 class_list 数组
	 */
	public static ArrayList<Type> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<Type>() {
			@Override
			public Type parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static Type newInstance(JSONObject obj) {
		Type bean = new Type();
		bean.gc_id = obj.optString("gc_id");
		bean.gc_name = obj.optString("gc_name");
		bean.text = obj.optString("text");
		// image is copied as the raw string, and a missing key gives an empty string.
		bean.image = obj.optString("image");
		return bean;
	}
}
