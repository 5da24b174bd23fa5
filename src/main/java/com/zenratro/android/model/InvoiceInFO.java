/*
 * Parses an invoice object into id and content strings, or returns null when there is no object to
 * parse.
 */
package com.zenratro.android.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单时的发票信息（buy_step1 的 inv_info）
 */
public class InvoiceInFO {
	private String inv_id;
	private String content;

	public String getInv_id() {
		return inv_id;
	}

	public String getContent() {
		return content;
	}

	/**
	 * 解析 inv_info，没有发票（空串、[]）时返回null
	 */
	public static InvoiceInFO newInstanceList(String json) {
		// This check runs before parsing, so "", "[]" or null return null without an exception.
		// Text that starts with a brace but is malformed still fails below and also returns null.
		if (json == null || !json.trim().startsWith("{")) {
			return null;
		}
		try {
			return newInstance(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static InvoiceInFO newInstance(JSONObject obj) {
		InvoiceInFO bean = new InvoiceInFO();
		bean.inv_id = obj.optString("inv_id");
		bean.content = obj.optString("content");
		return bean;
	}
}
