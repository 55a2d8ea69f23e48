/*
 * The outer class has no fields; it only wraps the nested item type holding a title and a release
 * date.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 参考列表
 */
public class BeanFragmentNewsPageListViewThree {
    /**
     * Both values are strings, so the date is not parsed here.
     */
    public static class DataBean {
        private String title;
        private String releaseDate;

        public String getTitle() {
            return title;
        }

        public String getReleaseDate() {
            return releaseDate;
        }
    }
}
