/*
 * Loads one page of system messages from api/message/msgList. msgTypeId is fixed to "1" and utoken
 * is sent as an empty string.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.MessageItemBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：跳转到系统消息界面的请求服务端数据的协议类
 */

public class GetSystemMsgItemProtocol extends BaseProtocol<MessageItemBean> {
    //不使用签名参数
    public GetSystemMsgItemProtocol(String page) {
        // With the list set to null and no token key put, the request goes out unsigned, and page
        // is passed through as the caller's string.
        mListParams=null;
        mParams.put("utoken", "");
        mParams.put("msgTypeId","1");
        mParams.put("page",page);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getNewsInterfaceKey("api/message/msgList",mParams);
    }
}
