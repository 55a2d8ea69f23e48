/*
 * Holds the registration result: a success flag and a message, with no further data.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 注册
 */
public class BeanRegitAccount {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
