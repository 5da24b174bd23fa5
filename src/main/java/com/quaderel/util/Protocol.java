package com.quaderel.util;

/**
 * 返回码协议
 * 
 */
public class Protocol {

    /**
     * 请求成功
     */
    public static final int REQUEST_SUCCEED = 200;

    /**
     * 缺少参数
     */
    public static final int LACK_PARAMETER = 202;

    /**
     * 服务器异常
     */
    public static final int SERVER_EXCEPTION = 201;

    /**
     * 注册已注册的用户
     */
    public static final int REGIST_REGISTED = 1010;

    /**
     * 注册成功
     */
    public static final int REGIST_SUCCEED = 1011;

    /**
     * 注册失败
     */
    public static final int REGIST_FAILED = 1000;

    /**
     * 登录成功
     */
    public static final int LOGIN_SUCCEED = 2011;

    /**
     * 登录失败
     */
    public static final int LOGIN_FAILED = 2000;

    /**
     * 错误的用户名或密码
     */
    public static final int ERROR_USERNAME_OR_PASSWORD = 2001;
}
