/*
 * Requests an article's detail data from api/articles/detail by article id. It adds the stored
 * utoken, or an empty string when none is stored, and no token is signed.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.NewsDetailBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：加载条目对应的html页面需要发送的请求参数协议
 */

public class NewsDetailProtocol extends BaseProtocol<NewsDetailBean> {
    public NewsDetailProtocol(String articlesId) {
        mParams.put("articlesId", articlesId);
        mParams.put("utoken",MyApplication.getSpUtil().getString("utoken",""));
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getNewsInterfaceKey("api/articles/detail",mParams);
    }
}
