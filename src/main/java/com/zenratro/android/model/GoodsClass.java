/*
 * Serializable category node whose public fields can nest. class_list holds full child categories
 * and gc_sublist holds only id and name pairs, so a whole tree can be serialized as one object.
 */
package com.zenratro.android.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品分类（fastjson 解析），可放入Bundle传递
 */
public class GoodsClass implements Serializable {
	private static final long serialVersionUID = 1L;

	public String gc_id;
	public String gc_name;
	public String type_id;
	public String gc_sort;
	public String gc_keywords;
	public String image;
	public ArrayList<GoodsClass> class_list;// 下级分类
	public ArrayList<GoodsClassSimple> gc_sublist;// 下级分类（只有ID和名称）
}
