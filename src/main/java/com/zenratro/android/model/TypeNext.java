/*
 * Turns the text of a JSON array into a list of sub-categories, each holding only an id and a
 * name. JsonArrayParser.parse maps each element through newInstance.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 下级商品分类
 */
public class TypeNext {
	private String gc_id;
	private String gc_name;

	public String getGc_id() {
		return gc_id;
	}

	public String getGc_name() {
		return gc_name;
	}

	/**
	 * 解析 class_list 数组
	 */
	public static ArrayList<TypeNext> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<TypeNext>() {
			@Override
			public TypeNext parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static TypeNext newInstance(JSONObject obj) {
		TypeNext bean = new TypeNext();
		// Only these two keys are read, and any other key in the element is ignored.
		bean.gc_id = obj.optString("gc_id");
		bean.gc_name = obj.optString("gc_name");
		return bean;
	}
}
