/*
 * Holds review rows under a data list. Each row has a stock name, code, price, maximum rise and
 * update date, all strings.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 复盘数据
 */
public class EntiyReview {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String stockName;
        private String stockCode;
        private String price;
        /**
         * Kept as text, so sorting by it needs parsing first. Sorting the strings directly orders
         * them lexically.
         */
        private String maxRise;
        private String updateDate;

        public String getStockName() {
            return stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getPrice() {
            return price;
        }

        public String getMaxRise() {
            return maxRise;
        }

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
