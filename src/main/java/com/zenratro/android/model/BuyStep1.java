/*
 * Turns the text of one JSON object into a BuyStep1 holding nine string fields. newInstanceList
 * parses the text and newInstance copies each key with optString. A missing key therefore gives an
 * empty string, and a nested object or array is kept as its JSON text for a later parser. Nothing
 * changes the fields after construction; the getters only read them.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 下单第一步返回的数据（buy_step1 的 datas）
 */
public class BuyStep1 {
	private String freight_hash;
	private String vat_hash;
	private String ifshow_offpay;
	private String inv_info;
	private String available_hb_balance;
	private String available_predeposit;
	private String available_rc_balance;
	private String store_cart_list;
	private String address_info;

	public String getFreight_hash() {
		return freight_hash;
	}

	public String getVat_hash() {
		return vat_hash;
	}

	public String getIfshow_offpay() {
		return ifshow_offpay;
	}

	public String getInv_info() {
		return inv_info;
	}

	public String getAvailable_hb_balance() {
		return available_hb_balance;
	}

	public String getAvailable_predeposit() {
		return available_predeposit;
	}

	public String getAvailable_rc_balance() {
		return available_rc_balance;
	}

	public String getStore_cart_list() {
		return store_cart_list;
	}

	public String getAddress_info() {
		return address_info;
	}

	/**
	 * 解析 datas，inv_info、store_cart_list、address_info 保留为JSON文本
	 */
	public static BuyStep1 newInstanceList(String json) {
		JSONObject obj;
		try {
			// Any failure to parse, null input included, is printed and replaced by an empty
			// object. The caller always gets a bean, with every field empty, never null or an
			// exception.
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static BuyStep1 newInstance(JSONObject obj) {
		BuyStep1 bean = new BuyStep1();
		bean.freight_hash = obj.optString("freight_hash");
		bean.vat_hash = obj.optString("vat_hash");
		bean.ifshow_offpay = obj.optString("ifshow_offpay");
		// inv_info is kept as text whatever its shape. InvoiceInFO.newInstanceList turns it into
		// null unless it starts with an opening brace, so "[]" gives null.
		bean.inv_info = obj.optString("inv_info");
		bean.available_hb_balance = obj.optString("available_hb_balance");
		bean.available_predeposit = obj.optString("available_predeposit");
		bean.available_rc_balance = obj.optString("available_rc_balance");
		bean.store_cart_list = obj.optString("store_cart_list");
		bean.address_info = obj.optString("address_info");
		return bean;
	}
}
