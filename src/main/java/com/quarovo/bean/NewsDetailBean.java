/*
 * News detail response: each data entry carries the article's text fields, counts and flags as
 * strings, plus lists of related articles, body images and tags.
 */
package com.quarovo.bean;

import java.util.List;

/**
 * 类描述：新闻详情
 */
public class NewsDetailBean {
    public List<NewsDetailDataEntity> data;

    /**
     * viewNum, collectNum and areFavorites are strings, so callers must parse or compare them as
     * text.
     */
    public static class NewsDetailDataEntity {
        public String title;
        public String author;
        public String publicTime;
        public String viewNum;
        public String icon;
        public String areFavorites;
        public String collectNum;
        public String url;
        public String descript;
        public String info;
        public List<NewsDetailComListEntity> comList;
        public List<NewsDetailImgEntity> img;
        public List<NewsDetailTagsEntity> tags;

        // 相关文章
        public static class NewsDetailComListEntity {
            public String articlesId;
            public String logo;
            public String title;
        }

        // 正文图片：ref 为正文中的占位符
        public static class NewsDetailImgEntity {
            public String ref;
            public String src;
        }

        /**
         * A tag holds only its name.
         */
        public static class NewsDetailTagsEntity {
            public String tagname;
        }
    }
}
