/*
 * Sends the final registration step to index/registerStep3. Nickname, sex, password, phone, avatar
 * path and email go out together with a token derived from the six field names.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

/**
 * 类描述：完善注册信息--联网请求数据的协议类
 */

public class CompleteRegisterProtocol extends BaseProtocol<ResultPresentBean> {
    public CompleteRegisterProtocol(String nickName, String sex, String password, String phone,String relativeUrl,String email) {
        mListParams.add("username");
        mListParams.add("sex");
        mListParams.add("psw");
        mListParams.add("phone");
        mListParams.add("avatar");
        mListParams.add("email");

        // Unlike the requests that use the stored login, no utoken is added here. The nickname
        // travels under the key username and the relative avatar path under avatar.
        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));
        mParams.put("username", nickName);
        mParams.put("sex", sex);
        mParams.put("psw", password);
        mParams.put("phone", phone);
        mParams.put("avatar", relativeUrl);
        mParams.put("email", email);
        mParams.put("token",token);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getUserInterfaceKey("index/registerStep3",mParams);
    }
}
