/*
 * Parses one member object into eleven string fields covering identity, avatar, store, level and
 * contact details. newInstanceList turns the text into a JSONObject, using an empty one on any
 * failure. newInstance then copies every key with optString, so the result is never null and
 * absent keys read as empty strings. The public no-argument constructor leaves every field null
 * instead.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 聊天用的会员信息（member_info）
 */
public class IMMemberInFo {
	private String member_id;
	private String member_name;
	private String member_avatar;
	private String seller_name;
	private String store_id;
	private String store_name;
	private String grade_id;
	private String levele_name;
	private String level;
	private String member_mobile;
	private String member_email;

	public IMMemberInFo() {
	}

	public String getMember_id() {
		return member_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public String getMember_avatar() {
		return member_avatar;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getGrade_id() {
		return grade_id;
	}

	public String getLevele_name() {
		return levele_name;
	}

	public String getLevel() {
		return level;
	}

	public String getMember_mobile() {
		return member_mobile;
	}

	public String getMember_email() {
		return member_email;
	}

	/**
	 * 解析 member_info
	 */
	public static IMMemberInFo newInstanceList(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			// Because the fallback is an empty object, a payload that fails to parse and one with
			// no keys give the same all-empty result.
			obj = new JSONObject();
		}
		return newInstance(obj);
	}

	private static IMMemberInFo newInstance(JSONObject obj) {
		IMMemberInFo bean = new IMMemberInFo();
		bean.member_id = obj.optString("member_id");
		bean.member_name = obj.optString("member_name");
		bean.member_avatar = obj.optString("member_avatar");
		bean.seller_name = obj.optString("seller_name");
		bean.store_id = obj.optString("store_id");
		bean.store_name = obj.optString("store_name");
		bean.grade_id = obj.optString("grade_id");
		bean.levele_name = obj.optString("levele_name");
		bean.level = obj.optString("level");
		// Mobile and email are copied as sent, with no format checks.
		bean.member_mobile = obj.optString("member_mobile");
		bean.member_email = obj.optString("member_email");
		return bean;
	}
}
