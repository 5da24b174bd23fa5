/*
 * Represents one cart entry and parses a JSON array of them. newInstanceList hands the text to
 * JsonArrayParser.parse with an anonymous ItemParser that calls newInstance once per element, in
 * array order. Every field is a string read with optString, so missing keys become empty strings.
 * Price, quantity, storage and upper limit have setters and can change on an existing item; the
 * other fields are fixed once parsed.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 购物车商品
 */
public class CartList {
	private String cart_id;
	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_num;
	private String goods_image_url;
	private String store_name;
	private String goods_storage;
	private String upper_limit;
	private String spec_info;
	private String premiums;

	public String getCart_id() {
		return cart_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getGoods_storage() {
		return goods_storage;
	}

	public void setGoods_storage(String goods_storage) {
		this.goods_storage = goods_storage;
	}

	public String getUpper_limit() {
		return upper_limit;
	}

	public void setUpper_limit(String upper_limit) {
		this.upper_limit = upper_limit;
	}

	public String getSpec_info() {
		return spec_info;
	}

	public String getPremiums() {
		return premiums;
	}

	/**
	 * 解析 cart_list / goods_list 数组
	 */
	public static ArrayList<CartList> newInstanceList(String json) {
		// Null text gives an empty list. If element i fails to parse, the items before it are kept
		// and the rest are dropped.
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<CartList>() {
			@Override
			public CartList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static CartList newInstance(JSONObject obj) {
		CartList bean = new CartList();
		bean.cart_id = obj.optString("cart_id");
		bean.goods_id = obj.optString("goods_id");
		bean.goods_name = obj.optString("goods_name");
		bean.goods_price = obj.optString("goods_price");
		// goods_num stays a string like every other numeric value here, so callers must convert it
		// themselves.
		bean.goods_num = obj.optString("goods_num");
		bean.goods_image_url = obj.optString("goods_image_url");
		bean.store_name = obj.optString("store_name");
		bean.goods_storage = obj.optString("goods_storage");
		bean.upper_limit = obj.optString("upper_limit");
		bean.spec_info = obj.optString("spec_info");
		bean.premiums = obj.optString("premiums");
		return bean;
	}
}
