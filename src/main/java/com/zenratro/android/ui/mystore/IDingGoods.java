package com.zenratro.android.ui.mystore;

public interface IDingGoods {

	/**
	 * 获取商品的价格
	 */
	public String getDingPrice ();

}
