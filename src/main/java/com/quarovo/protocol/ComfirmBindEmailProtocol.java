/*
 * Submits an email address and its verification code for the logged-in user. The constructor signs
 * the names email, code and utoken, and getInterfaceKey chooses between the bind path and the
 * rebind path.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

/**
 * 类描述：点击确定时，给服务器发送邮箱和验证码
 */

public class ComfirmBindEmailProtocol extends BaseProtocol<ResultPresentBean>{
    public ComfirmBindEmailProtocol(String email, String securityCode) {
        mListParams.add("email");
        mListParams.add("code");
        mListParams.add("utoken");
        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));
        mParams.put("email", email);
        mParams.put("code", securityCode);
        mParams.put("utoken", MyApplication.getSpUtil().getString("utoken", ""));
        mParams.put("token", token);
    }

    @Override
    public String getInterfaceKey() {
        // This is read on every call, so the choice follows the email stored at the moment the key
        // is built. A missing entry defaults to "" and is treated as a first binding.
        String oldEmail = MyApplication.getSpUtil().getString("email", "");
        //如果之前没有记录，那么就是绑定邮箱，否则就是更换邮箱
        return oldEmail.isEmpty() ?
                HttpUtils.getUserInterfaceKey("user/bind_email",mParams):
                HttpUtils.getUserInterfaceKey("user/rebind_email",mParams);
    }
}
