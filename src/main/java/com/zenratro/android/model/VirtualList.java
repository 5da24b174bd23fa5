/*
 * Turns the text of a JSON array of virtual orders into a list of read-only records. Unlike
 * OrderList, each record holds its single goods item directly: id, name, price, quantity and
 * image. No nested goods text is parsed in a second step. newInstanceList passes the text to
 * JsonArrayParser.parse, whose callback builds each record with newInstance.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 虚拟订单
 */
public class VirtualList {
	private String order_id;
	private String order_sn;
	private String store_name;
	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_num;
	private String order_amount;
	private String order_state;
	private String goods_image_url;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getStore_name() {
		return store_name;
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

	public String getGoods_num() {
		return goods_num;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getOrder_state() {
		return order_state;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}

	/**
	 * 解析 order_list 数组
	 */
	public static ArrayList<VirtualList> newInstanceList(String json) {
		// Each element must be a JSON object, because the callback takes a JSONObject.
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<VirtualList>() {
			@Override
			public VirtualList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static VirtualList newInstance(JSONObject obj) {
		VirtualList bean = new VirtualList();
		// Every value, amounts and state included, is kept as the raw string, and any missing key
		// becomes an empty string.
		bean.order_id = obj.optString("order_id");
		bean.order_sn = obj.optString("order_sn");
		bean.store_name = obj.optString("store_name");
		bean.goods_id = obj.optString("goods_id");
		bean.goods_name = obj.optString("goods_name");
		bean.goods_price = obj.optString("goods_price");
		bean.goods_num = obj.optString("goods_num");
		bean.order_amount = obj.optString("order_amount");
		bean.order_state = obj.optString("order_state");
		bean.goods_image_url = obj.optString("goods_image_url");
		return bean;
	}
}
