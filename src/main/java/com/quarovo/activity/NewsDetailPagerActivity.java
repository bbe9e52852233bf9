/*
 * Shows one news article and lets the user share it or toggle it as a favorite. initProtocol
 * supplies a NewsDetailProtocol for mArticlesId, getCurState chooses empty or success, and
 * mainThreadrefreshUi fills the web view, tags, related articles and favorite count from the first
 * entry. The refresh code needs the views that initSuccessView binds, and initTitle starts a Glide
 * load whose bitmap becomes the share image. The share button opens a board whose choice goes to
 * shareTitle, which reuses the title, description and url saved during refresh. The favorite
 * button either opens login with request code 10 or runs AddOrCancleTask on a pool thread, which
 * posts its outcome back to the main thread to flip isFavorites and adjust mCollectNum.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quarovo.R;
import com.quarovo.adapter.NewsDetailRecommendReadAdapter;
import com.quarovo.base.BaseActivity;
import com.quarovo.base.BaseProtocol;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.NewsDetailBean;
import com.quarovo.bean.ResultSuccessBean;
import com.quarovo.factory.ThreadPoolProxyFactory;
import com.quarovo.protocol.AddOrCancleProtocol;
import com.quarovo.protocol.NewsDetailProtocol;
import com.quarovo.utils.LogUtils;
import com.quarovo.utils.StringUtils;
import com.quarovo.utils.ToastUtil;
import com.quarovo.utils.UIUtils;
import com.quarovo.utils.UmengUtil;
import com.quarovo.utils.Utility;
import com.quarovo.views.NewsDetailWebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailPagerActivity extends BaseActivity<NewsDetailBean> implements View.OnClickListener {

    @InjectView(R.id.news_detail_share)
    ImageView mNewsDetailShare;
    @InjectView(R.id.news_detail_favnumber)
    TextView mNewsDetailFavnumber;
    @InjectView(R.id.news_detail_favorite)
    ImageView mNewsDetailFavorite;
    @InjectView(R.id.news_detail_webview)
    NewsDetailWebView mNewsDetailWebview;
    @InjectView(R.id.news_detail_tag)
    TagFlowLayout mNewsDetailTag;
    @InjectView(R.id.news_detail_listview)
    ListView mNewsDetailListview;
    @InjectView(R.id.news_detail_control)
    LinearLayout mNewsDetailControl;
    @InjectView(R.id.news_detail_share_read)
    LinearLayout mShareReadLin;
    @InjectView(R.id.news_detail_srcollview)
    ScrollView mNewsDetailSrcollview;
    @InjectView(R.id.news_detail_tag_iv)
    ImageView newsDetailTagIv;

    /**
     * Set from areFavorites during refresh and flipped only by a successful task result; it
     * decides whether the next task answer is read as a cancel or as an add.
     */
    private boolean isFavorites = false;
    private List<NewsDetailBean.NewsDetailDataEntity> mData;
    private String mTitle;
    /**
     * Raw flag from the response; only "1" and "0" are acted on, and any other value leaves the
     * icon and count as the layout has them.
     */
    private String mAreFavorites;
    private String mUrl;
    private String mDescript;
    private String mLogo;
    private String mInfo;
    /**
     * Stays null until simpleTarget receives a bitmap, and is replaced by each later bitmap.
     */
    private UMImage mUmImage;
    /**
     * Parsed from collectNum during refresh; after a successful request the task adds or subtracts
     * one locally instead of reloading the count.
     */
    private int mCollectNum;
    /**
     * Created on demand in onClick and set back to null at the end of its own run.
     */
    private AddOrCancleTask mAddOrCancleTask;
    /**
     * Built from the application context in initSuccessView and used by the tag adapter to inflate
     * each tag view.
     */
    private LayoutInflater mInflater;

    /**
     * 判断状态
     *
     * @param newsdetailBean
     * @return
     */
    @Override
    protected int getCurState(NewsDetailBean newsdetailBean) {
        //获取数据
        mData = newsdetailBean.data;
        // Returns STATE_EMPTY when the response has no entries and STATE_SUCCESS otherwise. mData is
        // kept because mainThreadrefreshUi reads mData.get(0), so it needs at least one entry.
        int curState = STATE_SUCCESS;
        if (mData == null || mData.size() == 0) {
            curState = STATE_EMPTY;
        } else {
            curState = STATE_SUCCESS;
        }
        return curState;
    }

    /**
     * 再主线程刷新ui
     *
     * @param newsdetailBean
     */
    @Override
    protected void mainThreadrefreshUi(final NewsDetailBean newsdetailBean) {
        final NewsDetailBean.NewsDetailDataEntity info = mData.get(0);
        mTitle = info.title;
        final String author = info.author;
        String time = info.publicTime;
        String viewNum = info.viewNum;
        final String icon = info.icon;
        //初始化是否收藏
        mAreFavorites = info.areFavorites;
        String collectnum = info.collectNum;
        mUrl = info.url;
        mDescript = info.descript;
        // collectNum must be a decimal integer string, for example "12" gives 12. The text is
        // shown first, and the int is used for later increments.
        mCollectNum = Integer.parseInt(collectnum);
        final List<NewsDetailBean.NewsDetailDataEntity.NewsDetailComListEntity> comLists = info.comList;
        mInfo = info.info;
        List<NewsDetailBean.NewsDetailDataEntity.NewsDetailImgEntity> imgs = info.img;
        // Each placeholder ref in the article body is swapped for an img tag: with ref "R" and src
        // "S", every occurrence of R becomes <img src='S'>. String.replace changes all
        // occurrences, so repeated refs all receive the image.
        for (int i = 0; i < imgs.size(); i++) {
            NewsDetailBean.NewsDetailDataEntity.NewsDetailImgEntity newsDetailImgEntity = imgs.get(i);
            String ref = newsDetailImgEntity.ref;
            String src = newsDetailImgEntity.src;
            src = "<img src='" + src + "'>";
            mInfo = mInfo.replace(ref, src);
        }
        // The header fields and the rewritten body are combined into one HTML string, which is
        // loaded directly rather than fetched from a url.
        String datastr = StringUtils.getReplaceHtmlData(icon, mTitle, author, time, viewNum, mInfo);
        mNewsDetailWebview.loadDataWithBaseURL(null, datastr, "text/html", "utf-8", null);
        // mNewsDetailControl stays as the layout sets it until the web view calls after().
        mNewsDetailWebview.setDisplayFinish(new NewsDetailWebView.DisplayFinish() {
            @Override
            public void after() {
                mNewsDetailControl.setVisibility(View.VISIBLE);
            }
        });
        // Blank tag names are dropped. The same list backs both the adapter and the click handler,
        // so tag positions line up between them.
        final List<String> list = new ArrayList<>();
        List<NewsDetailBean.NewsDetailDataEntity.NewsDetailTagsEntity> tags = info.tags;
        for (int i = 0; i < tags.size(); i++) {
            NewsDetailBean.NewsDetailDataEntity.NewsDetailTagsEntity newsDetailTagsEntity = tags.get(i);
            String tagname = newsDetailTagsEntity.tagname;
            if (!tagname.isEmpty()) {
                list.add(tagname);
            }
        }
        // With no usable tags only the tag icon is hidden; the adapter is still set, with the
        // empty list.
        if (list.size() == 0) {
            newsDetailTagIv.setVisibility(View.GONE);
        }
        mNewsDetailTag.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                // attachToRoot is false, so the returned view is not yet added to a parent.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mNewsDetailTag,
                        false);
                tv.setText(data);
                return tv;
            }
        });
        mNewsDetailTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //友盟点击事件
                UmengUtil.onEvent("UMENG_NEWS_TAG_CLICK");
                // Opens the tag search with the tapped name under the extra key searchkey;
                // returning true marks the click as handled.
                String tagname = list.get(position);
                Intent intent = new Intent(NewsDetailPagerActivity.this, TagSearchActivity.class);
                intent.putExtra("searchkey", tagname);
                startActivity(intent);
                return true;
            }
        });
        //相关文章
        if (comLists == null || comLists.size() == 0) {
            // Without related articles the section is made invisible, which keeps its space, and
            // no adapter is set on the list.
            mShareReadLin.setVisibility(View.INVISIBLE);
        } else {
            mNewsDetailListview.setAdapter(new NewsDetailRecommendReadAdapter(comLists));
            Utility.setListViewHeightBasedOnChildren(mNewsDetailListview);
            mNewsDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //友盟点击事件
                    UmengUtil.onEvent("UMENG_NEWS_RELATED_ARTICLE_CLICK");
                    // Each related article opens another instance of this activity with articlesId
                    // and logo extras; initTitle reads logo from the incoming intent.
                    Intent intent = new Intent(NewsDetailPagerActivity.this, NewsDetailPagerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("articlesId", comLists.get(position).articlesId);
                    intent.putExtra("logo", comLists.get(position).logo);
                    startActivity(intent);
                }
            });
        }
        //初始化是否收藏
        if (mAreFavorites.equals("1")) {
            // Both branches set the icon, the count colour and the count from the server flag.
            // isFavorites must match that flag, because the task chooses how to read its result
            // from it.
            isFavorites = true;
            mNewsDetailFavorite.setImageResource(R.mipmap.icon_shoucang_pre3x);
            mNewsDetailFavnumber.setTextColor(getResources().getColor(R.color.favnumcolor));
            setFavnumber(collectnum);
        } else if (mAreFavorites.equals("0")) {
            isFavorites = false;
            mNewsDetailFavnumber.setTextColor(getResources().getColor(R.color.project_green));
            mNewsDetailFavorite.setImageResource(R.mipmap.icon_shoucang3x);
            setFavnumber(collectnum);
        }

    }

    /**
     * Hides the count when it is exactly "0" and shows the text otherwise, for example "3". After
     * a cancel drops mCollectNum from 1 to 0, the count disappears again.
     */
    private void setFavnumber(String num) {
        if (num.equals("0")) {
            mNewsDetailFavnumber.setVisibility(View.GONE);
        } else {
            mNewsDetailFavnumber.setVisibility(View.VISIBLE);
            mNewsDetailFavnumber.setText(num);
        }
    }

    @Override
    protected BaseProtocol initProtocol() {
        // Built from the inherited mArticlesId, which AddOrCancleTask also sends.
        return new NewsDetailProtocol(mArticlesId);
    }

    /**
     * 界面初始化完成时调用
     */
    @Override
    protected View initSuccessView() {
        // Views are bound here, before the listeners are set, so onClick and the refresh code can
        // use the injected fields.
        View view = View.inflate(this, R.layout.activity_newsdetail_pager, null);
        ButterKnife.inject(this, view);
        mNewsDetailWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mInflater = LayoutInflater.from(UIUtils.getContext());
        initLinstener();
        return view;
    }

    private void initLinstener() {
        mNewsDetailShare.setOnClickListener(this);
        mNewsDetailFavorite.setOnClickListener(this);
    }

    @Override
    protected void initTitle() {
        mBaseTitle.setVisibility(View.GONE);
        // With no logo extra the bundled placeholder is loaded; otherwise the logo url is loaded
        // with the placeholder as its error image. Both loads deliver to simpleTarget, whose
        // bitmap becomes the share image.
        mLogo = mIntent.getStringExtra("logo");
        LogUtils.d(mLogo);
        if (mLogo == null || mLogo.isEmpty()) {
            Glide.with(UIUtils.getContext()).load(R.mipmap.img_news3x).asBitmap().into(simpleTarget);
        } else {
            Glide.with(UIUtils.getContext()).load(mLogo).asBitmap().error(R.mipmap.img_news3x).into(simpleTarget);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, whatever the request code was; a result of 10 reloads
        // the page data.
        if (resultCode == 10) {
            triggerLoadData();
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.news_detail_share:
                //友盟分享
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                        {
                                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ
                        };
                new ShareAction(this).setDisplayList(displaylist)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                    //友盟点击事件
                                    UmengUtil.onEvent("UMENG_NEWS_SHARE_PENGYOUQUAN_CLICK");
                                    shareTitle(share_media);
                                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                    //友盟点击事件
                                    UmengUtil.onEvent("UMENG_NEWS_SHARE_WEIXIN_CLICK");
                                    shareTitle(share_media);
                                } else if (share_media == SHARE_MEDIA.SINA) {
                                    //友盟点击事件
                                    UmengUtil.onEvent("UMENG_NEWS_SHARE_WEIBO_CLICK");
                                    shareTitle(share_media);
                                } else if (share_media == SHARE_MEDIA.QQ) {
                                    //友盟点击事件
                                    UmengUtil.onEvent("UMENG_NEWS_SHARE_QQ_CLICK");
                                    shareTitle(share_media);
                                }
                            }
                        }).open();

                break;
            case R.id.news_detail_favorite:
                //判断是否登陆
                if (MyApplication.getSpUtil().getBoolean("ISLOGIN", false)) {
                    //进行收藏操作
                    if (mAddOrCancleTask == null) {
                        mAddOrCancleTask = new AddOrCancleTask();
                    }
                    threadSubmitTask(mAddOrCancleTask);
                } else {
                    //如果没有登陆则登陆
                    intent = new Intent(NewsDetailPagerActivity.this, LoginPageActivity.class);
                    // The request code here is 10, but onActivityResult tests the result code, not
                    // this value.
                    startActivityForResult(intent, 10);
                }
                break;
        }
    }

    /**
     * 分享
     *
     * @param share_media
     */
    private void shareTitle(SHARE_MEDIA share_media) {
        // The title, description and url come from mainThreadrefreshUi, and the image comes from
        // simpleTarget. The outcome is reported through umShareListener.
        new ShareAction(NewsDetailPagerActivity.this)
                .setPlatform(share_media)
                .withTitle(mTitle)
                .withText(mDescript)
                .withMedia(mUmImage)
                .setCallback(umShareListener)
                .withTargetUrl(mUrl)
                .share();
    }

    /**
     * Glide获取bitmap回调
     */
    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // Wraps the loaded bitmap for sharing, replacing any earlier image.
            mUmImage = new UMImage(NewsDetailPagerActivity.this, resource);
        }
    };

    /**
     * 友盟分享回调接口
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
            ToastUtil.toast("分享取消");
        }
    };

    /**
     * 提交到线程池
     *
     * @param r
     */
    private void threadSubmitTask(Runnable r) {
        // Favorite requests run on the shared normal pool, off the main thread.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(r);
    }

    /**
     * 任务：收藏和取消收藏
     */
    class AddOrCancleTask implements Runnable {

        @Override
        public void run() {
            // Sends the stored utoken (empty when none is stored), the fixed value "1", the
            // article id and two empty strings. The same request is sent for both add and cancel,
            // and only the local isFavorites decides how the answer is read.
            final AddOrCancleProtocol addOrCancleProtocol = new AddOrCancleProtocol(MyApplication.getSpUtil().getString("utoken", ""), "1", mArticlesId,
                    "", "");
            try {
                ResultSuccessBean resultSuccessBean = addOrCancleProtocol.loadData();
                // A null bean becomes a null result, which the posted code reports as a network
                // error.
                final String result = resultSuccessBean == null ? null : resultSuccessBean.result;
                //发送消息将结果交给主线程处理
                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // No answer says so. While favorited, a result of "0" means the cancel
                        // succeeded. While not favorited, "1" means the add succeeded. Any other
                        // result changes neither the state nor the count.
                        if (result == null) {
                            ToastUtil.toast("网络异常");
                        } else if (isFavorites) {
                            //请求取消收藏成功
                            if (result.equals("0")) {
                                //友盟点击事件
                                UmengUtil.onEvent("UMENG_NEWS_UNLIKE_CLICK");
                                isFavorites = false;
                                mCollectNum -= 1;
                                setFavnumber(mCollectNum + "");
                                mNewsDetailFavorite.setImageResource(R.mipmap.icon_shoucang3x);
                                mNewsDetailFavnumber.setTextColor(getResources().getColor(R.color.project_green));
                                ToastUtil.toast("取消收藏成功");
                            }
                        } else {
                            //请求收藏成功
                            if (result.equals("1")) {
                                //友盟点击事件
                                UmengUtil.onEvent("UMENG_NEWS_LIKE_CLICK");
                                isFavorites = true;
                                mCollectNum += 1;
                                setFavnumber(mCollectNum + "");
                                mNewsDetailFavnumber.setTextColor(getResources().getColor(R.color.favnumcolor));
                                mNewsDetailFavorite.setImageResource(R.mipmap.icon_shoucang_pre3x);
                                ToastUtil.toast("收藏成功");
                            }
                        }
                    }
                });
            } catch (IOException e) {
                // On IOException nothing is posted, so no message appears and the favorite state
                // is unchanged.
                e.printStackTrace();
            }
            // Cleared after every run, whether or not it succeeded, so the next click creates a
            // fresh task.
            mAddOrCancleTask = null;
        }
    }

}
