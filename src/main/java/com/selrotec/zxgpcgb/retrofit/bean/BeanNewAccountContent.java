/*
 * Holds the result of refreshing the login tokens: a success flag plus a data object with the new
 * token and refresh token strings.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 刷新口令
 */
public class BeanNewAccountContent {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String refreshToken;

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
