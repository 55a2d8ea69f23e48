/*
 * Turns connectivity broadcasts into a single integer state and forwards it to the static listener
 * BaseActivityNewGu.mINetEvent, if one is set.
 */
package com.selrotec.zxgpcgb.activity.Gu.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selrotec.zxgpcgb.activity.Gu.BaseActivityNewGu;

/**
 * 监听网络变化，通知 BaseActivityNewGu.mINetEvent（由 CustomApplication 注册）
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give -1. A connected network gives 1 for
        // Wi-Fi and 0 for any other type, such as mobile.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int netState = -1;
        if (info != null && info.isConnected()) {
            netState = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
        }
        // The listener is a static field that may be null, so it is checked before the call.
        if (BaseActivityNewGu.mINetEvent != null) {
            BaseActivityNewGu.mINetEvent.onNetChange(netState);
        }
    }
}
