// Stand-in for the Umeng analytics SDK, which no registry serves: it only records the calls
// (so that a test can see a page or an event was counted) and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /** 记录的调用, 如 "onPageStart 主页面", "onEvent ad" */
    public static final List<String> calls = new ArrayList<>();

    public static void onPageStart(String page) {
        calls.add("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        calls.add("onPageEnd " + page);
    }

    public static void onResume(Context context) {
        calls.add("onResume");
    }

    public static void onPause(Context context) {
        calls.add("onPause");
    }

    public static void onEvent(Context context, String eventId) {
        calls.add("onEvent " + eventId);
    }

    public static void onProfileSignIn(String id) {
        calls.add("onProfileSignIn " + id);
    }
}
