/*
 * Shows the user agreement as HTML in a WebView, using BaseActivity's load flow. getCurState keeps
 * the response's data list. mainThreadrefreshUi takes the first entry's protocol text, replaces
 * each image placeholder with an img tag pointing at that image's src, and loads the resulting
 * markup into the WebView that initSuccessView inflated.
 */
package com.quarovo.activity;

import android.view.View;
import android.webkit.WebView;

import com.quarovo.R;
import com.quarovo.base.BaseActivity;
import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.UserProtocolBean;
import com.quarovo.protocol.UserProtocol;

import java.util.List;

public class UserProtocolActivity extends BaseActivity<UserProtocolBean> {

    private WebView mUserProcolWeb;
    private List<UserProtocolBean.UserProtocolDataEntity> mData;

    @Override
    protected void initTitle() {
        mBaseTitle.setText("用户协议");
    }

    @Override
    protected int getCurState(UserProtocolBean userProtocolBean) {
        // mainThreadrefreshUi reads get(0), relying on this returning STATE_SUCCESS only for non-empty
        // data. Null or empty data gives STATE_EMPTY.
        mData = userProtocolBean.data;
        if (mData != null && mData.size() != 0) {
            return STATE_SUCCESS;
        }else {
            return STATE_EMPTY;
        }
    }

    @Override
    protected void mainThreadrefreshUi(UserProtocolBean userProtocolBean) {
        UserProtocolBean.UserProtocolDataEntity userProtocolDataEntity = mData.get(0);
        String protocol = userProtocolDataEntity.protocol;
        List<UserProtocolBean.UserProtocolDataEntity.UserProtocolImgEntity> imgs = userProtocolDataEntity.img;
        // When the image list is null, the text is loaded unchanged.
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                UserProtocolBean.UserProtocolDataEntity.UserProtocolImgEntity userProtocolImgEntity = imgs.get(i);
                String ref = userProtocolImgEntity.ref;
                String src = userProtocolImgEntity.src;
                src = "<img src='" + src +"'>";
                // String.replace swaps every occurrence of ref, not just the first; for example,
                // two copies of a ref "[p1]" with src "a.png" both become <img src='a.png'>.
                protocol = protocol.replace(ref,src);//将webview中的节点与远程图片src进行替换
            }
        }

        // With a null base URL there is no base for relative links; the markup is loaded as
        // text/html in utf-8.
        mUserProcolWeb.loadDataWithBaseURL(null, protocol, "text/html", "utf-8", null);


    }

    @Override
    protected BaseProtocol initProtocol() {
        return new UserProtocol();
    }

    @Override
    protected View initSuccessView() {
        View view = View.inflate(this, R.layout.activity_userprotocol, null);
        mUserProcolWeb = (WebView) view.findViewById(R.id.userprotocol_webview);
        return view;
    }
}
