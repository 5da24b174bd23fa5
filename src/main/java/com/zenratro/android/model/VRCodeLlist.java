/*
 * Turns the text of a JSON array into a list of redeem codes, each with a code and a valid-until
 * value as strings. JsonArrayParser.parse maps each element through newInstance.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 虚拟订单兑换码
 */
public class VRCodeLlist {
	private String vr_code;
	private String vr_indate;

	public String getVr_code() {
		return vr_code;
	}

	public String getVr_indate() {
		return vr_indate;
	}

	/**
	 * 解析 code_list 数组
	 */
	public static ArrayList<VRCodeLlist> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<VRCodeLlist>() {
			@Override
			public VRCodeLlist parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static VRCodeLlist newInstance(JSONObject obj) {
		VRCodeLlist bean = new VRCodeLlist();
		// Both values are copied as text, and a missing key becomes an empty string.
		bean.vr_code = obj.optString("vr_code");
		bean.vr_indate = obj.optString("vr_indate");
		return bean;
	}
}
