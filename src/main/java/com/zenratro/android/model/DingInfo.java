/*
 * Public string fields only, with no parser in this class; the fields are filled by name.
 */
package com.zenratro.android.model;

/**
 * 叮一下活动信息（fastjson 解析 datas）
 */
public class DingInfo {
	public String ding_flag;
	public String ding_price;
	public String next_ding;
	public String ding_storage;
	public String ding_upper_limit;
	public String end_time;
	public String to_end_second;
}
