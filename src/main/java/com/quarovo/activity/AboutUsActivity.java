/*
 * Fetches the about-us content through AboutUsProtocol and shows it in a WebView. Before loading,
 * each image marker in the text is turned into an HTML img tag.
 */
package com.quarovo.activity;

import android.view.View;
import android.webkit.WebView;

import com.quarovo.R;
import com.quarovo.base.BaseActivity;
import com.quarovo.base.BaseProtocol;
import com.quarovo.bean.AboutUsBean;
import com.quarovo.protocol.AboutUsProtocol;
import com.quarovo.utils.StringUtils;

import java.util.List;

public class AboutUsActivity extends BaseActivity<AboutUsBean> {

    private WebView mAboutUsWebview;

    @Override
    protected void initTitle() {
        mBaseTitle.setText("关于开门");
    }

    @Override
    protected int getCurState(AboutUsBean aboutUsBean) {
        // Returns the constant 2 for every bean, whatever its content.
        return 2;
    }

    @Override
    protected void mainThreadrefreshUi(AboutUsBean aboutUsBean) {
        // Expects data to hold at least one entry, and only the first entry is read.
        AboutUsBean.AboutUsDataEntity aboutUsEntityBean = aboutUsBean.data.get(0);

        String aboutUs = aboutUsEntityBean.aboutUs;

        List<AboutUsBean.AboutUsDataEntity.AboutUsImgEntity> imgs = aboutUsEntityBean.img;
        if (imgs!=null) {
            // Each ref marker is replaced everywhere it occurs. For ref "[p1]" and src "a.png",
            // the text gets <img src='a.png'> in its place. A null img list leaves the text
            // unchanged.
            for (int i = 0;i < imgs.size();i++) {
                AboutUsBean.AboutUsDataEntity.AboutUsImgEntity aboutUsImgEntity = imgs.get(i);
                String ref = aboutUsImgEntity.ref;
                String src = aboutUsImgEntity.src;
                src  = "<img src='" + src + "'>";
                aboutUs = aboutUs.replace(ref,src);
            }
        }

        // The text passes through StringUtils.getReplaceAboutUsData and is loaded as text/html in
        // utf-8 with a null base URL.
        mAboutUsWebview.loadDataWithBaseURL(null, StringUtils.getReplaceAboutUsData(aboutUs),"text/html", "utf-8", null);
    }

    @Override
    protected BaseProtocol initProtocol() {
        return new AboutUsProtocol();
    }

    @Override
    protected View initSuccessView() {
        View view = View.inflate(this,R.layout.activity_about_us,null);
        mAboutUsWebview = (WebView) view.findViewById(R.id.about_us_webview);
        return view;
    }
}
