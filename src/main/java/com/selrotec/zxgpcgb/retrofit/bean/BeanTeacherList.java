package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 投顾列表
 */
public class BeanTeacherList {
}
