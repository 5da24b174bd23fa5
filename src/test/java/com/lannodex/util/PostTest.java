/*
 * Checks the authentication fields that Post adds: a millisecond time string and an MD5 authKey
 * computed from that time plus a fixed key. The check runs on a fresh map and again on a caller's
 * map that already holds other entries.
 */
package com.lannodex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import org.junit.Test;

/** 接口认证字段：time 为毫秒时间，authKey 为 time 加密钥的MD5 */
public class PostTest {

	@Test
	public void authKeyIsTheMd5OfTimeAndKey() throws Exception {
		long before = System.currentTimeMillis();
		HashMap<String, String> fields = Post.getPostField();
		long time = Long.parseLong(fields.get("time"));
		// The time must fall between the clock readings taken before and after the call.
		assertEquals(true, time >= before && time <= System.currentTimeMillis());
		assertEquals(md5(fields.get("time") + "YOUR_AUTH_KEY"), fields.get("authKey"));
		assertEquals(2, fields.size());

		// 加到调用者的参数里，保留原有参数
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", "7");
		params.put("time", "0");
		HashMap<String, String> result = Post.getPostField(params);
		// The overload fills in and returns the caller's own map, not a copy.
		assertSame(params, result);
		assertEquals("7", params.get("user_id"));
		// Time is read after the call, so the key must match whatever time the map ends up
		// holding.
		assertEquals(md5(params.get("time") + "YOUR_AUTH_KEY"), params.get("authKey"));
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		// Signum 1 treats the digest as unsigned, and %032x restores the leading zeros BigInteger
		// drops, giving 32 lowercase hex characters.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
