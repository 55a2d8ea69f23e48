/*
 * Wraps a list of advanced-article summaries two levels deep: the top-level data object holds
 * another data field, and that field is the actual list.
 */
package com.selrotec.zxgpcgb.retrofit.bean;

import java.util.List;

/**
 * 进阶文章列表
 */
public class BeanLevelUp {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * The article list itself stays null if it was never populated, so callers check it before
         * iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String articleId;
            private String backgroundPic;
            private String title;

            public String getArticleId() {
                return articleId;
            }

            public String getBackgroundPic() {
                return backgroundPic;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
