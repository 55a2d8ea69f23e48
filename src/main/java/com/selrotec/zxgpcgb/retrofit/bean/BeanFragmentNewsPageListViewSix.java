/*
 * Read-only list response whose entries use the same field names as
 * BeanFragmentNewsPageListViewFive, except for earnPoint, soldPrice, soldTime and admin.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 持仓
 */
public class BeanFragmentNewsPageListViewSix {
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
     * All eight values are strings, so prices and percent must be parsed before any comparison or
     * calculation.
     */
    public static class DataBean {
        private String dealProduct;
        private String dealType;
        private String cycle;
        private String openTime;
        private String openPrice;
        private String winPrice;
        private String percent;
        private String losePrice;

        public String getDealProduct() {
            return dealProduct;
        }

        public String getDealType() {
            return dealType;
        }

        public String getCycle() {
            return cycle;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getOpenPrice() {
            return openPrice;
        }

        public String getWinPrice() {
            return winPrice;
        }

        public String getPercent() {
            return percent;
        }

        public String getLosePrice() {
            return losePrice;
        }
    }
}
