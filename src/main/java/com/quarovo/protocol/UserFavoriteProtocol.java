/*
 * Loads the user's favorite articles from api/CollectArticles/collectList, sending only the stored
 * utoken, or an empty string when none is stored.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.UserFavoriteBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：加载用户收藏列表集合请求网络数据对应的实体类的请求协议类
 */

public class UserFavoriteProtocol extends BaseProtocol<UserFavoriteBean> {
    //只需utoken，不需要签名
    public UserFavoriteProtocol() {
        mParams.put("utoken", MyApplication.getSpUtil().getString("utoken",""));

    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getNewsInterfaceKey("api/CollectArticles/collectList",mParams);
    }
}
