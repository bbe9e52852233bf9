/*
 * Creates the account in the second registration step. Phone, verification code and password go to
 * index/register_step2 with a token derived from those three names.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

/**
 * 类描述：注册确认,联网获取数据的协议类，当点击确定之后，联网执行账号注册
 */

public class RegisterConfirmProtocol extends BaseProtocol<ResultPresentBean> {
    public RegisterConfirmProtocol(String phoneNumber, String securityCode,String password) {
        mListParams.add("phone");
        mListParams.add("code");
        mListParams.add("psw");

        // No utoken is sent here, and the token is computed from the names only, with the values
        // put afterwards.
        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));
        mParams.put("phone", phoneNumber);
        mParams.put("code",securityCode);
        mParams.put("psw", password);
        mParams.put("token", token);

    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getUserInterfaceKey("index/register_step2",mParams);
    }
}
