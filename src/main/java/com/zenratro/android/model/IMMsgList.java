/*
 * Parses one chat message object into eight strings and carries a viewFlag that the parser never
 * sets. newInstanceList copies each key with optString and falls back to an empty object on any
 * parse failure, so the fields are empty strings rather than null.
 */
package com.zenratro.android.model;

import org.json.JSONObject;

/**
 * 聊天消息
 */
public class IMMsgList {
	private String m_id;
	private String f_id;
	private String f_name;
	private String t_id;
	private String t_name;
	private String t_msg;
	private String add_time;
	private String user;// 对方头像地址
	/**
	 * Never set during parsing, so it stays false until setViewFlag is called.
	 */
	private boolean viewFlag;// true：自己发的消息

	public String getM_id() {
		return m_id;
	}

	public String getF_id() {
		return f_id;
	}

	public String getF_name() {
		return f_name;
	}

	public String getT_id() {
		return t_id;
	}

	public String getT_name() {
		return t_name;
	}

	public String getT_msg() {
		return t_msg;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getUser() {
		return user;
	}

	public boolean isViewFlag() {
		return viewFlag;
	}

	public void setViewFlag(boolean viewFlag) {
		this.viewFlag = viewFlag;
	}

	/**
	 * 解析一条消息
	 */
	public static IMMsgList newInstanceList(String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			obj = new JSONObject();
		}
		IMMsgList bean = new IMMsgList();
		bean.m_id = obj.optString("m_id");
		bean.f_id = obj.optString("f_id");
		bean.f_name = obj.optString("f_name");
		bean.t_id = obj.optString("t_id");
		bean.t_name = obj.optString("t_name");
		bean.t_msg = obj.optString("t_msg");
		bean.add_time = obj.optString("add_time");
		// user is read like the other keys, so a message without it has an empty string.
		bean.user = obj.optString("user");
		return bean;
	}
}
