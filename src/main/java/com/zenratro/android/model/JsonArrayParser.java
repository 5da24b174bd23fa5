/*
 * Shared loop behind the list parsers: it walks a JSON array and lets a per-type ItemParser build
 * each element.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析JSON数组：每个对象由ItemParser转成一项；json为null时返回空列表，出错时返回已解析的项
 */
public class JsonArrayParser {

	/**
	 * 把数组中的一个对象转成一项
	 */
	public interface ItemParser<T> {
		T parse(JSONObject obj);
	}

	public static <T> ArrayList<T> parse(String json, ItemParser<T> parser) {
		ArrayList<T> list = new ArrayList<T>();
		if (json == null) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				// Items are added in array order, and the first JSONException stops the loop, so
				// [{},{},3] keeps two items. Exceptions thrown by the ItemParser itself are not
				// caught here.
				list.add(parser.parse(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
