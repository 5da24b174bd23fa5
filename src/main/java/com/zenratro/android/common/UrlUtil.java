/*
 * Static URL helpers that pull a domain out with a regex, check the domain or the host against
 * fixed site names, and split a query string into a map.
 */
package com.zenratro.android.common;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Url解析工具类
 * 
 */
public class UrlUtil {

	/**
	 * 获取主域名
	 */
	public static String getDomain(String url) {
		if(url == null){
			return "";
		}
		String regex = "(?<=http://|\\.)[^.]*?\\.(com|cn|net|org|biz|info|cc|tv)";
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(url);
		boolean b = m.find();
		if (b) {
			return m.group();
		}
		return "";
	}

	/**
	 * 是否是我们自己的域名
	 */
	public static boolean isOwnDomain(String url) {
		return getDomain(url).equals("shop.example");
	}

	/**
	 * 是否是本站（商城）的链接
	 */
	public static boolean isSiteUrl(String url) {
		if (url == null) {
			return false;
		}
		try {
			// Compared in lower case against five fixed host names; text that is not a valid URL
			// returns false.
			String host = new URL(url).getHost().toLowerCase();
			return host.equals("www.shop.example") || host.equals("www.mall.example")
					|| host.equals("www.zenratro.com") || host.equals("www.demoshop.example")
					|| host.equals("shop.example");
		} catch (MalformedURLException e) {
			return false;
		}
	}

	/**
	 * 获取url参数
	 */
	public static Map<String, String> parseQuery(String url) {
		Map<String, String> params = new HashMap<String, String>();
		if (url == null || "".equals(url) || !url.contains("?")) {
			return params;
		}

		url = url.substring(url.indexOf('?') + 1);
		for (String args : url.split("\\&")) {
			String[] keyValue = args.split("=");
			// Only exact key=value pieces are kept, so b= and c=x=y are dropped; values are
			// URL-decoded but keys are not, and a repeated key keeps its last value.
			if (keyValue.length == 2) {
				params.put(keyValue[0], URLDecoder.decode(keyValue[1]));
			}
		}
		return params;
	}
}
