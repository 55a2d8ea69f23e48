/*
 * Bare result holder with a success flag and a message, both read-only.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 注册_获取验证码
 */
public class BeanActivityRegisterCode {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
