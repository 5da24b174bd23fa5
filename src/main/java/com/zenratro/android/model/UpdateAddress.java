/*
 * Parses the text of one JSON object, returned after an address change, into four strings: a pay
 * flag, content and two hash values. newInstanceList builds the object, and newInstance copies the
 * keys with optString.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 更换收货地址返回的数据（change_address 的 datas）
 */
public class UpdateAddress {
	private String allow_offpay;
	private String content;
	private String offpay_hash;
	private String offpay_hash_batch;

	public String getAllow_offpay() {
		return allow_offpay;
	}

	public String getContent() {
		return content;
	}

	public String getOffpay_hash() {
		return offpay_hash;
	}

	public String getOffpay_hash_batch() {
		return offpay_hash_batch;
	}

	/**
	 * 解析 datas，content 保留为JSON文本
	 */
	public static UpdateAddress newInstanceList(String json) {
		JSONObject obj;
		// Bad text is logged and replaced by an empty object, so every field comes back empty.
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static UpdateAddress newInstance(JSONObject obj) {
		UpdateAddress bean = new UpdateAddress();
		bean.allow_offpay = obj.optString("allow_offpay");
		// A nested value under content comes back as its JSON text for a later parse.
		bean.content = obj.optString("content");
		bean.offpay_hash = obj.optString("offpay_hash");
		bean.offpay_hash_batch = obj.optString("offpay_hash_batch");
		return bean;
	}
}
