/*
 * Holds mutable static configuration: the server base address, one string field per endpoint and
 * two display settings. Every field is a non-final static, so any code can reassign it at runtime
 * and all later readers see the new value. Nothing here guards the order of writes and reads
 * across threads.
 */
package com.selrotec.zxgpcgb.utils;

/**
 * 常量。API_URL_* 先存接口名后缀，UIUtil.init 再补上完整路径
 */
public class Constants {
    /**
     * Base server address. It is a non-final static, so code can reassign it at runtime.
     */
    public static String API_URL = "http://api.example:9300/ifuture/";

    /**
     * Each endpoint field keeps its initial value until UIUtil.init completes it. Reading one
     * before that call returns the initial value.
     */
    public static String API_URL_GETNEWSLIST = "";
    public static String API_URL_GETOUTLINELIST = "";
    public static String API_URL_GETCANDLESTICK = "";
    public static String API_URL_GETFUTURETREND = "";
    public static String API_URL_GETBOURSELIST = "";
    public static String API_URL_GETBATCHFUTURES = "";
    public static String API_URL_GETEXCHANGERATE = "";
    public static String API_URL_GETCONVERSTIONLIST = "";
    public static String API_URL_GETFUTUREDETAIL = "";
    public static String API_URL_GETNOTIFICATION = "";
    public static String API_URL_SETQUOTA = "";
    public static String API_URL_GETQUOTA = "";
    public static String API_URL_GETBACKQUOTA = "";
    public static String API_URL_DELQUOTA = "";
    public static String API_URL_FORGETPASSWORD = "";
    public static String API_URL_CHANGEAGENTCODE = "";
    public static String API_URL_CHANGEPASSWORD = "";
    public static String API_URL_GETAGENTNAME = "";
    public static String API_URL_POSTFEEDBACK = "";
    public static String API_URL_DELETEQUOTA = "";
    public static String API_URL_GETLASTDAYFUTURE = "";
    public static String API_URL_GETACCOUNTING = "";
    public static String API_URL_SETACCOUNTING = "";
    public static String API_URL_DELACCOUNTING = "";
    public static String API_URL_GETGUIDE = "";
    public static String API_URL_SETFOCUSFUTURE = "";
    public static String API_URL_GETSELECTEDSTOCK = "";
    public static String API_URL_GETNEWSCOUNT = "";
    public static String API_URL_GETABOUTUS = "";
    public static String API_URL_REGISTERTHIRDACCOUNT = "";
    public static String API_URL_REGISTER = "";
    public static String API_URL_LOGIN = "";
    public static String API_URL_GETLIVEINFO = "";
    public static String API_URL_POSTOPENACCOUNT = "";

    //价格小数位数，4 为四位小数，其余两位
    public static int decimal_format = 2;
    //自选页刷新间隔（毫秒），不大于 0 时不刷新
    public static long REFRESH_DURATION = 5000;
}
