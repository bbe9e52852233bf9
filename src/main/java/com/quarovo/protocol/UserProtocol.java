/*
 * Loads the user-agreement content from api/Protocol/index on the news service, with no parameters
 * and no token.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.UserProtocolBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：用户协议界面联网请求数据的协议类
 */

public class UserProtocol extends BaseProtocol<UserProtocolBean> {
    @Override
    public String getInterfaceKey() {
        return HttpUtils.getNewsInterfaceKey("api/Protocol/index");
    }
}
