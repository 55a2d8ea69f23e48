/*
 * Holds the login result: a success flag, a message and a data object. The data object carries the
 * user's id, token, refresh token, mobile number, avatar, level and nickname, all as strings.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 登录
 */
public class BeanLoginAccount {
    private boolean success;
    private String message;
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

    public static class DataBean {
        private String userID;
        private String token;
        /**
         * BeanNewAccountContent uses the same two field names, token and refreshToken, for the new
         * pair it carries.
         */
        private String refreshToken;
        private String mobile;
        private String avatar;
        private String level;
        private String nickName;

        public String getUserID() {
            return userID;
        }

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getMobile() {
            return mobile;
        }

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
