package com.selrotec.zxgpcgb.activity.Gu.broadcast;

/**
 * 网络状态变化回调：-1 无网络，0 移动网络，1 WiFi
 */
public interface INetEvent {
    void onNetChange(int netState);
}
