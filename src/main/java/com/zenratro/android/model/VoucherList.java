/*
 * Turns the text of a JSON array into a list of the user's vouchers, each holding state, title and
 * start and end dates as strings. JsonArrayParser.parse maps each element object through
 * newInstance.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的优惠券
 */
public class VoucherList {
	private String voucher_state;
	private String voucher_title;
	private String voucher_start_date;
	private String voucher_end_date;

	public String getVoucher_state() {
		return voucher_state;
	}

	public String getVoucher_title() {
		return voucher_title;
	}

	public String getVoucher_start_date() {
		return voucher_start_date;
	}

	public String getVoucher_end_date() {
		return voucher_end_date;
	}

	/**
	 * 解析 voucher_list 数组
	 */
	public static ArrayList<VoucherList> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<VoucherList>() {
			@Override
			public VoucherList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static VoucherList newInstance(JSONObject obj) {
		VoucherList bean = new VoucherList();
		// State and dates stay raw text, and nothing here checks or converts them.
		bean.voucher_state = obj.optString("voucher_state");
		bean.voucher_title = obj.optString("voucher_title");
		bean.voucher_start_date = obj.optString("voucher_start_date");
		bean.voucher_end_date = obj.optString("voucher_end_date");
		return bean;
	}
}
