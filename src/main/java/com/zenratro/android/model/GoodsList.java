/*
 * Represents one entry of a goods listing, with ten string fields including flags and prices.
 * newInstanceList passes the array text to JsonArrayParser.parse, whose callback calls newInstance
 * for each element in order. Fields are read with optString, so a missing key reads as an empty
 * string. The public no-argument constructor leaves every field null, unlike parsed items.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品列表的一项
 */
public class GoodsList {
	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_marketprice;
	private String goods_storage;
	private String ding_flag;
	private String booth_flag;
	private String xianshi_flag;
	private String promotion_price;
	private String goods_image_url;

	public GoodsList() {
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getGoods_marketprice() {
		return goods_marketprice;
	}

	public String getGoods_storage() {
		return goods_storage;
	}

	public String getDing_flag() {
		return ding_flag;
	}

	public String getBooth_flag() {
		return booth_flag;
	}

	public String getXianshi_flag() {
		return xianshi_flag;
	}

	public String getPromotion_price() {
		return promotion_price;
	}

	public String getGoods_image_url() {
		return goods_image_url;
	}

	/**
	 * 解析 goods_list 数组
	 */
	public static ArrayList<GoodsList> newInstanceList(String json) {
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<GoodsList>() {
			@Override
			public GoodsList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static GoodsList newInstance(JSONObject obj) {
		GoodsList bean = new GoodsList();
		bean.goods_id = obj.optString("goods_id");
		bean.goods_name = obj.optString("goods_name");
		bean.goods_price = obj.optString("goods_price");
		bean.goods_marketprice = obj.optString("goods_marketprice");
		bean.goods_storage = obj.optString("goods_storage");
		// ding_flag, booth_flag and xianshi_flag are kept as raw strings. Nothing here compares or
		// converts them.
		bean.ding_flag = obj.optString("ding_flag");
		bean.booth_flag = obj.optString("booth_flag");
		bean.xianshi_flag = obj.optString("xianshi_flag");
		// Nothing here chooses between promotion_price and goods_price; both are returned as sent.
		bean.promotion_price = obj.optString("promotion_price");
		bean.goods_image_url = obj.optString("goods_image_url");
		return bean;
	}
}
