/*
 * Logs in with a phone number and password at index/login, signing the names username and psw. It
 * keeps the raw response text alongside the parsed bean.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

/**
 * 类描述：用户登录联网请求数据的协议类
 */

public class UserLoginProtocol extends BaseProtocol<ResultPresentBean> {

    /**
     * Holds the latest raw response body, and stays null until parseJsonString first runs.
     */
    public String mResJsonString;

    public UserLoginProtocol(String phoneNumber,String passWord) {

        mListParams.add("username");
        mListParams.add("psw");
        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));
        mParams.put("username", phoneNumber);
        mParams.put("psw", passWord);
        mParams.put("token",token);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getUserInterfaceKey("index/login",mParams);
    }

    @Override
    public ResultPresentBean parseJsonString(String resJsonString)  {
        //保存原始响应字符串
        mResJsonString=resJsonString;
        // The field is set before delegating, so the raw text is kept even if the parent parser
        // throws.
        return super.parseJsonString(resJsonString);
}
}
