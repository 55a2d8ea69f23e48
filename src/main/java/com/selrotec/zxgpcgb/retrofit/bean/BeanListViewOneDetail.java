package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 新闻详情
 */
public class BeanListViewOneDetail {
}
