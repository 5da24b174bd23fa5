/*
 * Static helpers that split a dashed date string for MyDate and format a millisecond countdown.
 */
package com.zenratro.android.common;

import android.content.Context;

import com.zenratro.android.model.MyDate;

public class DateUtil {

	public static MyDate parseDate(Context ctx, String date) {
		// Needs at least three dash-separated parts, else strs[2] throws; a null date throws
		// NullPointerException.
		String[] strs = date.split("-");
		return MyDate.getYMDInstance(ctx, strs[0], strs[1], strs[2]);
	}

	/**
	 * format remaining
	 */
	public static String formatRemaining(Long remaining) {
		// Example: 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, giving 剩01天01:01:01.
		long day = remaining / (24 * 60 * 60 * 1000);
		long hour = (remaining - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
		long min = ((remaining - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000));
		long s = (remaining - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000;
		return "剩" + (day < 10 ? ("0" + day) : day + "") + "天" + (hour < 10 ? ("0" + hour) : hour + "")
				+ ":" + (min < 10 ? ("0" + min) : min + "") + ":" + (s < 10 ? ("0" + s) : s + "");
	}
}
