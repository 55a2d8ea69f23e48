/*
 * The outer class has no fields; it only wraps the nested item type holding a creation time and a
 * title.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 新闻列表一
 */
public class BeanFragmentNewsPageListViewOne {
    /**
     * Both values are strings, so the time is not parsed here.
     */
    public static class DataBean {
        private String createTime;
        private String title;

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }
    }
}
