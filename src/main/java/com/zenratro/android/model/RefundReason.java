package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款原因
 */
public class RefundReason {
	private String reasonid;
	private String reasoninfo;

	public String getReasonid() {
		return reasonid;
	}

	public String getReasoninfo() {
		return reasoninfo;
	}

	/**
	 * 解析退款原因数组
	 */
	public static ArrayList<RefundReason> newInstanceList(String json) {
		ArrayList<RefundReason> list = new ArrayList<RefundReason>();
		if (json == null) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(newInstance(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private static RefundReason newInstance(JSONObject obj) {
		RefundReason bean = new RefundReason();
		bean.reasonid = obj.optString("reasonid");
		bean.reasoninfo = obj.optString("reasoninfo");
		return bean;
	}
}
