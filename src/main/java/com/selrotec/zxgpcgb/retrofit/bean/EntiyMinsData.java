/*
 * Holds a list of candles nested under data. Each candle has five single-letter string fields,
 * read through matching getters.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 分时/K线数据
 */
public class EntiyMinsData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The candles stay in the order the list was filled; nothing here sorts them. The list is
         * null if it was never populated.
         */
        private List<CandleBean> candle;

        public List<CandleBean> getCandle() {
            return candle;
        }

        public static class CandleBean {
            private String t;
            private String o;
            private String c;
            private String h;
            private String l;

            public String getT() {
                return t;
            }

            public String getO() {
                return o;
            }

            public String getC() {
                return c;
            }

            public String getH() {
                return h;
            }

            public String getL() {
                return l;
            }
        }
    }
}
