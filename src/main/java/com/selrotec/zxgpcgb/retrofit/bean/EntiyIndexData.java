/*
 * Holds index quotes: a success flag and a list of entries. Each entry has a name, code, open,
 * close, previous close, high, low, change, amount and time.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 指数数据
 */
public class EntiyIndexData {
    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String code;
        /**
         * Every numeric value is a string. A caller that computes spreads or percentages must
         * parse it first and handle null or non-numeric text.
         */
        private String open;
        private String close;
        private String preClose;
        private String high;
        private String low;
        private String change;
        private String amount;
        private String time;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getOpen() {
            return open;
        }

        public String getClose() {
            return close;
        }

        public String getPreClose() {
            return preClose;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getChange() {
            return change;
        }

        public String getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }
    }
}
