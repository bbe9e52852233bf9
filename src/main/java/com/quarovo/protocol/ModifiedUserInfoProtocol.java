/*
 * Updates the logged-in user's avatar path, sex and QQ number through user/updateUserInfo. It
 * signs the four field names and attaches the stored utoken.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.ResultPresentBean;
import com.quarovo.utils.HttpUtils;
import com.quarovo.utils.StringUtils;

/**
 * 类描述：修改用户资料联网请求数据的协议类
 */
public class ModifiedUserInfoProtocol extends BaseProtocol<ResultPresentBean> {
    public ModifiedUserInfoProtocol(String relativeUrl, String sex, String userQQ) {
        //avatar:头像相对路径  sex：性别 qq:QQ号码 utoken:登录凭证
        mListParams.add("avatar");
        mListParams.add("sex");
        mListParams.add("qq");
        mListParams.add("utoken");

        // The three caller values are sent as given, and a missing stored utoken becomes an empty
        // string rather than being left out.
        String token = StringUtils.getToken(HttpUtils.addListParams(mListParams));
        mParams.put("avatar", relativeUrl);
        mParams.put("sex", sex);
        mParams.put("qq", userQQ);
        mParams.put("utoken",MyApplication.getSpUtil().getString("utoken",""));
        mParams.put("token", token);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getUserInterfaceKey("user/updateUserInfo",mParams);
    }
}
