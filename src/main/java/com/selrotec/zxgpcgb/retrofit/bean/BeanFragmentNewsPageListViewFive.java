/*
 * Read-only list response whose entries carry twelve string fields of product, type, prices,
 * percent, times and an admin value.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 复盘
 */
public class BeanFragmentNewsPageListViewFive {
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
     * Every price, percent and time arrives as text, so any arithmetic or ordering on them needs
     * parsing first, and a value the payload leaves out stays null.
     */
    public static class DataBean {
        private String dealProduct;
        private String dealType;
        private String cycle;
        private String earnPoint;
        private String openTime;
        private String openPrice;
        private String winPrice;
        /**
         * Held as a string, so any sign or percent symbol is kept exactly as it was sent.
         */
        private String percent;
        private String losePrice;
        private String soldPrice;
        private String soldTime;
        private String admin;

        public String getDealProduct() {
            return dealProduct;
        }

        public String getDealType() {
            return dealType;
        }

        public String getCycle() {
            return cycle;
        }

        public String getEarnPoint() {
            return earnPoint;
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

        public String getSoldPrice() {
            return soldPrice;
        }

        public String getSoldTime() {
            return soldTime;
        }

        public String getAdmin() {
            return admin;
        }
    }
}
