/*
 * Turns a color spec string into a drawable in two ways. By name, two static maps share the same
 * 18 color-name keys, one pointing to swatch drawables and one to background drawables. By value,
 * the string is parsed as a hex color and painted as a filled oval. Name lookups add a trailing 色
 * when it is missing, and both name lookups and the oval builder return null on failure.
 */
package com.zenratro.android.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.zenratro.android.R;

import java.util.HashMap;

public class ColorDrawableUtil {

	/**
	 * Every key placed here by the static block ends in 色, matching the suffix the lookup methods
	 * add.
	 */
	public static HashMap<String, Integer> colorDrawableIds = new HashMap<String, Integer>();

	public static HashMap<String, Integer> colorBackgroundIds = new HashMap<String, Integer>();

	static {
		colorBackgroundIds.put("橙色", R.drawable.orange_color_bg);
		colorBackgroundIds.put("粉色", R.drawable.pink_color_bg);
		colorBackgroundIds.put("果绿色", R.drawable.green_color_bg);
		colorBackgroundIds.put("黑色", R.drawable.black_color_bg);
		colorBackgroundIds.put("红色", R.drawable.red_color_bg);
		colorBackgroundIds.put("黄色", R.drawable.yellow_color_bg);
		colorBackgroundIds.put("金色", R.drawable.gold_color_bg);
		colorBackgroundIds.put("卡其色", R.drawable.khaki_color_bg);
		colorBackgroundIds.put("玫红色", R.drawable.rose_color_bg);
		colorBackgroundIds.put("米白色", R.drawable.off_white_color_bg);
		colorBackgroundIds.put("墨绿色", R.drawable.blackish_green_color_bg);
		colorBackgroundIds.put("浅灰色", R.drawable.light_gray_color_bg);
		colorBackgroundIds.put("浅蓝色", R.drawable.light_blue_color_bg);
		colorBackgroundIds.put("深灰色", R.drawable.deep_gray_color_bg);
		colorBackgroundIds.put("深蓝色", R.drawable.deep_blue_color_bg);
		colorBackgroundIds.put("银色", R.drawable.silver_color_bg);
		colorBackgroundIds.put("紫色", R.drawable.purple_color_bg);
		colorBackgroundIds.put("棕色", R.drawable.brown_color_bg);

		colorDrawableIds.put("橙色", R.drawable.orange_color);
		colorDrawableIds.put("粉色", R.drawable.pink_color);
		colorDrawableIds.put("果绿色", R.drawable.green_color);
		colorDrawableIds.put("黑色", R.drawable.black_color);
		colorDrawableIds.put("红色", R.drawable.red_color);
		colorDrawableIds.put("黄色", R.drawable.yellow_color);
		colorDrawableIds.put("金色", R.drawable.gold_color);
		colorDrawableIds.put("卡其色", R.drawable.khaki_color);
		colorDrawableIds.put("玫红色", R.drawable.rose_color);
		colorDrawableIds.put("米白色", R.drawable.off_white_color);
		colorDrawableIds.put("墨绿色", R.drawable.blackish_green_color);
		colorDrawableIds.put("浅灰色", R.drawable.light_gray_color);
		colorDrawableIds.put("浅蓝色", R.drawable.light_blue_color);
		colorDrawableIds.put("深灰色", R.drawable.deep_gray_color);
		colorDrawableIds.put("深蓝色", R.drawable.deep_blue_color);
		colorDrawableIds.put("银色", R.drawable.silver_color);
		colorDrawableIds.put("紫色", R.drawable.purple_color);
		colorDrawableIds.put("棕色", R.drawable.brown_color);
	}

	/**
	 * 获取颜色图片
	 */
	public static Drawable getColorDrawable(Context ctx, String color) {
		try {
			if (isValidValue(color)) {
				// A bare name such as 红 becomes 红色 so it matches the map keys; a name already
				// ending in 色 is left as is.
				if (!color.endsWith("色")) {
					color += "色";
				}
				// Any exception from the resource lookup is swallowed below, and null is returned
				// just as for an unknown name.
				if (colorDrawableIds.containsKey(color)) {
					return ctx.getResources().getDrawable(colorDrawableIds.get(color));
				}
			}
		} catch (Exception e) {
			// donothing
		}
		return null;
	}

	/**
	 * 生成颜色背景
	 */
	public static Drawable createGradientDrawable(String color) {
		Drawable draw = null;
		try {
			if (isValidValue(color)) {
				// A missing # is added, so ff0000 becomes #ff0000 and yields a red oval; text that
				// Color.parseColor rejects, such as a plain color name, throws and ends as null.
				if (!color.startsWith("#")) {
					color = "#" + color;
				}
				int rgb = Color.parseColor(color);
				GradientDrawable gd = new GradientDrawable();
				gd.setColor(rgb);
				gd.setShape(GradientDrawable.OVAL);
				draw = gd;
			}
		} catch (Exception e) {
			// donothing
		}
		return draw;
	}

	/**
	 * 获取颜色背景色
	 */
	public static Drawable getColorBackground(Context ctx, String color) {
		if (isValidValue(color)) {
			if (!color.endsWith("色")) {
				color += "色";
			}
			// Unlike getColorDrawable, this lookup has no try block, so an exception from
			// getResources or getDrawable reaches the caller.
			if (colorBackgroundIds.containsKey(color)) {
				return ctx.getResources().getDrawable(colorBackgroundIds.get(color));
			}
		}
		return null;
	}
	
	private static boolean isValidValue(String s){
		// Rejects only null, the empty string and the exact lowercase text null; whitespace, or
		// NULL in capitals, passes as valid.
		if(TextUtils.isEmpty(s) || "null".equals(s)){
			return false;
		}else{
			return true;
		}
	}
}
