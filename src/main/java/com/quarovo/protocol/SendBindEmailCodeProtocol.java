/*
 * Asks index/get_code to send a verification code to an email address. It reuses the phone-code
 * field names, with scenario "editEmail" and type "2".
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

/**
 * 类描述：用户登录成功后，对个人中心界面中申请绑定邮箱业务的请求数据类
 */

public class SendBindEmailCodeProtocol extends BaseProtocol<ResultPresentBean>{
    public SendBindEmailCodeProtocol(String email) {
        mListParams.add("mobs");
        mListParams.add("scenario");
        mListParams.add("type");
        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));

        // The email travels under the key mobs. type is the string "2" here, whereas the
        // phone-code request puts the int 1.
        mParams.put("mobs", email);
        mParams.put("scenario", "editEmail");
        mParams.put("type","2");
        mParams.put("token", token);

    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getUserInterfaceKey("index/get_code",mParams);
    }
}
