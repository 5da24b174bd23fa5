/*
 * Holds the class_list array of GoodsClass items, which are filled by field name.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

/**
 * 商品分类列表（fastjson 解析 datas）
 */
public class ResponseGoodsClass {
	public ArrayList<GoodsClass> class_list;
}
