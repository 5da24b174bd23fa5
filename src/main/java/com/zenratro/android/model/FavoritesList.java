/*
 * Represents one favorited goods entry and parses a JSON array of them through JsonArrayParser,
 * whose ItemParser callback calls newInstance once per element. All five fields are strings taken
 * with optString, so absent keys read as empty strings. There are no setters, so items are fixed
 * once parsed.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 收藏的商品
 */
public class FavoritesList {
	private String fav_id;
	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_image_url;

	public String getFav_id() {
		return fav_id;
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

	public String getGoods_image_url() {
		return goods_image_url;
	}

	/**
	 * 解析 favorites_list 数组
	 */
	public static ArrayList<FavoritesList> newInstanceList(String json) {
		// Null text gives an empty list.
		return JsonArrayParser.parse(json, new JsonArrayParser.ItemParser<FavoritesList>() {
			@Override
			public FavoritesList parse(JSONObject obj) {
				return newInstance(obj);
			}
		});
	}

	private static FavoritesList newInstance(JSONObject obj) {
		FavoritesList bean = new FavoritesList();
		bean.fav_id = obj.optString("fav_id");
		bean.goods_id = obj.optString("goods_id");
		bean.goods_name = obj.optString("goods_name");
		bean.goods_price = obj.optString("goods_price");
		bean.goods_image_url = obj.optString("goods_image_url");
		return bean;
	}
}
