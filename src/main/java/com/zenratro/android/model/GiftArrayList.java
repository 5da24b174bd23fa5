/*
 * Two private string fields with getters, and no setter or parser in this class.
 */
package com.zenratro.android.model;

/**
 * 赠品
 */
public class GiftArrayList {
	private String gift_goodsname;
	private String gift_amount;

	public String getGift_goodsname() {
		return gift_goodsname;
	}

	public String getGift_amount() {
		return gift_amount;
	}
}
