/*
 * Represents one invoice with id, title and content strings. newInstanceList hands the array text
 * to JsonArrayParser.parse, whose callback calls newInstance per element. Missing keys read as
 * empty strings, and null text gives an empty list.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发票
 */
public class InvoiceList {
	private String inv_id;
	private String inv_title;
	private String inv_content;

	public String getInv_id() {
		return inv_id;
	}

	public String getInv_title() {
		return inv_title;
	}

	public String getInv_content() {
		return inv_content;
	}

	/**
	 * 解析 invoice_list 数组
	 */
	public static ArrayList<InvoiceList> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<InvoiceList>() {
			@Override
			public InvoiceList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static InvoiceList newInstance(JSONObject obj) {
		InvoiceList bean = new InvoiceList();
		bean.inv_id = obj.optString("inv_id");
		bean.inv_title = obj.optString("inv_title");
		bean.inv_content = obj.optString("inv_content");
		return bean;
	}
}
