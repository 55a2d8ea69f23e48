/*
 * Small static helpers: dp-to-pixel conversion and screen width read from the context's display
 * metrics, decimal formatting whose precision follows the shared Constants.decimal_format setting,
 * and assembly of every API endpoint URL into static Constants fields. init has to run before any
 * code reads those endpoint fields, since until then they hold only whatever Constants itself
 * assigns them.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.Context;

import com.selrotec.zxgpcgb.R;

import java.text.DecimalFormat;

//自用工具集合
public final class UIUtil {


    /**
     * dp转px
     */
    public static int dip2px(Context context, double dpVal) {
        // Density is the pixels-per-dp factor of the current resources, for example 2.0 on an
        // xhdpi screen.
        double scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10.3 dp at
        // density 2.0 gives 20.6 + 0.5 = 21.1, cast to 21; for negative input the cast truncates
        // toward zero, so rounding is not symmetric.
        return (int) (dpVal * scale + 0.5);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // Width in pixels, not dp, taken from the resources' display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Uses two decimal places unless Constants.decimal_format is exactly 4, which gives four; any
     * other setting also gets two. For example 3.14159 gives "3.14" or "3.1416", and 1.5 gives
     * "1.50" because each 0 in the pattern is a mandatory digit.
     */
    public static String formatNumber(double _number) {
        String formatter = "0.00";
        DecimalFormat decimalFormat = new DecimalFormat(formatter);
        if (Constants.decimal_format == 4) {
            formatter = "0.0000";
            decimalFormat = new DecimalFormat(formatter);
            }
        // DecimalFormat rounds HALF_EVEN by default and takes its decimal separator from the
        // default locale, so the text can contain a comma rather than a dot.
        return decimalFormat.format(_number);
    }

    /**
     * Each endpoint is built as the base URL, then a path segment from string resources, then the
     * value the same Constants field held before this call. The base URL must therefore be
     * assigned first, and each line reads its own field before overwriting it, so the result
     * depends on what the field held when init runs.
     */
    public static void init(Context context) {
        //初始化所需的所有API路径
        Constants.API_URL = "http://api.example:9300/ifuture/";

        Constants.API_URL_GETNEWSLIST = Constants.API_URL + context.getResources().getString(R.string.newslist) + Constants.API_URL_GETNEWSLIST;
        Constants.API_URL_GETOUTLINELIST = Constants.API_URL + context.getResources().getString(R.string.outlinelist) + Constants.API_URL_GETOUTLINELIST;
        Constants.API_URL_GETCANDLESTICK = Constants.API_URL + context.getResources().getString(R.string.candlestick) + Constants.API_URL_GETCANDLESTICK;
        Constants.API_URL_GETFUTURETREND = Constants.API_URL + context.getResources().getString(R.string.futuretrend) + Constants.API_URL_GETFUTURETREND;
        Constants.API_URL_GETBOURSELIST = Constants.API_URL + context.getResources().getString(R.string.bourselist) + Constants.API_URL_GETBOURSELIST;
        Constants.API_URL_GETBATCHFUTURES = Constants.API_URL + context.getResources().getString(R.string.batchfutures) + Constants.API_URL_GETBATCHFUTURES;
        Constants.API_URL_GETEXCHANGERATE = Constants.API_URL + context.getResources().getString(R.string.exchangerate) + Constants.API_URL_GETEXCHANGERATE;
        Constants.API_URL_GETCONVERSTIONLIST = Constants.API_URL + context.getResources().getString(R.string.converstionlist) + Constants.API_URL_GETCONVERSTIONLIST;
        Constants.API_URL_GETFUTUREDETAIL = Constants.API_URL + context.getResources().getString(R.string.futuredetail) + Constants.API_URL_GETFUTUREDETAIL;
        Constants.API_URL_GETNOTIFICATION = Constants.API_URL + context.getResources().getString(R.string.notification) + Constants.API_URL_GETNOTIFICATION;
        // The setquote, getquote, backquote and delquote resources feed fields spelled QUOTA; the
        // resource values, not the field names, decide the path.
        Constants.API_URL_SETQUOTA = Constants.API_URL + context.getResources().getString(R.string.setquote) + Constants.API_URL_SETQUOTA;
        Constants.API_URL_GETQUOTA = Constants.API_URL + context.getResources().getString(R.string.getquote) + Constants.API_URL_GETQUOTA;
        Constants.API_URL_GETBACKQUOTA = Constants.API_URL + context.getResources().getString(R.string.backquote) + Constants.API_URL_GETBACKQUOTA;
        Constants.API_URL_DELQUOTA = Constants.API_URL + context.getResources().getString(R.string.delquote) + Constants.API_URL_DELQUOTA;
        Constants.API_URL_FORGETPASSWORD = Constants.API_URL + context.getResources().getString(R.string.forgetpassword) + Constants.API_URL_FORGETPASSWORD;
        Constants.API_URL_CHANGEAGENTCODE = Constants.API_URL + context.getResources().getString(R.string.changeagentcode) + Constants.API_URL_CHANGEAGENTCODE;
        Constants.API_URL_CHANGEPASSWORD = Constants.API_URL + context.getResources().getString(R.string.changepassword) + Constants.API_URL_CHANGEPASSWORD;
        Constants.API_URL_GETAGENTNAME = Constants.API_URL + context.getResources().getString(R.string.getagentname) + Constants.API_URL_GETAGENTNAME;
        Constants.API_URL_POSTFEEDBACK = Constants.API_URL + context.getResources().getString(R.string.postfeedback) + Constants.API_URL_POSTFEEDBACK;
        Constants.API_URL_DELETEQUOTA = Constants.API_URL + context.getResources().getString(R.string.deletequote) + Constants.API_URL_DELETEQUOTA;
        Constants.API_URL_GETLASTDAYFUTURE = Constants.API_URL + context.getResources().getString(R.string.lastdayfuture) + Constants.API_URL_GETLASTDAYFUTURE;
        Constants.API_URL_GETACCOUNTING = Constants.API_URL + context.getResources().getString(R.string.getaccounting) + Constants.API_URL_GETACCOUNTING;
        Constants.API_URL_SETACCOUNTING = Constants.API_URL + context.getResources().getString(R.string.setaccounting) + Constants.API_URL_SETACCOUNTING;
        Constants.API_URL_DELACCOUNTING = Constants.API_URL + context.getResources().getString(R.string.deleteaccounting) + Constants.API_URL_DELACCOUNTING;
        Constants.API_URL_GETGUIDE = Constants.API_URL + context.getResources().getString(R.string.getguide) + Constants.API_URL_GETGUIDE;
        Constants.API_URL_SETFOCUSFUTURE = Constants.API_URL + context.getResources().getString(R.string.setfocusfuture) + Constants.API_URL_SETFOCUSFUTURE;
        Constants.API_URL_GETSELECTEDSTOCK = Constants.API_URL + context.getResources().getString(R.string.getselectedstock) + Constants.API_URL_GETSELECTEDSTOCK;
        Constants.API_URL_GETNEWSCOUNT = Constants.API_URL + context.getResources().getString(R.string.getnewscount) + Constants.API_URL_GETNEWSCOUNT;
        Constants.API_URL_GETABOUTUS = Constants.API_URL + context.getResources().getString(R.string.aboutus) + Constants.API_URL_GETABOUTUS;
        Constants.API_URL_REGISTERTHIRDACCOUNT = Constants.API_URL + context.getResources().getString(R.string.registerthirdaccount) + Constants.API_URL_REGISTERTHIRDACCOUNT;
        Constants.API_URL_REGISTER = Constants.API_URL + context.getResources().getString(R.string.registeraccount) + Constants.API_URL_REGISTER;
        Constants.API_URL_LOGIN = Constants.API_URL + context.getResources().getString(R.string.validateuser) + Constants.API_URL_LOGIN;
        Constants.API_URL_GETLIVEINFO = Constants.API_URL + context.getResources().getString(R.string.getLiveInfo) + Constants.API_URL_GETLIVEINFO;
        // Unlike the lines above, this segment is a literal rather than a string resource, so it
        // does not vary with resource qualifiers such as locale.
        Constants.API_URL_POSTOPENACCOUNT = Constants.API_URL + "postOpenAccount" + Constants.API_URL_POSTOPENACCOUNT;
    }

}
