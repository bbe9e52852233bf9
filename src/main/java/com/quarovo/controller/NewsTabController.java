/*
 * Shows the news tab as four stacked views in one FrameLayout: loading, empty, error and success.
 * Only the view for the current state is visible. initData starts a background load on the thread
 * pool. The worker fetches the guide data through MainProtocol and posts each outcome to the main
 * handler. There the installed version code is compared with the server's minimum and latest
 * versions, which leads either to an update dialog or straight to filling the tab pager. mCurState
 * is shared by all these steps, and refreshUiByState must run after every change to it so the
 * visible view matches. The success view is inflated only on the first successful load, so mTabs
 * and mNewsViewPager stay null until then.
 */
package com.quarovo.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quarovo.R;
import com.quarovo.activity.SearchActivity;
import com.quarovo.adapter.NewsFragmentAdapter;
import com.quarovo.base.BaseFragment;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.MainGuideItemBean;
import com.quarovo.dialog.VersionUpdataDialog;
import com.quarovo.factory.ThreadPoolProxyFactory;
import com.quarovo.protocol.MainProtocol;
import com.quarovo.utils.CommonUtils;
import com.quarovo.utils.ToastUtil;
import com.quarovo.utils.UIUtils;
import com.quarovo.views.NoScrollViewPager;
import com.quarovo.views.SlidingTabLayout;

import java.io.IOException;
import java.util.List;

/**
 * 新闻页面Controller类:控制新闻切换的所有逻辑
 */

public class NewsTabController extends BaseFragment implements View.OnClickListener {
    //搜索
    private ImageView mNewsSearch;

    /**
     * Root of the tab layout; the frame layout inside it holds every state view, one on top of the
     * other.
     */
    private View mTabView;
    private FrameLayout mTabViewFramelayout;
    //成功:屏幕中所有非各个状态展示的视图
    private View mSuccessView;

    //转轮
    private View mLoadingView;
    //空页面
    private View mEmptyView;
    //错误页面
    private View mErrorView;
    /**
     * Looked up from the success view only, so both stay null until the state first becomes
     * STATE_SUCCESS.
     */
    private SlidingTabLayout mTabs;
    private NoScrollViewPager mNewsViewPager;

    /**
     * mCurState holds one of these four values, and refreshUiByState maps each value to exactly
     * one visible view.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    //当前状态
    public int mCurState = STATE_LOADING;

    private NewsFragmentAdapter mAdapter;
    /**
     * Copied from the last loaded bean on the main thread, then passed into the update dialog
     * together with mIsForceUpdata.
     */
    private String mImg;
    private String mTitle;
    private String mDescript;
    private boolean mIsForceUpdata;
    /**
     * Time of the last back press on the update dialog. It starts at 0, so the first press shows
     * the exit hint rather than exiting.
     */
    private long mCurrentTimeMillis;

    @Override
    public View initView() {
        return init();
    }

    /**
     * 初始化各种状态视图
     */
    private View init() {
        // Each view is inflated with no parent and then added to the frame layout. Views added
        // later are drawn on top, which is harmless because only one is visible at a time.
        mTabView = View.inflate(UIUtils.getContext(), R.layout.controller_newstab, null);
        mTabViewFramelayout = (FrameLayout) mTabView.findViewById(R.id.controller_newstab_framelayout);
        mNewsSearch = (ImageView) mTabView.findViewById(R.id.news_search);
        mNewsSearch.setOnClickListener(this);

        mLoadingView = View.inflate(UIUtils.getContext(), R.layout.pager_loading, null);
        //根据当前状态决定是否展示
        mTabViewFramelayout.addView(mLoadingView);
        mEmptyView = View.inflate(UIUtils.getContext(), R.layout.pager_empty, null);
        mTabViewFramelayout.addView(mEmptyView);
        mErrorView = View.inflate(UIUtils.getContext(), R.layout.pager_error, null);
        // Retry restarts the whole load cycle, which first switches the tab back to the loading
        // view.
        mErrorView.findViewById(R.id.error_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载
                triggerLoadNewsTabData();
            }
        });
        mTabViewFramelayout.addView(mErrorView);

        // Applies the initial loading state before the view is returned, so the spinner shows
        // until data arrive.
        refreshUiByState();
        return mTabView;
    }

    /**
     * 根据当前状态刷新界面
     */
    private void refreshUiByState() {
        // Each view is toggled on its own state, and GONE keeps hidden views from taking space in
        // the frame.
        mLoadingView.setVisibility(mCurState == STATE_LOADING ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(mCurState == STATE_ERROR ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(mCurState == STATE_EMPTY ? View.VISIBLE : View.GONE);

        //空判断:只能最开始创建一次，否则意味着会创建多次
        if (mSuccessView == null && mCurState == STATE_SUCCESS) {
            // The null check means repeated successes (after a retry, for example) reuse one pager
            // instead of adding another layer to the frame.
            mSuccessView = View.inflate(MyApplication.getContext(), R.layout.news_pager, null);
            mTabViewFramelayout.addView(mSuccessView);
            mTabs = (SlidingTabLayout) mSuccessView.findViewById(R.id.main_news_tabs);
            mNewsViewPager = (NoScrollViewPager) mSuccessView.findViewById(R.id.main_news_viewpager);
        }

        // After a later error, the success view is hidden but kept, along with its pager.
        if (mSuccessView != null) {
            //成功展示
            mSuccessView.setVisibility(mCurState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The load is started here rather than in initView, so the state views already exist when
        // refreshUiByState runs.
        triggerLoadNewsTabData();
    }

    //访问网络请求数据
    private void triggerLoadNewsTabData() {
        //状态加载中
        mCurState = STATE_LOADING;
        refreshUiByState();
        // Network work runs on the pool thread. The runnable touches views only inside handler
        // posts.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(new LoadNewsTabControllerData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //搜索
            case R.id.news_search:
                startActivity(new Intent(MyApplication.getContext(), SearchActivity.class));
                break;
        }
    }

    /**
     * Ends in one of three ways: a bean is posted for the version check, a null bean becomes the
     * error state, or an IOException also becomes the error state.
     */
    class LoadNewsTabControllerData implements Runnable {

        @Override
        public void run() {
            MainProtocol mainProtocol = new MainProtocol();
            try {
                final MainGuideItemBean mainGuideItemBean = mainProtocol.loadData();
                if (mainGuideItemBean != null) {
                    // Captured as final so the posted runnable can use it after run returns.
                    final List<MainGuideItemBean.MainGuideItemEntityBean> data = mainGuideItemBean.data;
                    //切换到主线程刷新Ui
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            String maxVersion = mainGuideItemBean.version;
                            String apkUrl = mainGuideItemBean.apkUrl;
                            String miniVersion = mainGuideItemBean.miniVersion;
                            mImg = mainGuideItemBean.img;
                            mTitle = mainGuideItemBean.title;
                            mDescript = mainGuideItemBean.descript;
                            int appVersionCode = CommonUtils.getAppVersion(UIUtils.getContext());
                            // If any of the three version fields is missing, the update check is
                            // skipped and the news is shown.
                            if (miniVersion == null || maxVersion == null || apkUrl == null) {
                                freshUiByData(data);
                            } else {
                                // For example, with miniVersion "5" and version "8": app code 5 or
                                // lower gives a forced dialog, 6 or 7 an optional dialog, and 8 or
                                // higher shows the news directly.
                                int miniV = Integer.parseInt(miniVersion);
                                int maxV = Integer.parseInt(maxVersion);
                                if (appVersionCode <= miniV) {
                                    //强制更新
                                    mIsForceUpdata = true;
                                    // The flag must be set before creatVersionDialog, because the
                                    // dialog constructor reads it.
                                    creatVersionDialog(apkUrl, data);
                                } else if (appVersionCode > miniV && appVersionCode < maxV) {
                                    //不强制更新
                                    mIsForceUpdata = false;
                                    creatVersionDialog(apkUrl, data);
                                } else if (appVersionCode >= maxV) {
                                    freshUiByData(data);
                                }
                            }
                        }
                    });
                } else {
                    //服务器返回数据出错，为空
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A null bean is treated as an error, not as empty data, so the user
                            // gets the retry button.
                            mCurState = STATE_ERROR;
                            refreshUiByState();
                        }
                    });
                }
            } catch (IOException e) {
                //网络异常,切换到主线程刷新Ui
                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The failure is caught on the worker thread, but the state change is
                        // posted so the views are touched only on the main thread.
                        mCurState = STATE_ERROR;
                        refreshUiByState();
                    }
                });
                e.printStackTrace();
            }
        }
    }

    /**
     * 版本更新Dialog
     *
     * @param apkUrl apk路径
     */
    private void creatVersionDialog(String apkUrl, final List<MainGuideItemBean.MainGuideItemEntityBean> data) {
        // Built from the image, title and description fields stored in the posted runnable just
        // before this call.
        final VersionUpdataDialog dialog = new VersionUpdataDialog(getContext(), R.style.Version_Dialog_style, mIsForceUpdata, apkUrl, mImg, mTitle, mDescript);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isUsed = false;
                // The back key is consumed on key down. A press more than 2000 ms after the last
                // one shows the hint and records the time; a press within 2000 ms exits the app.
                // For example, presses at t and t+1500 exit, while presses at t and t+2500 show
                // the hint twice. Returning true also keeps the dialog from closing itself on
                // back.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    isUsed = true;
                    if ((System.currentTimeMillis() - mCurrentTimeMillis) > 2000) {
                        ToastUtil.toast("再按一次退出程序");
                        mCurrentTimeMillis = System.currentTimeMillis();
                    } else {
                        MyApplication.getInstance().exit();
                    }
                }
                return isUsed;
            }
        });
        dialog.show();

        //点击取消不更新
        dialog.setOnClickVersionUpdataCancleOrDown(new VersionUpdataDialog.VersionUpdataInterface() {
            @Override
            public void down() {

            }

            @Override
            public void cancel() {
                // Only cancel moves on to the news: the list is filled first, then the dialog is
                // dismissed.
                freshUiByData(data);
                dialog.dismiss();
            }
        });

    }

    /**
     * 解析数据并刷新界面
     *
     * @param data json中"data"
     */
    private void freshUiByData(List<MainGuideItemBean.MainGuideItemEntityBean> data) {
        //检查数据
        mCurState = checkedData(data);
        // Refreshing first makes the empty view appear for an empty list. On the first success,
        // this call also inflates the success view, so mNewsViewPager is non-null below.
        refreshUiByState();
        // Only the success view has the tabs and the pager to fill.
        if (mCurState != STATE_SUCCESS) {
            return;
        }
        //设置适配数据
        mAdapter = new NewsFragmentAdapter(getFragmentManager(), data);
        mNewsViewPager.setAdapter(mAdapter);
        mTabs.setViewPager(mNewsViewPager, getContext());
        mTabs.setDistributeEvenly(true);
        mTabs.setSelectedIndicatorColors(getResources().getColor(R.color.project_green));
    }

    /**
     * A null or empty list gives STATE_EMPTY; any other list gives STATE_SUCCESS, without checking
     * its items.
     */
    private int checkedData(List<MainGuideItemBean.MainGuideItemEntityBean> data) {
        if (data == null || data.size() == 0) {
            return STATE_EMPTY;
        }
        return STATE_SUCCESS;
    }
}
