/*
 * Holds the success flag and message returned when a verification code for password recovery is
 * requested.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 找回密码_获取验证码
 */
public class BeanGetNewPassWordCode {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
