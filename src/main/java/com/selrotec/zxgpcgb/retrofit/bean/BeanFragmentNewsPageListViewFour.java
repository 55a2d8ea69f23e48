/*
 * Read-only list response whose entries carry six string fields: a date, a product, two
 * descriptions, a result and a remark.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 超级数据
 */
public class BeanFragmentNewsPageListViewFour {
    private boolean success;
    /**
     * Null rather than empty when the payload omits data, so check it before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every value is text, and a name that is missing from the payload leaves its field null.
     */
    public static class DataBean {
        private String releaseDate;
        private String product;
        private String shortDesc;
        private String dailyDesc;
        private String result;
        private String remark;

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getProduct() {
            return product;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public String getDailyDesc() {
            return dailyDesc;
        }

        public String getResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }
    }
}
