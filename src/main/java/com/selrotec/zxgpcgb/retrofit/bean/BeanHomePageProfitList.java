package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 收益排行
 */
public class BeanHomePageProfitList {
}
