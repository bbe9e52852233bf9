/*
 * WebView that installs its own WebViewClient at construction and calls the registered
 * DisplayFinish after each page finishes loading; with no listener set, the finish is ignored.
 */
package com.quarovo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 新闻详情的WebView:页面加载完成后通知DisplayFinish
 */
public class NewsDetailWebView extends WebView {

    private DisplayFinish mDisplayFinish;

    public NewsDetailWebView(Context context) {
        super(context);
        init();
    }

    public NewsDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Setting another WebViewClient later would replace this one and stop after() from being
        // called.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mDisplayFinish != null) {
                    // Runs once per finished page load, so reloads or new URLs fire it again.
                    mDisplayFinish.after();
                }
            }
        });
    }

    public void setDisplayFinish(DisplayFinish displayFinish) {
        mDisplayFinish = displayFinish;
    }

    /**
     * 页面显示完成的回调
     */
    public interface DisplayFinish {
        void after();
    }
}
