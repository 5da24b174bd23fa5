/*
 * Records one chosen spec value. The constructor stores the value id and name but not the list
 * argument, and leaves specID null until a caller assigns it.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

/**
 * 商品当前选中的规格值
 */
public class GoodsSpec {
	public String specID;// 规格ID
	public String GoodsSpecID;// 规格值ID
	public String GoodsSpecName;// 规格值名称

	/**
	 * @param goodsSpecID 规格值ID
	 * @param goodsSpecName 规格值名称
	 * @param specValues 规格值名称列表（不保存）
	 * 规格ID specID 由调用方按需要设置
	 */
	public GoodsSpec(String goodsSpecID, String goodsSpecName, ArrayList specValues) {
		this.GoodsSpecID = goodsSpecID;
		this.GoodsSpecName = goodsSpecName;
	}
}
