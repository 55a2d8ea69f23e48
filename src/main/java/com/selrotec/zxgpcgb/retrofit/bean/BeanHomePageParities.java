package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 汇率
 */
public class BeanHomePageParities {
}
