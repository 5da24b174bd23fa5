/*
 * Parses the text of one JSON object into a store entry with id, name and goods total. It keeps
 * three nested lists as raw JSON text: goods, rule list and voucher list. newInstanceList builds
 * the object, and newInstance copies each key with optString.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 确认订单中的店铺（store_cart_list 的一项）
 */
public class StoreCartList {
	private String store_id;
	private String store_name;
	private String store_goods_total;
	private String goods_list;
	private String store_mansong_rule_list;
	private String store_voucher_list;

	public String getStore_id() {
		return store_id;
	}

	/**
	 * store_id is the only field with a setter, and the others change only through parsing.
	 */
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getStore_goods_total() {
		return store_goods_total;
	}

	public String getGoods_list() {
		return goods_list;
	}

	public String getStore_mansong_rule_list() {
		return store_mansong_rule_list;
	}

	public String getStore_voucher_list() {
		return store_voucher_list;
	}

	/**
	 * 解析店铺数据，goods_list、store_mansong_rule_list、store_voucher_list 保留为JSON文本
	 */
	public static StoreCartList newInstanceList(String json) {
		JSONObject obj;
		// Bad text is logged and replaced by an empty object, so every field comes back empty
		// instead of the call throwing.
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static StoreCartList newInstance(JSONObject obj) {
		StoreCartList bean = new StoreCartList();
		bean.store_id = obj.optString("store_id");
		bean.store_name = obj.optString("store_name");
		bean.store_goods_total = obj.optString("store_goods_total");
		// optString returns nested arrays or objects as JSON text, so these three fields need a
		// separate parse by the caller.
		bean.goods_list = obj.optString("goods_list");
		bean.store_mansong_rule_list = obj.optString("store_mansong_rule_list");
		bean.store_voucher_list = obj.optString("store_voucher_list");
		return bean;
	}
}
