/*
 * Changes the logged-in user's password. The old and new passwords plus the stored utoken go to
 * user/reset_password, with a token derived from those three field names.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

/**
 * 类描述：用户点击确定修改密码，联网请求数据的协议类
 */
public class ModifiedPasswordProtocol extends BaseProtocol<ResultPresentBean>{

    public ModifiedPasswordProtocol(String oldPassWord, String newPassWord) {
        //old:原始密码 new:新密码 utoken:登录凭证
        mListParams.add("old");
        mListParams.add("new");
        mListParams.add("utoken");

        // The token helper receives only the names list, not the passwords, so it can run before
        // the values are put.
        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));
        mParams.put("old", oldPassWord);
        mParams.put("new", newPassWord);
        mParams.put("utoken", MyApplication.getSpUtil().getString("utoken", ""));
        mParams.put("token", token);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getUserInterfaceKey("user/reset_password",mParams);
    }
}
