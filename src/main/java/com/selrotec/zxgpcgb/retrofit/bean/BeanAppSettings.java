/*
 * Read-only settings response with a success flag and one nested object whose six values are all
 * strings.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * APP 设置
 */
public class BeanAppSettings {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Null unless the payload carries data, so check it before reading any setting.
     */
    public static class DataBean {
        private String stockLink;
        private String liveUrl;
        /**
         * Kept as String, so whatever the payload sends here stays text and callers have to
         * interpret it themselves.
         */
        private String showAcctAndroid;
        private String showOnlineChat;
        private String onlineChatUrl;
        private String weChat;

        public String getStockLink() {
            return stockLink;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getShowAcctAndroid() {
            return showAcctAndroid;
        }

        public String getShowOnlineChat() {
            return showOnlineChat;
        }

        public String getOnlineChatUrl() {
            return onlineChatUrl;
        }

        public String getWeChat() {
            return weChat;
        }
    }
}
