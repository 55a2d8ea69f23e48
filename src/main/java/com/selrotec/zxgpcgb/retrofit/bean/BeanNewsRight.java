/*
 * Holds a flash-news list two levels deep, first data and then list. Each entry is just a time
 * string and a content string.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 快讯列表
 */
public class BeanNewsRight {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * The time stays a raw string and is not parsed here.
             */
            private String time;
            private String content;

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
