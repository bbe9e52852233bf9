/*
 * Shows a web page in an in-app WebView, starting from the "url" intent extra, with back, close,
 * share and collect buttons. The WebViewClient stores the URL of each page as it starts loading in
 * mCurrentUrl, and the WebChromeClient stores the page title in mTitle. The collect requests and
 * the share actions send those two fields. Following a link resets the collect flag and icon, so
 * isCollected describes only the page reached by the last navigation. The back key and the back
 * button both go through webviewGoBack, which steps back through the WebView history before
 * finishing the activity.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarovo.R;
import com.quarovo.base.MyApplication;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.bean.ResultSuccessBean;
import com.quarovo.protocol.AddOrCancleProtocol;
import com.quarovo.protocol.AddOrCancleUrlProtocol;
import com.quarovo.utils.LogUtils;
import com.quarovo.utils.RunTaskUtil;
import com.quarovo.utils.ToastUtil;
import com.quarovo.utils.UmengUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class WebViewActivity extends UserBaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private ImageView mWebViewImgBack;
    private ImageView mWebViewImgClose;
    private ImageView mWebViewImgMenu;
    private ImageView mWebViewImgCollect;
    private ProgressBar mWebViewProgressBar;
    private TextView mWebViewTitle;

    private String mUrl;
    /**
     * Latest title reported by the page; it is shown in the title bar and sent with collect and
     * share requests.
     */
    private String mTitle;
    /**
     * URL of the page that most recently started loading, set in onPageStarted. It moves away from
     * mUrl once the user follows a link, and it is the URL used for collecting and sharing.
     */
    private String mCurrentUrl;

    /**
     * Whether the current page is collected. onClick uses it to choose between cancel and add, and
     * following a link resets it to false.
     */
    private boolean isCollected = false;

    /**
     * Share image, built on the first share and reused on later ones.
     */
    private UMImage mUmImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // 拿到网页的url变量
        mUrl = getIntent().getStringExtra("url");

        // initView must run before initLinstener, because the listeners are attached to views that
        // initView looks up.
        initView();
        initLinstener();
    }

    /**
     * 初始化监听
     */
    private void initLinstener() {
        mWebViewImgBack.setOnClickListener(this);
        mWebViewImgClose.setOnClickListener(this);
        mWebViewImgMenu.setOnClickListener(this);
        mWebViewImgCollect.setOnClickListener(this);
    }

    /**
     * 初始化当前布局
     */
    private void initView() {
        mWebView = (WebView) findViewById(R.id.activty_webview);
        mWebViewImgBack = (ImageView) findViewById(R.id.webview_back);
        mWebViewImgClose = (ImageView) findViewById(R.id.webview_close);
        mWebViewImgMenu = (ImageView) findViewById(R.id.webview_menu);
        mWebViewImgCollect = (ImageView) findViewById(R.id.webview_collect);
        mWebViewProgressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        mWebViewTitle = (TextView) findViewById(R.id.webview_title);

        WebSettings settings = mWebView.getSettings();
        //1.允许缩放
        settings.setSupportZoom(true);
        //2.允许javascript脚本
        settings.setJavaScriptEnabled(true);
        //3.显示放大缩小按钮
        settings.setBuiltInZoomControls(true);

        //处理网页中的链接，在当前webview中打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page-load start overwrites mCurrentUrl, so it follows the page being shown
                // rather than the initial extra.
                mCurrentUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link tap leads to a new page, so the collect state goes back to not-collected
                // with the white icon. The close button is shown because there is now history to
                // step back through.
                isCollected = false;
                mWebViewImgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shoucang_white_3x));
                mWebViewImgClose.setVisibility(View.VISIBLE);
                // Returning false lets this WebView load the link itself.
                return false;
            }

        });
        //获取网页标题和加载进度
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitle = title;
                mWebViewTitle.setText(title);

                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The in-progress drawable is set on every update and swapped for the end drawable
                // once progress reaches 100. A new load after a finished one therefore starts with
                // the in-progress look again.
                mWebViewProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_bg));
                mWebViewProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mWebViewProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_end_bg));
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The intent's URL is loaded only after both clients are attached, so the first page's
        // start, title and progress reach the callbacks above.
        mWebView.loadUrl(mUrl);
    }

    // 重写onkeyDown方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断是否是back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 网页后退
            webviewGoBack();
            // The back key is always consumed here: it either steps back in history or finishes
            // the activity, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.webview_back:
                webviewGoBack();
                break;
            // Close leaves the page at once, whatever history remains.
            case R.id.webview_close:
                // 清除历史记录并关闭网页
                mWebView.clearHistory();
                finish();
                break;
            case R.id.webview_menu:
                // 分享
                shareUM();
                break;
            case R.id.webview_collect:
                LogUtils.d(mTitle + "--------------" + mCurrentUrl);
                if (isCollected) {//已经收藏了
                    // The cancel request sends the stored user token (an empty string if none is
                    // stored), the title and the current URL. Any success response sets
                    // isCollected to false. A result of "0" restores the white icon with a fixed
                    // toast, and a result of "1" shows the filled icon with the server message.
                    // Error and failure show the same network toast and leave isCollected
                    // unchanged.
                    RunTaskUtil<ResultSuccessBean> webViewCollectTask = new RunTaskUtil<>(
                            new AddOrCancleProtocol(MyApplication.getSpUtil().getString("utoken", ""), "2", "", mTitle, mCurrentUrl));
                    webViewCollectTask.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<ResultSuccessBean>() {
                        @Override
                        public void success(ResultSuccessBean resultSuccessBean) {
                            isCollected = false;
                            String result = resultSuccessBean.result;
                            String msg = resultSuccessBean.msg;
                            if (result.equals("1")) {

                                mWebViewImgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shoucang_pre3x));
                                ToastUtil.toast(msg);
                                LogUtils.d(msg);
                            } else if (result.equals("0")) {
                                mWebViewImgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shoucang_white_3x));
                                ToastUtil.toast("取消收藏成功");
                            }
                        }

                        @Override
                        public void error() {
                            ToastUtil.toast("网络异常");
                        }

                        @Override
                        public void failure() {
                            ToastUtil.toast("网络异常");
                        }
                    });
                } else {//没有收藏
                    // Adding goes through collectUrl, which checks the login flag first.
                    collectUrl();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends an add-collect request for mTitle and mCurrentUrl, or opens the login page when the
     * ISLOGIN preference is false or absent. The login path sends nothing and leaves isCollected
     * false, so the user must tap collect again after logging in.
     */
    private void collectUrl() {
        // 未登录时先跳转到登录页
        if (!MyApplication.getSpUtil().getBoolean("ISLOGIN", false)) {
            Intent intent = new Intent(WebViewActivity.this, LoginPageActivity.class);
            startActivity(intent);
        } else {
            RunTaskUtil<ResultSuccessBean> webViewCollectTask = new RunTaskUtil<>(
                    new AddOrCancleUrlProtocol(MyApplication.getSpUtil().getString("utoken", ""), mTitle, mCurrentUrl));
            webViewCollectTask.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<ResultSuccessBean>() {
                @Override
                public void success(ResultSuccessBean resultSuccessBean) {
                    // Any success response marks the page as collected. Results "0" and "1" both
                    // show the filled icon: "0" shows the server message and "1" shows a fixed
                    // toast.
                    isCollected = true;
                    String result = resultSuccessBean.result;
                    String msg = resultSuccessBean.msg;
                    if (result.equals("0")) {
                        mWebViewImgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shoucang_pre3x));
                        ToastUtil.toast(msg);
                    } else if (result.equals("1")) {
                        mWebViewImgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shoucang_pre3x));
                        ToastUtil.toast("收藏成功");
                    }
                }

                @Override
                public void error() {
                    ToastUtil.toast("网络异常");
                }

                @Override
                public void failure() {
                    ToastUtil.toast("网络异常");
                }
            });
        }
    }

    /**
     * Shared by the back key and the on-screen back button.
     */
    private void webviewGoBack() {
        // 判断有没有上一级
        // 返回以前的网页
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            // After stepping back, if the new page has no history before it, the close button is
            // hidden, since the next back will finish the activity anyway.
            if (!mWebView.canGoBack()) {
                mWebViewImgClose.setVisibility(View.GONE);
            }
            // 如果没有上一级就清除历史记录、然后关闭当前页面
        } else {
            // With no history left the activity finishes; history is cleared first, the same as
            // for the close button.
            mWebView.clearHistory();
            finish();
        }
    }

    private void shareUM() {
        // Only these four platforms appear on the share board.
        SHARE_MEDIA[] displaylist = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
        // The bitmap is decoded on every call but is used only while mUmImage is still null.
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_news3x);
        if (mUmImage == null) {
            mUmImage = new UMImage(this, bitmap);
        }

        new ShareAction(this).setDisplayList(displaylist).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // WEIXIN_CIRCLE shares mTitle as the text with no separate title. WEIXIN, SINA and
                // QQ go through shareTitle, which sends mTitle as the title with a fixed text.
                // Each branch first logs its own analytics event.
                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    // 添加朋友圈点击事件统计
                    UmengUtil.onEvent("UMENG_NEWS_SHARE_PENGYOUQUAN_CLICK");
                    new ShareAction(WebViewActivity.this).setPlatform(share_media).setCallback(umShareListener).withText(mTitle).withMedia(mUmImage).withTargetUrl(mCurrentUrl).share();
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    UmengUtil.onEvent("UMENG_NEWS_SHARE_WEIXIN_CLICK");
                    shareTitle(share_media);
                } else if (share_media == SHARE_MEDIA.SINA) {
                    UmengUtil.onEvent("UMENG_NEWS_SHARE_WEIBO_CLICK");
                    shareTitle(share_media);
                } else if (share_media == SHARE_MEDIA.QQ) {
                    UmengUtil.onEvent("UMENG_NEWS_SHARE_QQ_CLICK");
                    shareTitle(share_media);
                }

            }
        }).open();
    }

    /**
     * Shares mCurrentUrl to one platform with mTitle as the title, a fixed text and the cached
     * image, and reports the outcome through umShareListener.
     */
    private void shareTitle(SHARE_MEDIA share_media) {

        new ShareAction(this).setPlatform(share_media).setCallback(umShareListener).withTitle(mTitle).withText("开门APP分享").withMedia(mUmImage).withTargetUrl(mCurrentUrl).share();
    }

    /**
     * A field initializer sets this at construction, before any share can use it; each outcome
     * only shows a toast.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.toast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.toast("取消分享");
        }
    };
}
