/*
 * User agreement response: entries with the agreement text and its images as ref/src pairs.
 */
package com.quarovo.bean;

import java.util.List;

/**
 * 类描述：用户协议
 */
public class UserProtocolBean {
    public List<UserProtocolDataEntity> data;

    public static class UserProtocolDataEntity {
        public String protocol;
        public List<UserProtocolImgEntity> img;

        public static class UserProtocolImgEntity {
            public String ref;
            public String src;
        }
    }
}
