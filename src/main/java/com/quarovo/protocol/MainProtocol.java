/*
 * Fetches the home-screen data from api/index/index, always sending PhoneID as the string "2" and
 * no token.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.MainGuideItemBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：跳转到《首页》界面请求数据时联网的协议类
 */

public class MainProtocol extends BaseProtocol<MainGuideItemBean> {
    public MainProtocol() {
        mParams.put("PhoneID", "2");
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getNewsInterfaceKey("api/index/index", mParams);
    }
}
