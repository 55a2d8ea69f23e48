/*
 * Read-only response holder with a success flag, a message and a nested object; nothing in the
 * class writes its fields, which have getters but no setters or constructor.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 我的_用户信息
 */
public class BeanAccountContent {
    private boolean success;
    private String message;
    /**
     * Stays null when the payload has no data object, so check it before reading any of its
     * fields.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Three text fields, all strings, with nothing parsed or checked here.
     */
    public static class DataBean {
        private String avatar;
        private String level;
        private String nickName;

        public String getAvatar() {
            return avatar;
        }

        public String getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
