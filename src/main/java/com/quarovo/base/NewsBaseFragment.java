/*
 * Shows a paged news list under a looping picture banner, fetching both through the two protocols
 * a subclass supplies. triggerLoadData runs a LoadDataTask on a pool thread. The task fetches the
 * banner (except on load-more) and then a news page, and posts either the error handling or the UI
 * update to the main handler. Pull-to-refresh resets mPage to 1 and reloads everything; load-more
 * raises mPage and appends to mTemp, the list the news adapter reads. The flags NoFirstRefresh,
 * isLoadMore and mNoHasMoreLoad are shared between the list callbacks, the pool thread and the
 * main-thread runnables, and AutoScrollTask advances the banner every three seconds while the
 * fragment is resumed.
 */
package com.quarovo.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.quarovo.R;
import com.quarovo.activity.NewsDetailPagerActivity;
import com.quarovo.adapter.BannerViewPagerAdapter;
import com.quarovo.adapter.NewsItemAdapter;
import com.quarovo.bean.AdvertisePicBean;
import com.quarovo.bean.NewsItemInfoBean;
import com.quarovo.factory.ThreadPoolProxyFactory;
import com.quarovo.utils.ToastUtil;
import com.quarovo.views.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the banner protocol and the news list protocol. The list is paged through
 * mPage, starting at 1.
 */
public abstract class NewsBaseFragment extends Fragment {
    /**
     * Stays null until a banner with two or more pictures arrives; onRefresh and onResume check
     * for null before using it.
     */
    private AutoScrollTask mAutoScrollTask;
    /**
     * Written on the pool thread. On load-more only the news protocol runs, so this keeps the
     * previous banner result, and the null checks still read it.
     */
    private AdvertisePicBean mAdvertisePicBean;
    //数据
    private List<AdvertisePicBean.DataEntityBean> mDatas;
    private NewsItemInfoBean mNewsItemInfoBean;
    private List<NewsItemInfoBean.NewsItemInfoEntityBean> mNewsItemInfoEntitys;
    /**
     * Clearing this on non-load-more passes and appending on every success makes it hold all pages
     * loaded since the last refresh.
     */
    private List<NewsItemInfoBean.NewsItemInfoEntityBean> mTemp = new ArrayList<>();
    private LoadDataTask mLoadDataTask;
    //UI
    private ViewPager mBannerViewPager;
    private XListView mNewsDoorXListView;
    private LinearLayout mBannerIndicator;
    private BannerViewPagerAdapter mBannerViewPagerAdapter;
    private NewsItemAdapter mNewsItemAdapter;
    private View mInnerBanner;
    private ProgressBar mProgressbar;
    private LinearLayout mErrorLinearLayout;
    private Button mBtnErrorRetry;

    //标志位&变量
    public String mCategoryId;
    /**
     * onLoadMore raises this before loading, and a failed load-more lowers it again, so a failing
     * request for page 3 leaves it at 2.
     */
    public int mPage = 1;
    /**
     * True after the first pull-to-refresh or load-more; only then does a load with both results
     * null end with a toast instead of the error page.
     */
    private boolean NoFirstRefresh = false;
    /**
     * Makes a load skip the banner, append to mTemp and, on failure, toast and roll back mPage
     * rather than show the error page. Only the refresh runnable sets it back to false.
     */
    private boolean isLoadMore = false;
    /**
     * Set when a page returns fewer than 10 items; onLoad then tells the list that no pages
     * follow. Only a refresh clears it.
     */
    private boolean mNoHasMoreLoad = false;
    private boolean mBannerRemoved;

    /**
     * Called on the pool thread at each load that is not a load-more; LoadDataTask treats the
     * result as a BaseProtocol of AdvertisePicBean.
     */
    public abstract BaseProtocol getSpecifiedBannerProtocol();

    /**
     * Called on the pool thread at every load; LoadDataTask treats the result as a BaseProtocol of
     * NewsItemInfoBean.
     */
    public abstract BaseProtocol getSpecifiedProtocol();

    private void initView(View view) {
        mProgressbar = (ProgressBar) view.findViewById(R.id.base_fragment_progressbar);
        mErrorLinearLayout = (LinearLayout) view.findViewById(R.id.basefragment_error_lin);
        mBtnErrorRetry = (Button) view.findViewById(R.id.basefragment_error_btn_retry);
        mBtnErrorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLinearLayout.setVisibility(View.GONE);//隐藏断网显示的页面
                mProgressbar.setVisibility(View.VISIBLE);   //显示进度条
                triggerLoadData();
            }
        });
        mNewsDoorXListView = (XListView) view.findViewById(R.id.news_doorhome_xlistview);
        // The banner is a list header rather than part of the layout, so it scrolls with the news
        // and can be removed and added back. It also shifts item positions by one.
        mInnerBanner = View.inflate(MyApplication.getContext(), R.layout.news_innerbanner, null);
        mBannerViewPager = (ViewPager) mInnerBanner.findViewById(R.id.banner_viewpager);
        mBannerIndicator = (LinearLayout) mInnerBanner.findViewById(R.id.banner_viewpager_indicator);
        mNewsDoorXListView.addHeaderView(mInnerBanner);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() returns null when no arguments were set, so this needs a Bundle holding
        // "categoryId" or it throws a NullPointerException.
        mCategoryId = getArguments().getString("categoryId");

        View view = View.inflate(MyApplication.getContext(), R.layout.fragment_doorhome, null);
        initView(view);
        // The first load runs with isLoadMore false, so it fetches the banner too.
        triggerLoadData();
        mNewsDoorXListView.setPullLoadEnable(true);
        mNewsDoorXListView.setPullRefreshEnable(true);
        mNewsDoorXListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mNewsDoorXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                NoFirstRefresh = true;
                // The page resets at once; the flags reset and the reload happen 1.5 seconds later
                // on the main handler.
                mPage = 1;
                MyApplication.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNoHasMoreLoad = false;
                        isLoadMore = false;
                        // Stopping and restarting around the reload resets the banner's
                        // three-second wait.
                        if (mAutoScrollTask != null)
                            mAutoScrollTask.stop();
                        triggerLoadData();
                        if (mAutoScrollTask != null)
                            mAutoScrollTask.start();
                    }
                }, 1500);

            }

            @Override
            public void onLoadMore() {
                NoFirstRefresh = true;
                isLoadMore = true;
                // The next page number is set before the delayed reload, which runs after one
                // second.
                mPage++;
                MyApplication.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        triggerLoadData();
                    }
                }, 1000);

            }
        });
        return view;
    }

    ////------------------------------------开始任务---------------------------------------------////
    public void triggerLoadData() {
        mLoadDataTask = new LoadDataTask();
        if (mLoadDataTask != null) {
            // Each call creates and submits a fresh task.
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().submit(mLoadDataTask);
        }
    }

    class LoadDataTask implements Runnable {
        @Override
        public void run() {
            try {
                // A load-more reuses the banner already shown, so only the news protocol is called
                // then.
                if (!isLoadMore) {
                    BaseProtocol<AdvertisePicBean> baseAdvertiseProtocol = getSpecifiedBannerProtocol();
                    mAdvertisePicBean = baseAdvertiseProtocol.loadData();
                }

                BaseProtocol<NewsItemInfoBean> baseNewsItemProtocol = getSpecifiedProtocol();
                // loadData may throw IOException, which is handled by the catch below.
                mNewsItemInfoBean = baseNewsItemProtocol.loadData();


                // After a user pull, a load with neither result only toasts and closes the pull
                // indicators, leaving the current list in place.
                if (NoFirstRefresh && mAdvertisePicBean == null && mNewsItemInfoBean == null) {
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.toast("网络异常");
                            onLoad();
                        }
                    });
                    if (NoFirstRefresh) return;
                }

                // With either result missing, a load-more rolls back mPage and toasts, while any
                // other load shows the error page whose button retries.
                if (mAdvertisePicBean == null || mNewsItemInfoBean == null) {
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            onLoad();
                            mProgressbar.setVisibility(View.GONE);
                            if (isLoadMore) {
                                mPage--;
                                mErrorLinearLayout.setVisibility(View.GONE);
                                ToastUtil.toast("网络异常");
                            } else
                                mErrorLinearLayout.setVisibility(View.VISIBLE);
                        }
                    });
                    mLoadDataTask = null;
                    return;
                }


                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mProgressbar.setVisibility(View.GONE);
                        // A first load, a refresh or a retry builds the banner anew from the
                        // pictures it got.
                        if (!isLoadMore) mBannerViewPagerAdapter = null;
                        mDatas = mAdvertisePicBean.data;
                        mNewsItemInfoEntitys = mNewsItemInfoBean.data;
                        // For example, a page of 7 items sets the flag, so the list footer stops
                        // offering more.
                        if (mNewsItemInfoEntitys.size() < 10) mNoHasMoreLoad = true;
                        // The adapter is null here after any non-load-more pass; a load-more only
                        // notifies the existing one.
                        if (mBannerViewPagerAdapter == null) {
                            if (mDatas == null || mDatas.size() == 0) {
                                mNewsDoorXListView.removeHeaderView(mInnerBanner);
                                mBannerRemoved = true;
                            } else {
                                // A banner removed by an earlier load without pictures goes back in.
                                if (mBannerRemoved) mNewsDoorXListView.addHeaderView(mInnerBanner);
                                mBannerViewPagerAdapter = new BannerViewPagerAdapter(mDatas, getContext());
                                mBannerViewPager.setAdapter(mBannerViewPagerAdapter);
                                // start near the middle, aligned to the first picture, so the banner can scroll both ways
                                int diff = (Integer.MAX_VALUE / 2) % mDatas.size();
                                // Integer.MAX_VALUE / 2 is 1073741823. With 4 pictures diff is 3
                                // and index is 1073741820, which is 0 modulo 4, so the first
                                // picture shows.
                                int index = Integer.MAX_VALUE / 2 - diff;
                                mBannerViewPager.setCurrentItem(index);
                                // A single picture gets no dots, no touch listener and no
                                // auto-scroll task.
                                if (mDatas.size() != 1) {
                                    initIndicator();
                                    bannerOnTouch();
                                }
                                mBannerRemoved = false;
                            }

                        } else {
                            mBannerViewPagerAdapter.notifyDataSetChanged();
                        }
                        if (!isLoadMore) mTemp.clear();
                        mTemp.addAll(mNewsItemInfoEntitys);
                        // The adapter is created once over mTemp; later loads change mTemp in
                        // place and only notify it.
                        if (mNewsItemAdapter == null) {
                            mNewsItemAdapter = new NewsItemAdapter(mTemp);
                            mNewsDoorXListView.setAdapter(mNewsItemAdapter);
                            mNewsDoorXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The list counts header rows in its positions. mBannerRemoved
                                    // is set true only when the banner header was removed, so one
                                    // row precedes the news items; with the banner kept there are
                                    // two. Position 2 then maps to mTemp index 0.
                                    position=mBannerRemoved? position-1 : position-2 ;
                                    NewsItemInfoBean.NewsItemInfoEntityBean newsItemInfoEntityBean = mTemp.get(position);
                                    String articlesId = newsItemInfoEntityBean.articlesId;
                                    String logo = newsItemInfoEntityBean.logo;
                                    // Opens the detail screen, passing the item's logo and
                                    // articlesId as extras.
                                    Intent intent = new Intent(MyApplication.getContext(), NewsDetailPagerActivity.class);
                                    intent.putExtra("logo", logo);
                                    intent.putExtra("articlesId", articlesId);
                                    getActivity().startActivity(intent);

                                }
                            });
                        } else {
                            mNewsItemAdapter.notifyDataSetChanged();
                        }
                        // Closes the refresh and load-more indicators once the new rows are in
                        // place.
                        onLoad();
                    }
                });

            } catch (IOException e) {
                // A thrown IOException ends the same way as a missing result: the indicators stop,
                // and the load either rolls back and toasts or shows the error page.
                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onLoad();
                        mProgressbar.setVisibility(View.GONE);
                        if (isLoadMore) {
                            mPage--;
                            mErrorLinearLayout.setVisibility(View.GONE);
                            ToastUtil.toast("网络异常");
                        } else
                            mErrorLinearLayout.setVisibility(View.VISIBLE);
                    }
                });
                e.printStackTrace();
            }
            mLoadDataTask = null;
        }
    }

//--------------------------------加载数据结束-----所有helper方法------------------------//

    ////------------------------------------bannerOnTouch---------------------------------------------////
    private void bannerOnTouch() {
        // Any touch on the banner stops the pending auto-advance. Returning false leaves the swipe
        // itself to the ViewPager.
        mBannerViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mAutoScrollTask.stop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mAutoScrollTask.stop();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mAutoScrollTask.stop();
                        break;
                }
                return false;
            }
        });
    }


    ////------------------------------------initIndicator-轮播大图初始化小圆点---------------------------------------------////
    private void initIndicator() {
        // The auto-scroll task is created and started only once. A later call only rebuilds the
        // dots and the one page listener, so no second repost chain begins.
        if (mAutoScrollTask == null) {
            mAutoScrollTask = new AutoScrollTask();
            mAutoScrollTask.start();
        }
        // Old dots are removed first, so a refreshed banner has one dot per current picture.
        mBannerIndicator.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {

            ImageView ivIndicator = new ImageView(MyApplication.getContext());
            // The first dot gets banner_normal and the rest banner_select, the same scheme
            // onPageSelected uses for the shown picture.
            ivIndicator.setImageResource(R.mipmap.banner_select);
            if (i == 0) {
                ivIndicator.setImageResource(R.mipmap.banner_normal);
            }
            // 8 dp in pixels, rounded; at density 2 this is 16 + 0.5, truncated to 16.
            int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, MyApplication.getContext().getResources().getDisplayMetrics()) + 0.5f);
            int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, MyApplication.getContext().getResources().getDisplayMetrics()) + 0.5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, MyApplication.getContext().getResources().getDisplayMetrics()) + 0.5f);
            mBannerIndicator.addView(ivIndicator, params);
        }
        // Clearing first keeps exactly one listener updating the dots, however often the banner is
        // rebuilt.
        mBannerViewPager.clearOnPageChangeListeners();
        mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mDatas == null || mDatas.isEmpty()) return;
                // The modulo maps a virtual page to a picture; with 3 pictures page 1073741825
                // gives 2, lighting the third dot.
                position = position % mDatas.size();
                // The dots of a refreshed banner are rebuilt only after its first page is selected.
                for (int i = 0; i < mBannerIndicator.getChildCount(); i++) {
                    ImageView ivIndicator = (ImageView) mBannerIndicator.getChildAt(i);
                    ivIndicator.setImageResource(R.mipmap.banner_select);
                    if (position == i) {
                        ivIndicator.setImageResource(R.mipmap.banner_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Passing the flag tells the list footer that no more pages exist; otherwise the footer just
     * stops loading.
     */
    private void onLoad() {
        mNewsDoorXListView.stopRefresh();
        if (mNoHasMoreLoad)
            mNewsDoorXListView.stopLoadMore(mNoHasMoreLoad);
        else
            mNewsDoorXListView.stopLoadMore();
    }

    // -------------------------------------轮播大图定时任务内部类--------------------------------//
    public class AutoScrollTask implements Runnable {
        public void start() {
            // Each run reposts the task, so one start() begins a chain that advances the banner
            // every three seconds.
            MyApplication.getMainHandler().postDelayed(this, 3000);
        }

        public void stop() {
            // Removes any pending post of this runnable, which breaks the chain until start() is
            // called again.
            MyApplication.getMainHandler().removeCallbacks(this);
        }

        public void run() {
            // The chain ends once the screen is left, also when a late load or refresh started it;
            // onResume starts it again.
            if (!isResumed()) return;
            int currentItem = mBannerViewPager.getCurrentItem();
            currentItem++;
            // Moves one page forward; the wraparound to the first picture comes from the modulo
            // mapping in onPageSelected.
            mBannerViewPager.setCurrentItem(currentItem);
            start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAutoScrollTask != null) {
            // Stopping before starting leaves a single pending post even if one was already
            // queued.
            mAutoScrollTask.stop();
            mAutoScrollTask.start();
        }
    }
}
