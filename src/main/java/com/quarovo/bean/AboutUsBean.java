/*
 * About-us response: a list of entries, each holding the text and its images as ref/src string
 * pairs.
 */
package com.quarovo.bean;

import java.util.List;

/**
 * 类描述：关于我们
 */
public class AboutUsBean {
    public List<AboutUsDataEntity> data;

    public static class AboutUsDataEntity {
        public String aboutUs;
        public List<AboutUsImgEntity> img;

        public static class AboutUsImgEntity {
            public String ref;
            public String src;
        }
    }
}
