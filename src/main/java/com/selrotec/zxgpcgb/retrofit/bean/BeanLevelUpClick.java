/*
 * Holds the title and content of one advanced article, nested under a data object that stays null
 * until it is populated.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 进阶文章
 */
public class BeanLevelUpClick {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
