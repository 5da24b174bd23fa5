/*
 * Turns the text of a JSON array into a list of goods lines, each holding name, price, quantity,
 * image URL and spec text as strings. newInstanceList passes the text to JsonArrayParser.parse
 * with a callback that maps each element object through newInstance.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 订单中的商品
 */
public class OrderGoodsList {
	private String goods_name;
	private String goods_price;
	private String goods_num;
	private String goods_image_url;
	private String spec_info;

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}

	public String getSpec_info() {
		return spec_info;
	}

	/**
	 * 解析 extend_order_goods 数组
	 */
	public static ArrayList<OrderGoodsList> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<OrderGoodsList>() {
			@Override
			public OrderGoodsList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static OrderGoodsList newInstance(JSONObject obj) {
		OrderGoodsList bean = new OrderGoodsList();
		// optString gives an empty string for a missing key, so no field is null after parsing.
		// Price and quantity stay as text, and callers convert them.
		bean.goods_name = obj.optString("goods_name");
		bean.goods_price = obj.optString("goods_price");
		bean.goods_num = obj.optString("goods_num");
		bean.goods_image_url = obj.optString("goods_image_url");
		bean.spec_info = obj.optString("spec_info");
		return bean;
	}
}
