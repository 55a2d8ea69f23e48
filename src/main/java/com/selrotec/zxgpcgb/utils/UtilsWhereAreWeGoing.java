/*
 * Routes a link from ads or settings to a screen. Keyword links open fixed activities or a WeChat
 * dialog, http links open the in-app web activity, and any other text is used as a QQ group key or
 * a WeChat id depending on its length. Fallback links are read from SharedPreferences with
 * built-in defaults, and web pages get their address and title through the "Url" and "Title"
 * extras.
 */
package com.selrotec.zxgpcgb.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrotec.zxgpcgb.activity.ActivityRegisterAccount;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.activity.Gu.ReviewActivity;

public class UtilsWhereAreWeGoing {
    /**
     * Titles longer than five characters are replaced by a fixed title. The keyword checks come
     * before the http and length tests, so a word such as "review" is never taken as a WeChat id.
     */
    public static void tryToDo(Context context, String url, String title) {
        String adtitle;
        if (title.length() > 5) {
            adtitle = "今日牛股";
        } else {
            adtitle = title;
        }
        // String.valueOf turns a null reference into "null", so both a null url and the literal
        // text "null" take this branch, and the later branches can call url methods without a null
        // check.
        if (String.valueOf(url).equals("null") || String.valueOf(url).length() == 0) {
            url = String.valueOf(SharedPreferencesUtils.getParam(context,"StockLink",
                    "http://app.example/Mobile/app/StockAccount?appidSelroTecB"));
            startActivityWebView(context,url,"牛股来了");
        } else if (url.equals("review")){
            context.startActivity(new Intent(context,ReviewActivity.class));
        } else if (url.equals("register")) {
            Intent intent = new Intent(context, ActivityRegisterAccount.class);
            Bundle bundle = new Bundle();
            bundle.putString("origin","WhereGoing");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (url.equals("account")) {
            url = String.valueOf(SharedPreferencesUtils.getParam(context,"StockLink",
                    "http://app.example/Mobile/app/StockAccount?appidSelroTecB"));
            adtitle = String.valueOf(SharedPreferencesUtils.getParam(context,"ADPicTitle","牛股来了"));
            // Re-dispatches the stored link, so that link may itself be a keyword, an http address
            // or an id.
            tryToDo(context,url,adtitle);
        } else if (url.equals("wechat")) {
            // 复制保存的微信号
            UtilsStartWeChat.showAlterDialog(context, "");
        } else if (url.equals("live")) {
            Intent intentLive = new Intent(context, ActivityWebs.class);
            Bundle bundleLive = new Bundle();
            // 保存的直播间地址
            bundleLive.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(context, "LiveUrl", "http://live.example/")));
            bundleLive.putString("Title","直播课堂");
            intentLive.putExtras(bundleLive);
            context.startActivity(intentLive);
        } else if (url.startsWith("http")) {
            startActivityWebView(context,url,adtitle);
        } else if (url.length() > 20) {
            UtilsTencent.joinQQGroup(url, context);
        } else if (url.length() <= 20) {
            UtilsStartWeChat.showAlterDialog(context, url);
        }
    }

    public static void startActivityWebView(Context context , String url, String title) {
        Intent intentweb = new Intent(context, ActivityWebs.class);
        Bundle bundleweb = new Bundle();
        bundleweb.putString("Url", url);
        bundleweb.putString("Title",title);
        intentweb.putExtras(bundleweb);
        context.startActivity(intentweb);
    }
}
