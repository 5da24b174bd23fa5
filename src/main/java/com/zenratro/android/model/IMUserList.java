/*
 * Parses one contact object into its u_id and u_name strings. Any parse failure, null text
 * included, gives an empty object and so a bean with two empty strings.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 聊天联系人
 */
public class IMUserList {
	private String u_id;
	private String u_name;

	public String getU_id() {
		return u_id;
	}

	public String getU_name() {
		return u_name;
	}

	/**
	 * 解析联系人列表中的一项
	 */
	public static IMUserList newInstanceList(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static IMUserList newInstance(JSONObject obj) {
		IMUserList bean = new IMUserList();
		bean.u_id = obj.optString("u_id");
		bean.u_name = obj.optString("u_name");
		return bean;
	}
}
