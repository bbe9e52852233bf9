/*
 * Carousel ad response: a list of entries, each a logo plus two link strings.
 */
package com.quarovo.bean;

import java.util.List;

/**
 * 类描述：轮播图广告
 */
public class AdvertisePicBean {
    public List<DataEntityBean> data;

    public static class DataEntityBean {
        public String logo;
        public String url;
        public String urlLink;
    }
}
