/*
 * A home-page advert item: image, type and data are read with optString from each array element
 * through JsonArrayParser, so missing keys become "".
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页广告图（adv_list 的 item）
 */
public class AdvertList {
	private String image;
	private String type;
	private String data;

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
	 * 解析 item 数组
	 */
	public static ArrayList<AdvertList> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<AdvertList>() {
			@Override
			public AdvertList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static AdvertList newInstance(JSONObject obj) {
		AdvertList bean = new AdvertList();
		bean.image = obj.optString("image");
		// type and data are kept as raw strings; nothing here interprets them.
		bean.type = obj.optString("type");
		bean.data = obj.optString("data");
		return bean;
	}
}
