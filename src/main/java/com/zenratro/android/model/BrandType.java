/*
 * Builds a brand list from several response shapes and always returns a list, never null.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 品牌
 */
public class BrandType {
	private String brand_id;
	private String brand_name;
	private String brand_pic;

	public BrandType() {
	}

	public String getBrand_id() {
		return brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public String getBrand_pic() {
		return brand_pic;
	}

	/**
	 * 解析品牌列表：可以是 datas（品牌数组，或含 brand_list 的对象），
	 * 也可以是服务器返回的完整内容 {"code":200,"datas":...}
	 */
	public static ArrayList<BrandType> newInstanceList(String json) {
		ArrayList<BrandType> list = new ArrayList<BrandType>();
		if (json == null) {
			return list;
		}
		try {
			Object value = new JSONTokener(json).nextValue();
			if (value instanceof JSONObject) {
				JSONObject obj = (JSONObject) value;
				// A full envelope recurses on its datas text, because optString turns a nested
				// object or array back into JSON; e.g. {"code":200,"datas":{"brand_list":[...]}}
				// recurses once and then reads brand_list.
				if (obj.has("datas")) {
					return newInstanceList(obj.optString("datas"));
				}
				value = obj.opt("brand_list");
			}
			// Anything that is not an array at this point, such as a missing brand_list, leaves
			// the list empty.
			if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					BrandType bean = new BrandType();
					bean.brand_id = item.optString("brand_id");
					bean.brand_name = item.optString("brand_name");
					bean.brand_pic = item.optString("brand_pic");
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			// A non-object element throws from getJSONObject; the brands added before it are still
			// returned.
			e.printStackTrace();
		}
		return list;
	}
}
