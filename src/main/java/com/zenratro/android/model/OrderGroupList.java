/*
 * Turns the text of a JSON array of payment groups into a list of records with time, payment
 * number, amounts and the group's orders. JsonArrayParser.parse calls back into newInstance once
 * for each element object.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 订单组（同一支付单号下的订单）
 */
public class OrderGroupList {
	private String add_time;
	private String pay_sn;
	private String pay_amount;
	private String order_amount;
	private String order_list;

	public String getAdd_time() {
		return add_time;
	}

	public String getPay_sn() {
		return pay_sn;
	}

	public String getPay_amount() {
		return pay_amount;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getOrder_list() {
		return order_list;
	}

	/**
	 * 解析订单组数组，order_list 保留为JSON文本
	 */
	public static ArrayList<OrderGroupList> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<OrderGroupList>() {
			@Override
			public OrderGroupList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static OrderGroupList newInstance(JSONObject obj) {
		OrderGroupList bean = new OrderGroupList();
		bean.add_time = obj.optString("add_time");
		bean.pay_sn = obj.optString("pay_sn");
		bean.pay_amount = obj.optString("pay_amount");
		bean.order_amount = obj.optString("order_amount");
		// optString returns a nested array as its JSON text, so order_list stays unparsed here.
		// That text is what OrderList.newInstanceList reads to list the orders of one group.
		bean.order_list = obj.optString("order_list");
		return bean;
	}
}
