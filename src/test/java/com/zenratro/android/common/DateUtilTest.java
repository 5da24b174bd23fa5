/*
 * Checks that DateUtil splits an article timestamp into year, two-digit month and month-day
 * strings, and formats remaining milliseconds as zero-padded days plus hours:minutes:seconds.
 */
package com.zenratro.android.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.zenratro.android.model.MyDate;

/** 品格时间轴的文章日期和叮一下的倒计时 */
public class DateUtilTest {

	@Test
	public void parsesArticleDateTime() {
		MyDate date = DateUtil.parseDate(null, "2015-03-18 10:00:00");
		assertEquals("2015", date.year);
		assertEquals("03", date.month);
		assertEquals("03-18", date.monthAndDay);
	}

	@Test
	public void formatsRemainingMillisecondsAsDaysAndClock() {
		long second = 1000, minute = 60 * second, hour = 60 * minute, day = 24 * hour;
		assertEquals("剩01天02:03:04", DateUtil.formatRemaining(day + 2 * hour + 3 * minute + 4 * second));
		// The extra 999 ms is dropped, not rounded, so the seconds field shows 59.
		assertEquals("剩12天00:00:59", DateUtil.formatRemaining(12 * day + 59 * second + 999));
	}
}
