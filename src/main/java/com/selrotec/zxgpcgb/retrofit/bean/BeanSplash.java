package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 启动页
 */
public class BeanSplash {
}
