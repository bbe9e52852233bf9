/*
 * Asks the news service whether an article, identified by title and url, is already among the
 * user's favorites, via the checkCollect path.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.ResultSuccessBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：检查某个文章有没有被收藏 利用type=2的方法
 */
public class AddOrCancleUrlProtocol extends BaseProtocol<ResultSuccessBean> {
    public AddOrCancleUrlProtocol(String utoken, String title, String url) {
        mParams.put("utoken", utoken);
        mParams.put("title", title);
        mParams.put("url", url);
        // cType is fixed to "2" here rather than taken from the caller.
        mParams.put("cType", "2");
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getNewsInterfaceKey("api/CollectArticles/checkCollect",mParams);
    }

}
