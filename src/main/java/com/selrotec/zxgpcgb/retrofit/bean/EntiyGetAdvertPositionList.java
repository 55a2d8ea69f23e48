/*
 * Defines only a nested DataBean type, which declares no members.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 广告位列表
 */
public class EntiyGetAdvertPositionList {
    public static class DataBean {
    }
}
