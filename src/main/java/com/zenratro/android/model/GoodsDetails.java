/*
 * Parses one goods object into a GoodsDetails of nine string fields. newInstanceList turns the
 * text into a JSONObject and falls back to an empty one on any error. newInstance then copies each
 * key with optString, so absent keys give empty strings and never null. Nested values are kept as
 * JSON text for the caller to parse further.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 商品详情（goods_info）
 */
public class GoodsDetails {
	private String goods_name;
	private String goods_price;
	private String goods_marketprice;
	private String goods_storage;
	private String mobile_body;
	private String upper_limit;
	private String spec_name;
	private String spec_value;
	private String goods_spec;

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_marketprice() {
		return goods_marketprice;
	}

	public String getGoods_storage() {
		return goods_storage;
	}

	public String getMobile_body() {
		return mobile_body;
	}

	public String getUpper_limit() {
		return upper_limit;
	}

	public String getSpec_name() {
		return spec_name;
	}

	public String getSpec_value() {
		return spec_value;
	}

	public String getGoods_spec() {
		return goods_spec;
	}

	/**
	 * 解析 goods_info，spec_name、spec_value、goods_spec 保留为JSON文本
	 */
	public static GoodsDetails newInstanceList(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static GoodsDetails newInstance(JSONObject obj) {
		GoodsDetails bean = new GoodsDetails();
		bean.goods_name = obj.optString("goods_name");
		bean.goods_price = obj.optString("goods_price");
		bean.goods_marketprice = obj.optString("goods_marketprice");
		bean.goods_storage = obj.optString("goods_storage");
		bean.mobile_body = obj.optString("mobile_body");
		bean.upper_limit = obj.optString("upper_limit");
		// spec_name, spec_value and goods_spec are read as text even when they arrive as objects.
		// For example, {"1":"Color"} comes back as that JSON string, and its contents are not
		// checked here.
		bean.spec_name = obj.optString("spec_name");
		bean.spec_value = obj.optString("spec_value");
		bean.goods_spec = obj.optString("goods_spec");
		return bean;
	}
}
