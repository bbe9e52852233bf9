/*
 * Binds a phone number to the logged-in account. The constructor lists the signed field names,
 * derives a token from that list, and then fills mParams for user/bind_mobs.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.ResultSuccessBean2;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

/**
 * 类描述：绑定手机号码请求联网数据协议类
 */

public class BindMobileProtocol  extends BaseProtocol<ResultSuccessBean2>{
    public BindMobileProtocol(String bindMobilePhoneNumber, String securityCode) {
        mListParams.add("mobs");
        mListParams.add("code");
        mListParams.add("utoken");

        // The token helper receives only the names list, not the values, so it can run before any
        // value is put.
        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));
        mParams.put("mobs", bindMobilePhoneNumber);
        mParams.put("code", securityCode);
        // utoken falls back to an empty string when none is stored.
        mParams.put("utoken", MyApplication.getSpUtil().getString("utoken",""));
        mParams.put("token", token);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getUserInterfaceKey("user/bind_mobs",mParams);
    }
}
