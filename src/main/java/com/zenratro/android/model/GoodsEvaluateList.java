/*
 * Reads review entries from text that is either a JSON array of reviews or an object holding one
 * under comments_list. newInstanceLists reads the first JSON value, unwraps the object case, then
 * copies four strings from each element. Any other shape gives an empty list.
 */
package com.zenratro.android.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 商品评价
 */
public class GoodsEvaluateList {
	private String member_name;
	private String scores;
	private String content;
	private String add_time;

	public String getMember_name() {
		return member_name;
	}

	public String getScores() {
		return scores;
	}

	public String getContent() {
		return content;
	}

	public String getAdd_time() {
		return add_time;
	}

	/**
	 * 解析评价列表：datas 为评价数组，或含 comments_list 数组的对象
	 */
	public static ArrayList<GoodsEvaluateList> newInstanceLists(String json) {
		ArrayList<GoodsEvaluateList> list = new ArrayList<GoodsEvaluateList>();
		if (json == null) {
			return list;
		}
		try {
			Object value = new JSONTokener(json).nextValue();
			if (value instanceof JSONObject) {
				// A missing comments_list makes opt return null, which fails the array check
				// below, so {} yields an empty list.
				value = ((JSONObject) value).opt("comments_list");
			}
			if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				for (int i = 0; i < array.length(); i++) {
					// A non-object element throws here, and the items built before it stay in the
					// list.
					JSONObject item = array.getJSONObject(i);
					GoodsEvaluateList bean = new GoodsEvaluateList();
					bean.member_name = item.optString("member_name");
					bean.scores = item.optString("scores");
					bean.content = item.optString("content");
					bean.add_time = item.optString("add_time");
					list.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
