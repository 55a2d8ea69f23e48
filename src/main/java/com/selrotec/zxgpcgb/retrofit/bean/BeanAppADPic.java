/*
 * Read-only holder with a success flag and one nested item of title, cover and action URL strings.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 广告图
 */
public class BeanAppADPic {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * A single object rather than a list, unlike the banner beans.
     */
    public static class DataBean {
        private String title;
        private String cover;
        private String actionUrl;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
