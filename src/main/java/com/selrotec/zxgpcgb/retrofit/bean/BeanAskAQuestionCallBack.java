/*
 * Result holder with only a success flag, read through isSuccess().
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 提问结果
 */
public class BeanAskAQuestionCallBack {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
