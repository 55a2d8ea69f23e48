/*
 * Read-only list response that, unlike its sibling beans, has no success flag, so only the
 * presence of data tells whether anything came back.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 财经日历
 */
public class BeanFragmentNewsPageListViewTwo {
    /**
     * Null when the payload has no data, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Eight string fields; ico_state keeps its underscore and NFI its capitals, since each must
     * match its JSON key exactly.
     */
    public static class DataBean {
        private String ico_state;
        private String predictTime;
        private String effect;
        private String nature;
        private String NFI;
        /**
         * The before, forecast and reality values are strings, so comparing them numerically needs
         * parsing first.
         */
        private String before;
        private String forecast;
        private String reality;

        public String getIco_state() {
            return ico_state;
        }

        public String getPredictTime() {
            return predictTime;
        }

        public String getEffect() {
            return effect;
        }

        public String getNature() {
            return nature;
        }

        public String getNFI() {
            return NFI;
        }

        public String getBefore() {
            return before;
        }

        public String getForecast() {
            return forecast;
        }

        public String getReality() {
            return reality;
        }
    }
}
