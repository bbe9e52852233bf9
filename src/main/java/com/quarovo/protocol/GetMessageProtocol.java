/*
 * Loads the message-center index from api/message/msgIndex on the news service, with no parameters
 * and no token.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.MessageIndexBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：消息中心界面请求网络数据协议类
 */

public class GetMessageProtocol extends BaseProtocol<MessageIndexBean> {
    @Override
    public String getInterfaceKey() {
        return  HttpUtils.getNewsInterfaceKey("api/message/msgIndex");
    }
}
