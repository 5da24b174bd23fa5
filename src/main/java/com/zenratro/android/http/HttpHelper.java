/*
 * Starts a RequestThread per call and returns at once. Results reach either a DataLoadListener as
 * parsed ResponseData or an AjaxCallBack as raw text, on the main thread. Whether a request is GET
 * or POST depends only on whether params reaches RequestThread as null, so the POST entry points
 * replace null with an empty map.
 */
package com.zenratro.android.http;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenratro.android.model.ResponseData;

/**
 * 网络请求帮助类：请求在后台线程执行，结果在主线程回调
 */
public class HttpHelper {

	/**
	 * GET请求
	 */
	public static void get(String url, DataLoadListener listener) {
		new RequestThread(url, null, listener, null).start();
	}

	/**
	 * 以表单方式POST请求
	 */
	public static void post(String url, HashMap<String, String> params, DataLoadListener listener) {
		request(url, params, listener);
	}

	/**
	 * GET请求
	 */
	public static void request(String url, DataLoadListener listener) {
		get(url, listener);
	}

	/**
	 * 以表单方式POST请求
	 */
	public static void request(String url, Map<String, String> params, DataLoadListener listener) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		new RequestThread(url, params, listener, null).start();
	}

	/**
	 * GET请求，回调得到服务器的原始内容
	 */
	public static void get(String url, AjaxCallBack<String> callBack) {
		new RequestThread(url, null, null, callBack).start();
	}

	/**
	 * 以表单方式POST请求，回调得到服务器的原始内容
	 */
	public static void post(String url, HashMap<String, String> params, AjaxCallBack<String> callBack) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		new RequestThread(url, params, null, callBack).start();
	}

	/**
	 * 解析服务器返回的内容，body为null或不是JSON时code为-1
	 */
	static ResponseData parse(String body) {
		ResponseData data = new ResponseData();
		// A null body, as after a failed request, returns a ResponseData with no fields set here.
		if (body == null) {
			return data;
		}
		try {
			// E.g. {"code":200,"datas":{"a":1}} gives code 200, json {"a":1}, hasMore false and
			// login 1; a missing code gives -1.
			JSONObject obj = new JSONObject(body);
			Object datas = obj.opt("datas");
			data.setCode(obj.optInt("code", -1));
			data.setJson(datas == null || datas == JSONObject.NULL ? null : datas.toString());
			data.setHasMore(obj.optBoolean("hasmore"));
			data.setLogin(obj.optInt("login", 1));
		} catch (JSONException e) {
			data.setCode(-1);
		}
		return data;
	}
}
