/*
 * Read-only response holder with a success flag and one nested object of text fields about an
 * author and their content.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

/**
 * 内参文章
 */
public class BeanActivityNeiCanDocument {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * All six values are strings, including the date, so any date parsing or formatting is left to
     * the reader.
     */
    public static class DataBean {
        private String teacherName;
        private String releaseDate;
        private String avatar;
        private String content;
        private String image;
        /**
         * Spelled with a capital ID; matching JSON names is case-sensitive, so the payload key
         * must be spelled the same way.
         */
        private String teacherID;

        public String getTeacherName() {
            return teacherName;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getTeacherID() {
            return teacherID;
        }
    }
}
