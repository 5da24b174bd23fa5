/*
 * Date point on a timeline, built only through the static factories. getYMInstance sets year,
 * month and the showYear flag, while getYMDInstance sets year and month and also builds
 * monthAndDay. The stored Context is used only to look up a month drawable by name.
 */
package com.zenratro.android.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 品格文章时间轴上的日期（年、月、日）
 */
public class MyDate {
	public boolean showYear;// 是否显示年份
	public String year;
	public String month;
	public String monthAndDay;// 如 "03-15"

	private Context context;

	private MyDate(Context context, String year, String month) {
		this.context = context;
		this.year = year;
		this.month = month;
	}

	/**
	 * 月份图片 art_month_1_bg ~ art_month_12_bg，找不到时返回null
	 */
	public Drawable getMonthDrawable() {
		try {
			// Example: month " 03 " trims and parses to 3, which gives the name art_month_3_bg.
			// Text that is not a number goes to the catch and returns null.
			int m = Integer.parseInt(month.trim());
			int id = context.getResources().getIdentifier("art_month_" + m + "_bg", "drawable",
					context.getPackageName());
			// getIdentifier returns 0 when no drawable has that name, for example for month 13.
			if (id == 0) {
				return null;
			}
			return context.getResources().getDrawable(id);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static MyDate getYMInstance(Context context, String year, String month) {
		return getYMInstance(context, year, month, false);
	}

	public static MyDate getYMInstance(Context context, String year, String month, boolean showYear) {
		MyDate date = new MyDate(context, year, month);
		date.showYear = showYear;
		return date;
	}

	/**
	 * @param day 日，可以带时间（如 "15 10:20:30"）
	 */
	public static MyDate getYMDInstance(Context context, String year, String month, String day) {
		// On this path showYear stays false, and monthAndDay is set only here.
		MyDate date = new MyDate(context, year, month);
		// Example: month "03" with day " 15 10:20:30 " trims, cuts at the first space and yields
		// "03-15". A day with no space is used whole.
		String d = day.trim();
		int index = d.indexOf(' ');
		if (index > 0) {
			d = d.substring(0, index);
		}
		date.monthAndDay = month + "-" + d;
		return date;
	}
}
