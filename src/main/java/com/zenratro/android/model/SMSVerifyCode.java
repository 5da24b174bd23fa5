/*
 * Two public string fields, with no logic, filled by field name.
 */
package com.zenratro.android.model;

/**
 * 短信验证码（fastjson 解析 datas）
 */
public class SMSVerifyCode {
	public String md5_verify_code;// 验证码的MD5
	public String msg;// 提示信息
}
