/*
 * Shows paged search results for a keyword taken from the launching intent's "searchkey" extra.
 * onCreate binds the views, shows the progress bar and sends the first request. The list's
 * pull-to-refresh and load-more callbacks set page and isLoadMore, then call triggerLoadData
 * again. Each successful response either builds the adapter, on the first load, or replaces or
 * extends the shared mData list and notifies the adapter. onLoad then ends the list's refresh and
 * load-more indicators. A page with fewer than ten items sets mNoHasMoreLoad, and only a refresh
 * clears it.
 */
package com.quarovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.adapter.SearchResultAdapter;
import com.quarovo.base.UserBaseActivity;
import com.quarovo.bean.NewsItemInfoBean;
import com.quarovo.protocol.SearchProtocol;
import com.quarovo.utils.RunTaskUtil;
import com.quarovo.utils.ToastUtil;
import com.quarovo.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class TagSearchActivity extends UserBaseActivity {

    @InjectView(R.id.tag_search_back)
    ImageView mTagSearchBack;
    @InjectView(R.id.tag_search_title)
    TextView mTagSearchTitle;
    @InjectView(R.id.tag_search_empty)
    TextView mTagSearchEmpty;
    @InjectView(R.id.tag_search_listview)
    XListView mTagSearchListview;
    @InjectView(R.id.tag_search_progressbar)
    ProgressBar mTagSearchProgressbar;
    /**
     * The keyword is sent with every request and also shown as the title.
     */
    private String mSearchkey;
    private SearchResultAdapter mSearchResultAdapter;
    /**
     * Page numbers start at 1. A refresh resets the page to 1 and a load-more raises it by one
     * before the request goes out, and lowers it again when that request fails.
     */
    private int page = 1;
    /**
     * Decides whether a later success appends to mData or replaces it, and whether a failure rolls
     * page back.
     */
    private boolean isLoadMore = false;
    /**
     * The same list instance backs the adapter, so a clear or addAll followed by
     * notifyDataSetChanged updates the view; the click handler also reads it.
     */
    private List<NewsItemInfoBean.NewsItemInfoEntityBean> mData = new ArrayList<>();
    /**
     * Stays true until the first successful response creates the adapter.
     */
    private boolean isFirstLoad = true;
    /**
     * Set when a response holds fewer than ten items; onLoad passes it to stopLoadMore.
     */
    private boolean mNoHasMoreLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag_search);

        // The injected fields are null until this runs, so every view access below depends on it.
        ButterKnife.inject(this);

        mTagSearchProgressbar.setVisibility(View.VISIBLE);

        mSearchkey = getIntent().getStringExtra("searchkey");

        mTagSearchTitle.setText(mSearchkey);

        initLinstener();

        triggerLoadData();

        mTagSearchListview.setPullRefreshEnable(true);
        mTagSearchListview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging completely: the no-more flag is cleared, the page goes
                // back to 1, and isLoadMore is false so the success handler replaces mData.
                mNoHasMoreLoad = false;
                isLoadMore = false;
                page = 1;
                triggerLoadData();
            }

            @Override
            public void onLoadMore() {
                // For example, page 2 becomes 3 before the request; if the request fails, the
                // error handlers set it back to 2.
                page += 1;
                isLoadMore = true;
                triggerLoadData();
            }
        });
    }


    private void onLoad() {
        mTagSearchListview.stopRefresh();
        // The flag overload of stopLoadMore is used only after a short page.
        if (mNoHasMoreLoad) {
            mTagSearchListview.stopLoadMore(mNoHasMoreLoad);
        } else {
            mTagSearchListview.stopLoadMore();
        }
    }

    private void triggerLoadData() {//根据关键字触发网络请求，加载搜索结果
        // The protocol captures the keyword and page at the moment of the call, so callers must
        // update page first.
        RunTaskUtil<NewsItemInfoBean> searchTagTask = new RunTaskUtil<>(new SearchProtocol(mSearchkey, page));
        searchTagTask.sendHttpProtocol(new RunTaskUtil.RunProtoclInterface<NewsItemInfoBean>() {
            @Override
            public void success(NewsItemInfoBean newsItemInfoBean) {

                mTagSearchProgressbar.setVisibility(View.GONE);
                List<NewsItemInfoBean.NewsItemInfoEntityBean> data = newsItemInfoBean.data;

                // Ten is treated as a full page: a response with 7 items means no further pages.
                if (data.size() < 10) {

                    mNoHasMoreLoad = true;
                }
                // On the first load, no results show the empty text and hide the list, and fewer
                // than ten items disable load-more; otherwise load-more is enabled.
                if (isFirstLoad) {
                    mData.addAll(data);
                    if (mData.size() == 0) {
                        mTagSearchListview.setPullLoadEnable(false);
                        mTagSearchEmpty.setVisibility(View.VISIBLE);
                        mTagSearchListview.setVisibility(View.GONE);
                    } else if (mData.size() < 10) {
                        mTagSearchListview.setPullLoadEnable(false);
                    } else {
                        mTagSearchListview.setPullLoadEnable(true);
                    }
                    mSearchResultAdapter = new SearchResultAdapter(mData);
                    mTagSearchListview.setAdapter(mSearchResultAdapter);
                    isFirstLoad = false;
                } else {
                    // A refresh swaps in fresh results, while a load-more keeps the earlier pages
                    // and appends.
                    if (!isLoadMore) {
                        mData.clear();
                    }
                    mData.addAll(data);
                    mSearchResultAdapter.notifyDataSetChanged();

                }

                // The listener is set again after every success; it reads mData when the click
                // happens, so it always sees the current contents.
                mTagSearchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(TagSearchActivity.this, NewsDetailPagerActivity.class);
                        // One is subtracted from the position, so list position 1 maps to mData
                        // index 0.
                        NewsItemInfoBean.NewsItemInfoEntityBean newsItemInfoEntityBean = mData.get(position-1);

                        intent.putExtra("articlesId", newsItemInfoEntityBean.articlesId);
                        intent.putExtra("logo", newsItemInfoEntityBean.logo);
                        startActivity(intent);
                    }
                });
                onLoad();

            }

            @Override
            public void error() {
                // A failed load-more undoes its page increment so the next attempt asks for the
                // same page; failure() below does the same thing.
                if (isLoadMore) {
                    page -= 1;
                }
                onLoad();

                mTagSearchProgressbar.setVisibility(View.GONE);
                ToastUtil.toast("网络异常");
            }

            @Override
            public void failure() {
                if (isLoadMore) {
                    page -= 1;
                }
                onLoad();

                mTagSearchProgressbar.setVisibility(View.GONE);
                ToastUtil.toast("网络异常");
            }
        });
    }

    private void initLinstener() {
        mTagSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the result list when the activity is destroyed.
        mData.clear();
    }
}
