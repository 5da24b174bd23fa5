package com.quaderel.util;

/**
 * 服务器地址
 * 
 */
public class ServerUrl {

    //测试用的url
    public static final String TEST = "http://192.168.0.14/hd/index.php/api/test";

    //服务器地址
    public static final String SERVER_ADDRESS = "https://www.app-server.example/hd/index.php/api";

    // 请求兑换规则
    public static final String REQUEST_RULES = SERVER_ADDRESS + "/requestConversionRules";

    // 请求兑换
    public static final String REQUEST_CONVERSION = SERVER_ADDRESS + "/requestConversion";

    //抓黄油成功记录
    public static final String REQUEST_successCatchButter = SERVER_ADDRESS + "/successCatchButter";

    //请求用户黄油数量
    public static final String REQUEST_UserButter = SERVER_ADDRESS + "/requestUserButter";

    //服务器配置文件
    public static final String REQUEST_requestConfig = SERVER_ADDRESS + "/requestConfig";
}
