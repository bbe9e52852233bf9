/*
 * Searches articles by keyword one page at a time. It uses the same api/articles/articlesList path
 * as the category list, with keyword in place of categoryId.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.NewsItemInfoBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：根据用户输入的搜索关键字,搜索在服务端有没有匹配的字符串
 */

public class SearchProtocol extends BaseProtocol<NewsItemInfoBean> {
    public SearchProtocol(String searchKey,int page) {
        mParams.put("keyword", searchKey);
        mParams.put("page",page);

    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getNewsInterfaceKey("api/articles/articlesList",mParams);
    }
}
