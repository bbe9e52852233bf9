/*
 * News list response: each item has its id, images, author, title, view and support counts as
 * strings, and a list of tag names.
 */
package com.quarovo.bean;

import java.util.List;

/**
 * 类描述：新闻列表
 */
public class NewsItemInfoBean {
    public List<NewsItemInfoEntityBean> data;

    public static class NewsItemInfoEntityBean {
        public String articlesId;
        public String logo;
        public String icon;
        public String author;
        public String title;
        public String viewNum;
        public String supNum;
        public List<NewsItemInfoTagsEntity> tags;

        public static class NewsItemInfoTagsEntity {
            public String tagname;
        }
    }
}
