/*
 * Base listener that turns ResponseData into a call to success or error, meant to be subclassed.
 * Any code other than 200 goes to error with the raw json. Otherwise datas is parsed with
 * JSONTokener, so an object, array or plain value lands under "result"; null datas gives an empty
 * object.
 */
package com.zenratro.android.http;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import android.util.Log;

import com.zenratro.android.model.ResponseData;

/**
 * 把返回的datas放在"result"下交给success，失败时调用error
 */
public class JsonParse implements DataLoadListener {

	@Override
	public void dataLoaded(ResponseData data) {
		if (data.getCode() != 200) {
			error(new IOException("code " + data.getCode()), data.getJson());
			return;
		}
		try {
			JSONObject obj = new JSONObject();
			if (data.getJson() != null) {
				obj.put("result", new JSONTokener(data.getJson()).nextValue());
			}
			success(obj, data.getJson());
		} catch (JSONException e) {
			// Malformed datas text ends up here with the parser's message, and success is not
			// called.
			error(e, e.getMessage());
		}
	}

	/**
	 * 请求成功
	 */
	public void success(JSONObject obj, String succ) {
	}

	/**
	 * 请求失败
	 */
	public void error(Throwable t, String strMsg) {
		Log.e("JsonParse", "请求失败：" + strMsg, t);
	}
}
