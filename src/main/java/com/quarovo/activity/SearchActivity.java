/*
 * Searches news by keyword and shows paged results in a pull-to-refresh XListView. search decides
 * whether typed text starts a fresh query, is skipped or proceeds, and triggerLoadData sends
 * SearchProtocol for mSearchKey and page. The success callback merges results into mData according
 * to the shared flags isFirstLoad, isloadMore and mNoHasMoreLoad, then onLoad closes the list's
 * refresh and load-more indicators. mSearchKey is set only by the Enter key or the go icon; pull
 * refresh and load-more reuse whatever it holds.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.adapter.SearchResultAdapter;
import com.quarovo.base.MyApplication;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.bean.NewsItemInfoBean;
import com.quarovo.protocol.SearchProtocol;
import com.quarovo.utils.RunTaskUtil;
import com.quarovo.utils.ToastUtil;
import com.quarovo.utils.UmengUtil;
import com.quarovo.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends UserBaseActivity implements View.OnClickListener {


    @InjectView(R.id.search_result_lin)
    LinearLayout mSearchResultLin;
    @InjectView(R.id.search_cancel)
    TextView mSearchCancel;
    @InjectView(R.id.search_iv_go)
    ImageView mSearchIvGo;
    @InjectView(R.id.search_edt_key)
    EditText mSearchEdtKey;
    @InjectView(R.id.search_result_listview)
    XListView mSearchResultListview;
    @InjectView(R.id.search_result_empty)
    TextView mSearchResultEmpty;
    @InjectView(R.id.search_result_progressbar)
    ProgressBar mSearchResultProgressbar;

    /**
     * Trimmed keyword read from the edit field when a search is triggered.
     */
    private String mSearchKey;

    /**
     * 1-based page sent to SearchProtocol. It is reset to 1 by a refresh or a new keyword, and
     * incremented by load-more, which sets it back when its request fails.
     */
    private int page = 1;//新闻分页当前页
    /**
     * True from onLoadMore until onLoad; it selects appending over replacing in success and
     * undoing page++ on error.
     */
    private boolean isloadMore = false;//是否是加载更多操作

    /**
     * True until the first response for a keyword arrives; that response creates the adapter and
     * attaches it.
     */
    private boolean isFirstLoad = true;//是否是一进来就完成数据加载

    private List<NewsItemInfoBean.NewsItemInfoEntityBean> mData = new ArrayList<>();
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Keyword that last started a fresh query; it starts empty, so the first non-empty keyword
     * always resets state.
     */
    private String mSearchKeyTemp = "";
    /**
     * Set when a page returns fewer than 10 items; while true, load-more closes at once without a
     * request.
     */
    private boolean mNoHasMoreLoad = false;//没有更多数据加载

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);

        setUpUi(mSearchResultLin);

        // Focuses the keyword field and opens the soft keyboard 300 ms after creation, posted on
        // the main-thread handler.
        MyApplication.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchEdtKey.setFocusable(true);
                mSearchEdtKey.requestFocus();
                mInputManager.showSoftInput(mSearchEdtKey, 0);
            }
        }, 300);

        // 设置上拉下拉
        mSearchResultListview.setPullRefreshEnable(true);
        mSearchResultListview.setPullLoadEnable(true);
        mSearchResultListview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isloadMore = false;
                triggerLoadData();
            }

            @Override
            public void onLoadMore() {
                if (mNoHasMoreLoad) {
                    onLoad();
                } else {
                    isloadMore = true;
                    // The page is raised before the request is sent; error and failure lower it
                    // again, so a failed load-more of page 3 leaves page at 2.
                    page++;
                    triggerLoadData();
                }

            }
        });

        initListener();

    }

    /**
     * 上拉刷新结束 下拉刷新结束
     */
    private void onLoad() {
        isloadMore = false;
        mSearchResultListview.stopRefresh();
        // Only in the no-more-data case is the flag passed to stopLoadMore.
        if (mNoHasMoreLoad) {
            mSearchResultListview.stopLoadMore(mNoHasMoreLoad);
        } else {
            mSearchResultListview.stopLoadMore();
        }
    }

    private void initListener() {
        mSearchCancel.setOnClickListener(this);
        mSearchIvGo.setOnClickListener(this);
        mSearchEdtKey.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter searches, so one press runs one search.
                // Returning false lets the edit field still receive the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mSearchKey = mSearchEdtKey.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    UmengUtil.onEvent("UMENG_SEARCH_KEYWORD_CLICK", "KEYWORD", mSearchKey);
                    search();
                }
                return false;
            }
        });
    }

    //加载数据
    private void search() {

        // Empty text only toasts, and a new keyword clears results and flags and restarts at page
        // 1. The same keyword with results held and no load-more returns without a request. For
        // example, pressing Enter twice on "news" sends one request if the first returned items.
        if (mSearchKey.isEmpty()) {
            ToastUtil.toast("请输入关键字");
            return;
        } else if (!mSearchKeyTemp.equals(mSearchKey)) {
            mData.clear();
            page = 1;
            mSearchResultEmpty.setVisibility(View.GONE);
            mSearchResultListview.setVisibility(View.GONE);
            isFirstLoad = true;
            mNoHasMoreLoad = false;
            mSearchKeyTemp = mSearchKey;
        } else if (!isloadMore && mData.size() != 0) {
            return;
        }
        mSearchResultProgressbar.setVisibility(View.VISIBLE);
        triggerLoadData();
    }

    //网络加载
    private void triggerLoadData() {

        RunTaskUtil<NewsItemInfoBean> newsItemInfoBeanRunTaskUtil = new RunTaskUtil<NewsItemInfoBean>(new SearchProtocol(mSearchKey, page));
        newsItemInfoBeanRunTaskUtil.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<NewsItemInfoBean>() {
            @Override
            public void success(NewsItemInfoBean newsItemInfoBean) {

                mSearchResultProgressbar.setVisibility(View.GONE);
                final List<NewsItemInfoBean.NewsItemInfoEntityBean> data = newsItemInfoBean.data;//新闻内容集合

                //无更多数据
                if (!isloadMore) {
                    mNoHasMoreLoad = false;
                }
                // Fewer than 10 items is treated as the last page. For example, 7 items on page 3
                // set the flag, so the next pull-up makes no request.
                if (data.size() < 10) {
                    mNoHasMoreLoad = true;
                }

                if (isFirstLoad) {//第一次加载数据
                    mData.addAll(data);
                    mSearchResultAdapter = new SearchResultAdapter(mData);
                    if (mData.size() != 0) {
                        mSearchResultEmpty.setVisibility(View.GONE);
                        mSearchResultListview.setVisibility(View.VISIBLE);
                        mSearchResultListview.setAdapter(mSearchResultAdapter);
                    } else {
                        mSearchResultListview.setVisibility(View.GONE);
                        mSearchResultEmpty.setVisibility(View.VISIBLE);
                    }
                    isFirstLoad = false;
                } else {
                    // Pull refresh replaces the list with page 1, while load-more appends the new
                    // page.
                    if (!isloadMore) {//下拉刷新
                        mData.clear();
                    }
                    mData.addAll(newsItemInfoBean.data);
                    mSearchResultAdapter.notifyDataSetChanged();
                }

                // Set again on every success. Each clicked position is lowered by one before
                // indexing mData, so position 1 opens mData[0] and its articlesId and logo go to
                // NewsDetailPagerActivity.
                mSearchResultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(SearchActivity.this, NewsDetailPagerActivity.class);
                        NewsItemInfoBean.NewsItemInfoEntityBean newsItemInfoEntityBean = mData.get(position - 1);
                        intent.putExtra("articlesId", newsItemInfoEntityBean.articlesId);
                        intent.putExtra("logo", newsItemInfoEntityBean.logo);
                        startActivity(intent);
                    }
                });
                onLoad();
            }

            @Override
            public void error() {
                // Undoes the page++ from onLoadMore so a retry asks for the same page.
                if (isloadMore) {
                    page--;
                }
                onLoad();
                mSearchResultProgressbar.setVisibility(View.GONE);
                ToastUtil.toast("网络异常");
            }

            @Override
            public void failure() {
                if (isloadMore) {
                    page--;
                }
                onLoad();
                mSearchResultProgressbar.setVisibility(View.GONE);
                ToastUtil.toast("网络异常");

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                finish();
                break;
            case R.id.search_iv_go:
                // Reads the keyword the same way as the Enter key, but does not hide the keyboard
                // or log the Umeng event.
                mSearchKey = mSearchEdtKey.getText().toString().trim();
                search();
                break;
        }
    }
}
