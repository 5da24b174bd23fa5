/*
 * Checks that PriceUtils adds and subtracts doubles, BigDecimals and decimal text as exact
 * decimals, following an order total through vouchers and a balance.
 */
package com.zenratro.android.common;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * 订单金额计算（OrderConfirmActivity.updateVoucher 的用法）：没有浮点误差
 */
public class PriceUtilsTest {

	@Test
	public void addsAndSubtractsWithoutFloatingPointError() {
		// freight + goods total, then the voucher discounts added up
		assertEquals(0, new BigDecimal("0.3").compareTo(PriceUtils.add(0.1, 0.2)));
		BigDecimal discount = PriceUtils.add(new BigDecimal(0), 0.7);
		discount = PriceUtils.add(discount, 0.1);
		assertEquals(0, new BigDecimal("0.8").compareTo(discount));
		// total minus discounts, then minus a balance given as text
		BigDecimal total = PriceUtils.subtract(PriceUtils.add(10.0, 1.1), discount);
		// 10.0 + 1.1 = 11.1, and minus the 0.8 discount gives 10.3; compareTo is used so that a
		// different scale, such as 10.30, still counts as equal.
		assertEquals(0, new BigDecimal("10.3").compareTo(total));
		assertEquals(0, new BigDecimal("0.01").compareTo(PriceUtils.subtract(total, "10.29")));
	}
}
