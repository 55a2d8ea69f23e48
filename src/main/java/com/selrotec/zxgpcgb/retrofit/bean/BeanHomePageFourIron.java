package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 首页行情
 */
public class BeanHomePageFourIron {
}
