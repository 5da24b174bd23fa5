/*
 * Parses a JSON array of chat log entries, each with sender and receiver ids and names, message
 * text and time. newInstanceList builds the array itself rather than using JsonArrayParser, then
 * calls newInstance per element. All seven fields are strings read with optString.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天记录（get_chat_log 的 list）
 */
public class IMHistoryList {
	private String m_id;
	private String f_id;
	private String f_name;
	private String t_id;
	private String t_name;
	private String t_msg;
	private String add_time;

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

	/**
	 * 解析 list 数组
	 */
	public static ArrayList<IMHistoryList> newInstanceList(String json) {
		ArrayList<IMHistoryList> list = new ArrayList<IMHistoryList>();
		if (json == null) {
			return list;
		}
		try {
			// Null gives an empty list. Text that isn't an array throws JSONException before
			// anything is added, and a non-object element stops the loop with the earlier entries
			// kept, so [{},5] yields one entry.
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(newInstance(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private static IMHistoryList newInstance(JSONObject obj) {
		IMHistoryList bean = new IMHistoryList();
		bean.m_id = obj.optString("m_id");
		bean.f_id = obj.optString("f_id");
		bean.f_name = obj.optString("f_name");
		bean.t_id = obj.optString("t_id");
		bean.t_name = obj.optString("t_name");
		bean.t_msg = obj.optString("t_msg");
		bean.add_time = obj.optString("add_time");
		return bean;
	}
}
