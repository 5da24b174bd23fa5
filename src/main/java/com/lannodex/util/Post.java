/*
 * Builds request fields that carry the current millisecond time and an MD5 digest of that time
 * joined with KEY, either as a new map or merged into a map the caller supplies.
 */
package com.lannodex.util;

import com.zenratro.android.common.Md5Util;

import java.util.HashMap;
import java.util.Map;

public class Post {
	private final static String KEY = "YOUR_AUTH_KEY";

	public static HashMap<String, String> getPostField() {
		return producePostField();
	}

	/**
	 * Changes and returns the caller's map; any existing authKey or time entries are replaced by
	 * the fresh values.
	 */
	public static HashMap<String, String> getPostField(
			HashMap<String, String> postField) {
		HashMap<String, String> pf = producePostField();

		for (Map.Entry<String, String> entry : pf.entrySet()) {
			postField.put(entry.getKey().toString(), entry.getValue()
					.toString());
		}

		return postField;
	}

	private static HashMap<String, String> producePostField() {
		HashMap<String, String> postField = new HashMap<String, String>();
		String time = Long.toString(System.currentTimeMillis());
		// The digest input is the decimal time string followed by KEY, for example "1700" + KEY
		// when time is 1700.
		String authKey = Md5Util.md5(time + KEY);
		postField.put("authKey", authKey);
		postField.put("time", time);
		return postField;
	}

}
