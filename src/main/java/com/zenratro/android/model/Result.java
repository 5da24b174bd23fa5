/*
 * Holds a reply's success flag, its message holder and its raw datas object.
 */
package com.zenratro.android.model;

/**
 * 服务器返回的完整内容（fastjson 解析）：
 * {"code":200,"datas":...}，code为200时 success 为true
 */
public class Result {
	public boolean success;
	public PreDatas pre_datas = new PreDatas();
	public Object datas;

	/**
	 * Only the outcome of the test is kept: 200 gives true, and any other code gives false.
	 */
	public void setCode(int code) {
		success = code == 200;
	}

	/**
	 * 提示信息
	 */
	public static class PreDatas {
		public String message;
	}
}
