package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.NewsItemInfoBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：加载网络端 首页条目列表数据的请求协议
 */

public class ListItemProtocol extends BaseProtocol<NewsItemInfoBean> {
    public ListItemProtocol(String categoryId,int page){
        mParams.put("categoryId", categoryId);
        // page goes out as an int. No token is signed.
        mParams.put("page",page);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getNewsInterfaceKey("api/articles/articlesList",mParams);
    }
}
