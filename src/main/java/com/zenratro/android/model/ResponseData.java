/*
 * Mutable holder for one server reply, split into the code, the datas text, the more-pages flag
 * and the login flag. Defaults of code -1 and login 1 stay until the setters run, so an unfilled
 * object reads as a failed request from a logged-in user.
 */
package com.zenratro.android.model;

/**
 * 服务器返回的数据：{"code":200,"datas":...,"hasmore":...,"login":...}
 */
public class ResponseData {

	/** 返回码，200表示成功，请求失败时为-1 */
	private int code = -1;

	/** datas的内容（对象或数组的JSON文本，或如"1"的值） */
	private String json;

	/** 是否还有下一页 */
	private boolean hasMore;

	/** 0表示未登录 */
	private int login = 1;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public int getLogin() {
		return login;
	}

	public void setLogin(int login) {
		this.login = login;
	}
}
