/*
 * Public string fields for two counts and a time, with no logic or parsing.
 */
package com.zenratro.android.model;

/**
 * 新消息提示（new_info_prompt 的 datas）
 */
public class ResponseNewMsgItem {
	public String num;
	public String cart;// 购物车商品数量
	public String cms_time;// 最新文章时间
}
