/*
 * Turns the text of a JSON array of orders into a list of detailed, read-only records. Next to
 * OrderList, these records also carry pay_sn, add_time, pay_amount and refund_state, but have no
 * if_cancel. newInstanceList passes the text to JsonArrayParser.parse, and the callback builds
 * each record with newInstance. The order's goods stay as JSON text in extend_order_goods, and
 * OrderGoodsListDetail.newInstanceList can turn that text into a list.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 订单
 */
public class OrderListDetail {
	private String order_id;
	private String order_sn;
	/**
	 * Payment number and add time sit on each order here, not on a surrounding group record.
	 */
	private String pay_sn;
	private String add_time;
	private String order_amount;
	private String pay_amount;
	private String order_state;
	private String state_desc;
	private String store_name;
	private String shipping_fee;
	private String evaluation_state;
	/**
	 * Refund state is read next to has_refund, and both stay as raw strings with no meaning given
	 * to their values.
	 */
	private String refund_state;
	private String has_refund;
	private String if_deliver;
	private String if_lock;
	private String if_receive;
	private String extend_order_goods;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getPay_sn() {
		return pay_sn;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getPay_amount() {
		return pay_amount;
	}

	public String getOrder_state() {
		return order_state;
	}

	public String getState_desc() {
		return state_desc;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public String getEvaluation_state() {
		return evaluation_state;
	}

	public String getRefund_state() {
		return refund_state;
	}

	public String getHas_refund() {
		return has_refund;
	}

	public String getIf_deliver() {
		return if_deliver;
	}

	public String getIf_lock() {
		return if_lock;
	}

	public String getIf_receive() {
		return if_receive;
	}

	public String getExtend_order_goods() {
		return extend_order_goods;
	}

	/**
	 * 解析 order_list 数组，extend_order_goods 保留为JSON文本
	 */
	public static ArrayList<OrderListDetail> newInstanceList(String json) {
		// The callback is called for each element object, and the results come back as one
		// ArrayList.
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<OrderListDetail>() {
			@Override
			public OrderListDetail parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static OrderListDetail newInstance(JSONObject obj) {
		OrderListDetail bean = new OrderListDetail();
		bean.order_id = obj.optString("order_id");
		bean.order_sn = obj.optString("order_sn");
		bean.pay_sn = obj.optString("pay_sn");
		bean.add_time = obj.optString("add_time");
		bean.order_amount = obj.optString("order_amount");
		bean.pay_amount = obj.optString("pay_amount");
		bean.order_state = obj.optString("order_state");
		bean.state_desc = obj.optString("state_desc");
		bean.store_name = obj.optString("store_name");
		bean.shipping_fee = obj.optString("shipping_fee");
		bean.evaluation_state = obj.optString("evaluation_state");
		bean.refund_state = obj.optString("refund_state");
		bean.has_refund = obj.optString("has_refund");
		bean.if_deliver = obj.optString("if_deliver");
		bean.if_lock = obj.optString("if_lock");
		bean.if_receive = obj.optString("if_receive");
		// optString gives the nested goods array as JSON text and an empty string if the key is
		// absent, so this field is never null after parsing.
		bean.extend_order_goods = obj.optString("extend_order_goods");
		return bean;
	}
}
