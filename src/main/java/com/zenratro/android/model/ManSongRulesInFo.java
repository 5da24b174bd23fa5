/*
 * Turns the text of one JSON object into a read-only record of a rule's name, goods name, image
 * URL, price and discount. newInstanceList parses the text, and newInstance copies each key with
 * optString, so a missing key becomes an empty string.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 店铺满送规则（store_mansong_rule_list）
 */
public class ManSongRulesInFo {
	private String mansong_name;
	private String mansong_goods_name;
	private String goods_image_url;
	private String price;
	private String discount;

	public String getMansong_name() {
		return mansong_name;
	}

	public String getMansong_goods_name() {
		return mansong_goods_name;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}

	public String getPrice() {
		return price;
	}

	public String getDiscount() {
		return discount;
	}

	/**
	 * 解析JSON对象
	 */
	public static ManSongRulesInFo newInstanceList(String json) {
		JSONObject obj;
		// Text that cannot be parsed is logged and replaced by an empty object, so the caller gets
		// a record with every field empty instead of an exception.
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static ManSongRulesInFo newInstance(JSONObject obj) {
		ManSongRulesInFo bean = new ManSongRulesInFo();
		bean.mansong_name = obj.optString("mansong_name");
		bean.mansong_goods_name = obj.optString("mansong_goods_name");
		bean.goods_image_url = obj.optString("goods_image_url");
		bean.price = obj.optString("price");
		bean.discount = obj.optString("discount");
		return bean;
	}
}
