/*
 * Holds the default delivery address from the order-confirmation response. newInstanceList accepts
 * only text that starts with an object brace, so an empty string or [] for "no address" gives null
 * without parsing; malformed JSON is logged and also gives null. newInstance copies each field
 * with optString, so a missing key becomes "" rather than null.
 */
package com.zenratro.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单时的默认收货地址（buy_step1 的 address_info）
 */
public class AddressDetails {
	private String address_id;
	private String city_id;
	private String area_id;
	private String true_name;
	private String area_info;
	private String address;
	private String mob_phone;
	private String tel_phone;

	public String getAddress_id() {
		return address_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getTrue_name() {
		return true_name;
	}

	public String getArea_info() {
		return area_info;
	}

	public String getAddress() {
		return address;
	}

	public String getMob_phone() {
		return mob_phone;
	}

	public String getTel_phone() {
		return tel_phone;
	}

	/**
	 * 解析 address_info，没有地址（空串、[]）时返回null
	 */
	public static AddressDetails newInstanceList(String json) {
		if (json == null || !json.trim().startsWith("{")) {
			return null;
		}
		try {
			return newInstance(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * There are no setters, so this is the only place the fields get values.
	 */
	private static AddressDetails newInstance(JSONObject obj) {
		AddressDetails bean = new AddressDetails();
		bean.address_id = obj.optString("address_id");
		bean.city_id = obj.optString("city_id");
		bean.area_id = obj.optString("area_id");
		bean.true_name = obj.optString("true_name");
		bean.area_info = obj.optString("area_info");
		bean.address = obj.optString("address");
		bean.mob_phone = obj.optString("mob_phone");
		bean.tel_phone = obj.optString("tel_phone");
		return bean;
	}
}
