package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 重置密码
 */
public class BeanGetNewPassWord {
}
