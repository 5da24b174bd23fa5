/*
 * Parses trimmed text leniently: " 12 " gives 12, while null or non-numeric text gives null from
 * toLong and 0 from toInt.
 */
package com.zenratro.android.common;

/**
 * 数字解析工具类
 */
public class NumberParser {

	/**
	 * 解析long，不是数字时返回null
	 */
	public static Long toLong(String value) {
		try {
			return Long.valueOf(value.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 解析int，不是数字时返回0
	 */
	public static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
