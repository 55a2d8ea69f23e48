/*
 * Describes one home-list entry through the nested DataBean, which holds ten string fields behind
 * getters. The outer class declares no fields of its own. There are no setters or constructors, so
 * callers only see what the populating code wrote into the private fields, and any field it
 * skipped stays null.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 首页列表
 */
public class BeanHomeListData {
    /**
     * All ten fields are strings, including the ID and the release date, so callers must parse or
     * compare them as text.
     */
    public static class DataBean {
        private String type;
        private String avatar;
        private String image;
        private String nickName;
        private String releaseDate;
        private String content;
        private String adminID;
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
