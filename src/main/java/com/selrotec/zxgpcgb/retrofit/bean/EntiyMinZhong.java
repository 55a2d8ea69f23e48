/*
 * Holds an information feed as a list named content. Each entry has a headline, subtitle, author,
 * creation date, cover URL and article link, all strings.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 资讯列表
 */
public class EntiyMinZhong {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String headline;
        private String subtitle;
        private String author;
        /**
         * The creation date is kept as raw text and is not parsed.
         */
        private String createDate;
        private String coverUrl;
        /**
         * The link is kept exactly as received; opening it is left to the caller.
         */
        private String articleLink;

        public String getHeadline() {
            return headline;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getArticleLink() {
            return articleLink;
        }
    }
}
