/*
 * Holds a news list under the field newsList instead of data. Each entry carries an id, a
 * thumbnail, a title and a date as strings.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 新闻列表
 */
public class BeanNewsLeft {
    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public static class NewsListBean {
        private String id;
        private String thumb;
        private String title;
        /**
         * The date stays raw text. If it is a numeric timestamp, TimeUtil.simpleDateFormat can
         * format it.
         */
        private String date;

        public String getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }
    }
}
