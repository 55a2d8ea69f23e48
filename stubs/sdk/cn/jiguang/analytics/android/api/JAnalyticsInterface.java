// Stand-in for the JiGuang analytics SDK, which no registry serves: it only records the calls and sends nothing.
package cn.jiguang.analytics.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JAnalyticsInterface {

    public static final List<String> calls = new ArrayList<>();

    public static void onPageStart(Context context, String page) {
        calls.add("onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        calls.add("onPageEnd " + page);
    }
}
