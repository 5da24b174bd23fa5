/*
 * Checks UrlUtil: isSiteUrl accepts the shop's own hosts regardless of letter case and an explicit
 * port, and rejects other hosts, plain text and null. parseQuery percent-decodes values and keeps
 * only well-formed name=value pairs.
 */
package com.zenratro.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/** 扫描结果：是否本站链接，以及链接里的参数 */
public class UrlUtilTest {

	@Test
	public void siteUrlsAreTheShopsOwnHosts() {
		assertTrue(UrlUtil.isSiteUrl("http://www.shop.example/mobile/index.php?action=goods&goods_id=5"));
		assertTrue(UrlUtil.isSiteUrl("http://WWW.Mall.Example:80/x"));
		assertFalse(UrlUtil.isSiteUrl("http://www.other.example/?action=goods"));
		assertFalse(UrlUtil.isSiteUrl("扫到的文字"));
		assertFalse(UrlUtil.isSiteUrl(null));
	}

	@Test
	public void queryValuesAreDecodedAndBrokenPairsDropped() {
		Map<String, String> params = UrlUtil.parseQuery("http://www.shop.example/?action=goods_list&keyword=%E5%A4%A7%E8%A1%A3&flag&a=b=c");
		assertEquals("goods_list", params.get("action"));
		assertEquals("大衣", params.get("keyword"));
		// The size is 2 because the bare flag and the pair with two equals signs are both dropped,
		// not stored with empty or partial values.
		assertEquals(2, params.size());
		// A URL with no query gives an empty map, not null.
		assertTrue(UrlUtil.parseQuery("http://www.shop.example/").isEmpty());
	}
}
