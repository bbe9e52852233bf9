/*
 * Adds an article to the user's favorites or removes it. The constructor copies all five caller
 * values into mParams, and getInterfaceKey builds the news-service key from
 * api/CollectArticles/addOrCancle plus those parameters.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.ResultSuccessBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：添加或删除收藏 联网请求数据的协议类
 */

public class AddOrCancleProtocol extends BaseProtocol<ResultSuccessBean> {
    /**
     * No token is built here, so this class never touches mListParams.
     */
    public AddOrCancleProtocol(String utoken, String cType, String articlesId, String title, String url) {
        mParams.put("utoken", utoken);
        mParams.put("cType", cType);
        mParams.put("articlesId", articlesId);
        mParams.put("title", title);
        mParams.put("url", url);
    }

    @Override
    public String getInterfaceKey() {
        return  HttpUtils.getNewsInterfaceKey("api/CollectArticles/addOrCancle",mParams);
    }
}
