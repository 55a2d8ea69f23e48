/*
 * Holds one news article's title, date and content under a news field, which stays null until it
 * is populated.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 新闻详情
 */
public class BeanNewsLeftContent {
    private NewsBean news;

    public NewsBean getNews() {
        return news;
    }

    public static class NewsBean {
        private String title;
        private String date;
        /**
         * The content is kept as one string, exactly as received.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getContent() {
            return content;
        }
    }
}
