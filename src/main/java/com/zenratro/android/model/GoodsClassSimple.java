/*
 * Serializable id and name pair, used as the element type of GoodsClass.gc_sublist.
 */
package com.zenratro.android.model;

import java.io.Serializable;

/**
 * 商品分类的ID和名称
 */
public class GoodsClassSimple implements Serializable {
	private static final long serialVersionUID = 1L;

	public String gc_id;
	public String gc_name;
}
