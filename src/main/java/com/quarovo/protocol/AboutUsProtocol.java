/*
 * Fetches the about-us content from the news-service path api/about/index, with no request
 * parameters and no signature token.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.AboutUsBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：关于我们请求数据协议
 */

public class AboutUsProtocol extends BaseProtocol<AboutUsBean> {
    @Override
    public String getInterfaceKey() {
        return HttpUtils.getNewsInterfaceKey("api/about/index");
    }
}
