/*
 * Read-only list response with a success flag and entries that each hold a title and an action
 * target string.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 每日公告
 */
public class BeanBannerContent {
    private boolean success;
    /**
     * Null rather than empty when the payload has no data, so check it before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String actionUrlNative;

        public String getTitle() {
            return title;
        }

        public String getActionUrlNative() {
            return actionUrlNative;
        }
    }
}
