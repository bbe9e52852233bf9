/*
 * Base screen with a back button and title above a frame layout of loading, empty, error and, once
 * needed, success views, one shown per state. onCreate sets the layout, builds the views, shows
 * loading and starts LoadDataTask on a pooled thread, which fetches through the subclass's
 * BaseProtocol and posts the result to the main handler. There getCurState maps a non-null result
 * to a state and null becomes STATE_ERROR. refreshUiByState then swaps the views and, on success,
 * mainThreadrefreshUi fills the content.
 */
package com.quarovo.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quarovo.R;
import com.quarovo.factory.ThreadPoolProxyFactory;
import com.quarovo.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

public abstract class BaseActivity<T> extends AppCompatActivity {
    public Intent mIntent;
    public static final int STATE_ERROR = 1;
    /**
     * One of the STATE_ constants (loading 0, error 1, success 2, empty 3); as a static it is
     * shared by every activity built on this class, and it is written only on the main thread.
     */
    private static int mCurState = 0;
    private static final int STATE_LOADING = 0;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_EMPTY = 3;
    private FrameLayout mBaseFramLayout;
    private LoadDataTask mLoadDataTask;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mSuccessView;
    public TextView mBaseTitle;
    private ImageView mBaseBack;
    public String mArticlesId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
        setStatusBarColor();
        //加入管理类
        MyApplication.getInstance().addActivity(this);
        //put 过来的intent
        mIntent = getIntent();
        mArticlesId = mIntent.getStringExtra("articlesId");
        // Must come before init, which finds the back button, title and frame layout in this
        // layout; initLinstener in turn needs mBaseBack from init.
        setContentView(R.layout.activity_base);
        init();
        initLinstener();
    }

    private void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.project_green));
            ViewGroup mContentView = (ViewGroup) this.findViewById(Window.ID_ANDROID_CONTENT);
            // This runs before setContentView, so the content frame may have no child yet; the
            // null check then skips the fitsSystemWindows call.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    private void initLinstener() {
        mBaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beforFinish();
                finish();
            }
        });
    }

    //销毁之前
    public void beforFinish() {
    }

    private void init() {
        //back
        mBaseBack = (ImageView) findViewById(R.id.base_activity_back);
        //title
        mBaseTitle = (TextView) findViewById(R.id.base_activity__tv_title);
        // Called once mBaseTitle is found, so subclasses can set its text here.
        initTitle();
        //父布局
        mBaseFramLayout = (FrameLayout) findViewById(R.id.base_activity_framelayout);
        //加载中
        mLoadingView = View.inflate(UIUtils.getContext(), R.layout.pager_loading, null);
        mBaseFramLayout.addView(mLoadingView);
        //加载中为空
        mEmptyView = View.inflate(UIUtils.getContext(), R.layout.pager_empty, null);
        mBaseFramLayout.addView(mEmptyView);
        //网络异常
        mErrorView = View.inflate(UIUtils.getContext(), R.layout.pager_error, null);
        // 找到重试的按钮
        View errorBtnRetry = mErrorView.findViewById(R.id.error_btn_retry);
        errorBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry returns to loading first, so the error view is hidden while the new
                // request runs.
                mCurState = STATE_LOADING;
                refreshUiByState();
                triggerLoadData();
            }
        });
        mBaseFramLayout.addView(mErrorView);
        mCurState = STATE_LOADING;
        refreshUiByState();
        triggerLoadData();
    }

    public void triggerLoadData() {
        // A task still held from an earlier call is resubmitted as is; LoadDataTask clears this
        // field when it finishes, so a later call builds a fresh one.
        if (mLoadDataTask == null) {
            mLoadDataTask = new LoadDataTask();
        }
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(mLoadDataTask);
    }

    private void refreshUiByState() {
        // Each view is visible only when mCurState equals its constant; e.g. getCurState returning
        // STATE_EMPTY (3) shows only the empty view and hides any success view.
        mLoadingView.setVisibility(mCurState == STATE_LOADING ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(mCurState == STATE_ERROR ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(mCurState == STATE_EMPTY ? View.VISIBLE : View.GONE);
        // The success view is built on the first STATE_SUCCESS and then reused; added last, it
        // sits above the other three views.
        if (mSuccessView == null && mCurState == STATE_SUCCESS) {
            mSuccessView = initSuccessView();
            mBaseFramLayout.addView(mSuccessView);
        }
        if (mSuccessView != null) {
            mSuccessView.setVisibility(mCurState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract BaseProtocol initProtocol();//初始化protocol(异步)

    /**
     * Must return a STATE_ constant; any other value hides every view.
     */
    protected abstract int getCurState(T t);//数据返回成功修改当前状态

    protected abstract void initTitle();//设置标题

    protected abstract View initSuccessView();//创建成功页面

    protected abstract void mainThreadrefreshUi(T t);//刷新UI

    private class LoadDataTask implements Runnable {
        @Override
        public void run() {
            BaseProtocol<T> baseProtocol = initProtocol();
            //方法参数是T  返回值是T
            T t = null;
            try {
                t = baseProtocol.loadData();
                mainThreadHandlerPost(t);
            } catch (IOException e) {
                // A null from loadData or from this catch is posted the same way and ends in
                // STATE_ERROR.
                mainThreadHandlerPost(null);
                e.printStackTrace();
            }
            mLoadDataTask = null;
        }
    }

    private void mainThreadHandlerPost(final T t) {
        // Called from the pooled thread, so state changes and view updates are moved onto the UI
        // thread here.
        MyApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (t != null) {
                    mCurState = getCurState(t);
                    // 6.1 刷新ui
                    refreshUiByState();
                    if (mCurState == STATE_SUCCESS) { //成功
                        // 6.2 让重写的类去刷新ui
                        mainThreadrefreshUi(t);
                    }
                } else {
                    mCurState = STATE_ERROR;
                    // 7.1 刷新ui
                    refreshUiByState();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
