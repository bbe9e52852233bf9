/*
 * Favorites list; each entry has title, time, type, url and article id, all strings.
 */
package com.quarovo.bean;

import java.util.List;

/**
 * 类描述：用户收藏列表
 */
public class UserFavoriteBean {
    public List<UserFavoriteDataEntity> data;

    public static class UserFavoriteDataEntity {
        public String title;
        public String createTime;
        public String cType;
        public String url;
        public String articlesId;
    }
}
