/*
 * Requests carousel slides for one category from api/index/slides. The category id given to the
 * constructor is the only parameter, and no token is signed.
 */
package com.quarovo.protocol;

import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.AdvertisePicBean;
import com.quarovo.utils.HttpUtils;

/**
 * 类描述：请求轮播图数据的协议类
 */
public class BannerProtocol extends BaseProtocol<AdvertisePicBean> {

    public BannerProtocol(String categoryId) {
        mParams.put("categoryId", categoryId);
    }

    @Override
    public String getInterfaceKey() {
        return HttpUtils.getNewsInterfaceKey("api/index/slides",mParams);
    }
}
