/*
 * Read-only list response with a success flag and entries that each hold image, title and action
 * target strings.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 首页轮播图
 */
public class BeanBannerPic {
    private boolean success;
    /**
     * Null rather than empty when the payload omits data; check it before asking for its size or
     * iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String title;
        private String actionUrlNative;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getActionUrlNative() {
            return actionUrlNative;
        }
    }
}
