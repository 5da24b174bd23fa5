/*
 * Read-only holder of a rule's goods id, price, discount and goods name, all kept as strings; it
 * has no setters and no parser of its own.
 */
package com.zenratro.android.model;

/**
 * 满送规则
 */
public class ManSongRules {
	private String goods_id;
	private String price;
	private String discount;
	private String mansong_goods_name;

	public String getGoods_id() {
		return goods_id;
	}

	public String getPrice() {
		return price;
	}

	public String getDiscount() {
		return discount;
	}

	public String getMansong_goods_name() {
		return mansong_goods_name;
	}
}
