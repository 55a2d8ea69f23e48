/*
 * Result holder carrying only a success flag, with no message or data.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 申请开户
 */
public class BeanApplyAccount {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
