/*
 * Sends GET requests to fixed endpoint constants, adding name/value pairs as query parameters, and
 * runs them on one shared OkHttpClient. Each public method only names its endpoint and its
 * parameters and passes back whatever get returns.
 */
package com.selrotec.zxgpcgb.retrofit;

import android.content.Context;

import com.selrotec.zxgpcgb.utils.Constants;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ifuture 接口的同步请求（在 AsyncTask 后台线程调用），返回原始 JSON，失败返回 null
 */
public class HTTPRequestHelper {

    /**
     * One client is shared by every call, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    //params 为 名,值,名,值...
    private static String get(String url, String... params) {
        try {
            // HttpUrl.parse returns null for a malformed URL; the exception that follows lands in
            // the catch and yields null.
            HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
            // i + 1 < length stops at the last complete pair, so an odd trailing name is dropped;
            // with three params only the first pair is added.
            for (int i = 0; i + 1 < params.length; i += 2) {
                // A null value is sent as an empty parameter, such as stockId= with nothing after
                // it, not as the text null.
                builder.addQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
            }
            // execute() blocks the calling thread; on Android's main thread it throws
            // NetworkOnMainThreadException, which the catch turns into null.
            Response response = client.newCall(new Request.Builder().url(builder.build()).build()).execute();
            try {
                // A non-2xx status also gives null, so callers cannot tell it apart from an I/O
                // failure.
                return response.isSuccessful() ? response.body().string() : null;
            } finally {
                // finally releases the connection even when reading the body throws.
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getBatchFutures(String ids, String exchange) {
        return get(Constants.API_URL_GETBATCHFUTURES, "ids", ids, "exchange", exchange);
    }

    public static String getBourseList(Context context) {
        return get(Constants.API_URL_GETBOURSELIST);
    }

    public static String getNotification(String agentCode, String userLevel) {
        return get(Constants.API_URL_GETNOTIFICATION, "agentCode", agentCode, "userLevel", userLevel);
    }

    public static String getFutureDetail(String stockId) {
        return get(Constants.API_URL_GETFUTUREDETAIL, "stockId", stockId);
    }

    public static String setQuota(String stockId, String max, String min, String expirehour, String account) {
        return get(Constants.API_URL_SETQUOTA, "stockId", stockId, "max", max, "min", min,
                "expirehour", expirehour, "account", account);
    }

    public static String getQuota(String stockId, String account) {
        return get(Constants.API_URL_GETQUOTA, "stockId", stockId, "account", account);
    }

    public static String deleteQuota(String stockId, String account) {
        return get(Constants.API_URL_DELETEQUOTA, "stockId", stockId, "account", account);
    }
}
