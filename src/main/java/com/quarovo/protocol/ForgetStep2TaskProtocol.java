/*
 * Sets a new password after a forgotten one via index/forget_step2. It signs the five field names
 * and sends the phone number as checkField, with type fixed at "1".
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

/**
 * 类描述：设置新密码时的请求数据协议
 */

public class ForgetStep2TaskProtocol extends BaseProtocol<ResultPresentBean> {
    public ForgetStep2TaskProtocol(String phoneNumber, String securityCode,String passWord) {
        mListParams.add("type");
        mListParams.add("checkField");
        mListParams.add("code");
        mListParams.add("psw");
        mListParams.add("checkPsw");

        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));
        mParams.put("type", "1");
        mParams.put("checkField", phoneNumber);
        mParams.put("code", securityCode);
        mParams.put("psw", passWord);
        // The same password fills both psw and checkPsw, so the confirmation field always matches
        // whatever the caller passed.
        mParams.put("checkPsw", passWord);
        mParams.put("token", token);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getUserInterfaceKey("index/forget_step2",mParams);
    }
}
