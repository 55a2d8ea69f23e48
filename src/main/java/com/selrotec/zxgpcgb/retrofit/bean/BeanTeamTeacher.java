/*
 * Holds the detail of one advisor: a success flag and a data object with name, kind, content,
 * title and picture strings.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 投顾详情
 */
public class BeanTeamTeacher {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String kind;
        private String content;
        private String title;
        /**
         * The picture is kept as the string received; nothing here loads it or checks its format.
         */
        private String picture;

        public String getName() {
            return name;
        }

        public String getKind() {
            return kind;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }
    }
}
