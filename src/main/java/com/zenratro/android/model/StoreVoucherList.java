/*
 * Store voucher with template id, store id, price, title and description, all strings. It can be
 * built by hand with the public constructor or parsed from the text of one JSON object through
 * newInstanceList.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 店铺优惠券
 */
public class StoreVoucherList {
	private String voucher_t_id;
	private String store_id;
	private String voucher_price;
	private String voucher_title;
	private String desc;

	/**
	 * Builds a voucher directly from the five values, without any JSON.
	 */
	public StoreVoucherList(String voucher_t_id, String store_id, String voucher_price, String voucher_title, String desc) {
		this.voucher_t_id = voucher_t_id;
		this.store_id = store_id;
		this.voucher_price = voucher_price;
		this.voucher_title = voucher_title;
		this.desc = desc;
	}

	/**
	 * Used only by newInstance, which then fills the fields from JSON.
	 */
	private StoreVoucherList() {
	}

	public String getVoucher_t_id() {
		return voucher_t_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getVoucher_price() {
		return voucher_price;
	}

	public String getVoucher_title() {
		return voucher_title;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * 解析JSON对象
	 */
	public static StoreVoucherList newInstanceList(String json) {
		JSONObject obj;
		// Bad text is logged and replaced by an empty object, so the voucher comes back with every
		// field empty.
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static StoreVoucherList newInstance(JSONObject obj) {
		StoreVoucherList bean = new StoreVoucherList();
		bean.voucher_t_id = obj.optString("voucher_t_id");
		bean.store_id = obj.optString("store_id");
		bean.voucher_price = obj.optString("voucher_price");
		bean.voucher_title = obj.optString("voucher_title");
		bean.desc = obj.optString("desc");
		return bean;
	}
}
