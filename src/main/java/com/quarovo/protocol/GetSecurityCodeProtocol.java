/*
 * Requests a phone verification code from index/get_code for a given usage scenario, with a token
 * derived from the names mobs, scenario and type.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

import java.util.ArrayList;

/**
 * 类描述：获取验证码请求数据的协议类
 */
public class GetSecurityCodeProtocol extends BaseProtocol<ResultPresentBean> {
    /**
     * @param phoneNumber 手机号码
     * @param scenario 验证码使用场景
     */
    public GetSecurityCodeProtocol(String phoneNumber,String scenario) {
        // Starting from a new empty list means that only these three names feed the token,
        // whatever the list held before.
        mListParams = new ArrayList<>();
        mListParams.add("mobs");
        mListParams.add("scenario");
        mListParams.add("type");
        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));
        mParams.put("mobs", phoneNumber);
        mParams.put("scenario", scenario);
        //类型1是手机号码
        mParams.put("type",1);
        mParams.put("token", token);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getUserInterfaceKey("index/get_code",mParams);
    }
}
