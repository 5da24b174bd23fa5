/*
 * Turns the text of a JSON array into a list of refund reasons, each holding an id and a display
 * text. JsonArrayParser.parse hands each element object to newInstance.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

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
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<RefundReason>() {
			@Override
			public RefundReason parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static RefundReason newInstance(JSONObject obj) {
		RefundReason bean = new RefundReason();
		// Both values stay strings, and a missing key becomes an empty string.
		bean.reasonid = obj.optString("reasonid");
		bean.reasoninfo = obj.optString("reasoninfo");
		return bean;
	}
}
