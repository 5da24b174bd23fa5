/*
 * Holds one answer. A page or image body is sent as it is; with no body, encode() builds the JSON
 * envelope, which defaults to code 200 and login "0".
 */
package shopserver;

import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * What the stand-in answers: the JSON envelope {"code":200,"datas":...,"hasmore":...,"login":...},
 * or a page, or an image.
 */
final class Reply {
	int code = 200;
	Object datas;
	boolean hasmore;
	String login = "0";

	String contentType;
	byte[] body;

	static Reply datas(Object datas) {
		Reply reply = new Reply();
		reply.datas = datas;
		return reply;
	}

	static Reply ok() {
		return datas(1);
	}

	static Reply error(String msg) {
		JSONObject error = new JSONObject(true);
		error.put("error", msg);
		return datas(error);
	}

	static Reply page(String html) {
		Reply reply = new Reply();
		reply.contentType = "text/html; charset=utf-8";
		reply.body = html.getBytes(StandardCharsets.UTF_8);
		return reply;
	}

	static Reply bytes(String contentType, byte[] body) {
		Reply reply = new Reply();
		reply.contentType = contentType;
		reply.body = body;
		return reply;
	}

	byte[] encode() {
		if (body != null) {
			return body;
		}
		contentType = "application/json; charset=utf-8";
		JSONObject envelope = new JSONObject(true);
		envelope.put("code", code);
		envelope.put("datas", datas);
		envelope.put("hasmore", hasmore);
		envelope.put("login", login);
		return JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
				SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
	}
}
