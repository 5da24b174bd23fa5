/*
 * A delivery address from the address list, serializable so it can travel in an Intent extra.
 * newInstanceList passes each array element to newInstance through JsonArrayParser; newInstance
 * fills every field with optString, so missing keys read as "".
 */
package com.zenratro.android.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 收货地址（地址列表的一项），可放入Intent传递
 */
public class AddressList implements Serializable {
	/**
	 * Fixed, so serialized instances still read back after compatible field changes; changing it
	 * makes data serialized earlier fail to read.
	 */
	private static final long serialVersionUID = 1L;

	private String address_id;
	private String true_name;
	private String area_id;
	private String city_id;
	private String area_info;
	private String address;
	private String mob_phone;
	private String tel_phone;
	private String is_default;

	public String getAddress_id() {
		return address_id;
	}

	public String getTrue_name() {
		return true_name;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getCity_id() {
		return city_id;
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

	public String getIs_default() {
		return is_default;
	}

	/**
	 * 是否默认地址（is_default为"1"）
	 */
	public boolean isDefault() {
		// Only exact "1" counts; "", "0" or null all give false.
		return "1".equals(is_default);
	}

	/**
	 * 解析 address_list 数组
	 */
	public static ArrayList<AddressList> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<AddressList>() {
			@Override
			public AddressList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	/**
	 * There are no setters, so this is the only place fields are set.
	 */
	private static AddressList newInstance(JSONObject obj) {
		AddressList bean = new AddressList();
		bean.address_id = obj.optString("address_id");
		bean.true_name = obj.optString("true_name");
		bean.area_id = obj.optString("area_id");
		bean.city_id = obj.optString("city_id");
		bean.area_info = obj.optString("area_info");
		bean.address = obj.optString("address");
		bean.mob_phone = obj.optString("mob_phone");
		bean.tel_phone = obj.optString("tel_phone");
		bean.is_default = obj.optString("is_default");
		return bean;
	}
}
