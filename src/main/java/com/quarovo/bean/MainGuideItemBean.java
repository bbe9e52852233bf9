/*
 * Home column list plus version-update fields; every value, the versions included, is a string, so
 * any version comparison needs parsing first.
 */
package com.quarovo.bean;

import java.util.List;

/**
 * 类描述：首页栏目列表及版本更新信息
 */
public class MainGuideItemBean {
    public List<MainGuideItemEntityBean> data;
    public String version;
    public String miniVersion;
    public String apkUrl;
    public String img;
    public String title;
    public String descript;

    public static class MainGuideItemEntityBean {
        public String categoryId;
        public String categoryName;
        public String cTags;
    }
}
