/*
 * Adds and subtracts prices as BigDecimal; valueOf goes through Double.toString, so add(0.1, 0.2)
 * is exactly 0.3.
 */
package com.zenratro.android.common;

import java.math.BigDecimal;

/**
 * 价格计算工具类（用BigDecimal避免浮点误差）
 */
public class PriceUtils {

	public static BigDecimal add(double v1, double v2) {
		return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2));
	}

	public static BigDecimal add(BigDecimal v1, double v2) {
		return v1.add(BigDecimal.valueOf(v2));
	}

	public static BigDecimal subtract(BigDecimal v1, BigDecimal v2) {
		return v1.subtract(v2);
	}

	public static BigDecimal subtract(BigDecimal v1, String v2) {
		// v2 must be decimal text such as "12.50"; other text throws NumberFormatException.
		return v1.subtract(new BigDecimal(v2));
	}
}
