/*
 * Read-only list response whose entries all share one element type with ten string fields, so a
 * single class covers every kind of entry.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 广告位列表
 */
public class BeanBigStar {
    private boolean success;
    /**
     * Null rather than empty when the payload omits data, so check it before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a string, so any check that tells entries apart compares text, not numbers.
         */
        private String type;
        private String avatar;
        private String image;
        private String nickName;
        private String releaseDate;
        private String content;
        private String adminID;
        /**
         * ID and adminID use different capitalisation, and each must match its JSON key exactly
         * because name matching is case-sensitive.
         */
        private String ID;
        private String title;
        private String actionUrlNative;

        public String getType() {
            return type;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImage() {
            return image;
        }

        public String getNickName() {
            return nickName;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getContent() {
            return content;
        }

        public String getAdminID() {
            return adminID;
        }

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return title;
        }

        public String getActionUrlNative() {
            return actionUrlNative;
        }
    }
}
