/*
 * Parses one object into username and key strings. Any parse failure gives an empty object, so
 * both fields read as empty strings, never null.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 登录、注册返回的数据
 */
public class Login {
	private String username;
	private String key;

	public String getUsername() {
		return username;
	}

	public String getKey() {
		return key;
	}

	/**
	 * 解析 datas
	 */
	public static Login newInstanceList(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static Login newInstance(JSONObject obj) {
		Login bean = new Login();
		bean.username = obj.optString("username");
		bean.key = obj.optString("key");
		return bean;
	}
}
