/*
 * Holds the teaching-video list under data. Each entry has a cover image URL, a headline, a source
 * and a video URL, all as strings.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 教学视频 (assets/student.json)
 */
public class EntiyMinZhongStudent {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String coverUrl;
        private String headline;
        private String source;
        /**
         * The video URL is kept as stored; playing it is left to the caller.
         */
        private String videoUrl;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getHeadline() {
            return headline;
        }

        public String getSource() {
            return source;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
