/*
 * Represents one log entry with a description, amount and time, all kept as strings.
 * newInstanceList delegates array handling to JsonArrayParser, calling newInstance per element.
 * Amounts and times are not converted, and a missing key yields an empty string.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 红包记录（hongbao_log_list 的一项）
 */
public class HongbaoList {
	private String hongbao_desc;
	private String hongbao_amount;
	private String add_time;

	public String getHongbao_desc() {
		return hongbao_desc;
	}

	public String getHongbao_amount() {
		return hongbao_amount;
	}

	public String getAdd_time() {
		return add_time;
	}

	/**
	 * 解析 hongbao_log_list 数组
	 */
	public static ArrayList<HongbaoList> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<HongbaoList>() {
			@Override
			public HongbaoList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static HongbaoList newInstance(JSONObject obj) {
		HongbaoList bean = new HongbaoList();
		bean.hongbao_desc = obj.optString("hongbao_desc");
		bean.hongbao_amount = obj.optString("hongbao_amount");
		bean.add_time = obj.optString("add_time");
		return bean;
	}
}
