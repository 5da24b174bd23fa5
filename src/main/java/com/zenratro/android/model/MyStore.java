/*
 * Parses the text of one JSON object into a read-only record of username, level, level name and
 * mobile number. Each key is copied with optString, so a missing key becomes an empty string.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 我的商城会员信息（member_index 的 member_info）
 */
public class MyStore {
	private String username;
	private String level;
	private String levele_name;
	private String member_mobile;

	public String getUsername() {
		return username;
	}

	public String getLevel() {
		return level;
	}

	public String getLevele_name() {
		return levele_name;
	}

	public String getMember_mobile() {
		return member_mobile;
	}

	/**
	 * 解析 member_info
	 */
	public static MyStore newInstanceList(String json) {
		JSONObject obj;
		// Bad text is logged and swapped for an empty object, so all four fields come back empty
		// instead of the call throwing.
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static MyStore newInstance(JSONObject obj) {
		MyStore bean = new MyStore();
		bean.username = obj.optString("username");
		bean.level = obj.optString("level");
		// The key is read as levele_name, the same spelling as the field.
		bean.levele_name = obj.optString("levele_name");
		bean.member_mobile = obj.optString("member_mobile");
		return bean;
	}
}
