/*
 * A ListView with pull-to-refresh at the top and load-more at the bottom, both reported through
 * IXListViewListener. While the list sits at its top, touch moves stretch a header row that starts
 * at zero height. Releasing it past mRefreshHeight starts a refresh, which holds the header open
 * until stopRefresh. Load-more starts from a tap on the footer or from a scroll that reaches the
 * last row, and is blocked until stopLoadMore(false) is called. The view stays its own scroll
 * listener and forwards both scroll callbacks to any listener given through setOnScrollListener.
 */
package com.quarovo.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。构造时加入自己的一个头部行(调用者的position要减1)，
 * 设置适配器时加入底部的"查看更多"行(只在开启加载更多时显示)。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * May be null; refresh and load-more then still change the header and footer but notify no
     * one.
     */
    private IXListViewListener mListViewListener;
    /**
     * Stored by the overridden setOnScrollListener instead of replacing this view as the list's
     * real listener.
     */
    private OnScrollListener mScrollListener;
    //头部:下拉提示
    private TextView mHeaderView;
    //底部:加载更多
    private TextView mFooterView;
    /**
     * Wrapper added as the list footer; the TextView inside carries the 0 or WRAP_CONTENT height
     * that hides or shows the row.
     */
    private FrameLayout mFooter;
    /**
     * Keeps the footer from being added again when setAdapter is called a second time.
     */
    private boolean mFooterAdded;

    private boolean mEnablePullRefresh = true;
    /**
     * Off by default, so the footer stays at zero height and startLoadMore returns at once until
     * setPullLoadEnable(true).
     */
    private boolean mEnablePullLoad;
    /**
     * While set, touch moves and releases leave the header alone, so it stays at mRefreshHeight
     * until stopRefresh.
     */
    private boolean mPullRefreshing;
    /**
     * Stops the many onScroll calls near the bottom from sending repeated onLoadMore calls for one
     * load.
     */
    private boolean mPullLoading;
    //没有更多数据
    private boolean mNoMore;

    /**
     * -1 means no previous position; onTouchEvent seeds it from the first event and resets it when
     * the gesture ends.
     */
    private float mLastY = -1;
    /**
     * onScroll loads more only when this is not idle, so onScroll calls that arrive while the list
     * is idle start no load.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    //松开即刷新的高度
    private int mRefreshHeight;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 3 the release threshold is 180 px and the footer padding is 36 px.
        mRefreshHeight = (int) (60 * density);
        int padding = (int) (12 * density);

        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextColor(Color.GRAY);
        mHeaderView.setText("下拉刷新");
        // 高度为0的行ListView会按内容量,所以头部和底部各包一层,量里面的那层
        FrameLayout header = new FrameLayout(context);
        // Zero height keeps the header invisible until a pull grows it.
        header.addView(mHeaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so the list does not select or click this row.
        addHeaderView(header, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(Color.GRAY);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setText("查看更多");
        mFooter = new FrameLayout(context);
        // Zero height hides the footer row until setPullLoadEnable(true) makes it WRAP_CONTENT.
        mFooter.addView(mFooterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });

        // Goes to super directly because this class's own setOnScrollListener only stores the
        // listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次,放在所有数据之后
        if (!mFooterAdded) {
            mFooterAdded = true;
            // Added before super.setAdapter so the footer is part of the adapter the list builds.
            addFooterView(mFooter, null, false);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Closes any header that was already pulled out.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        ViewGroup.LayoutParams lp = mFooterView.getLayoutParams();
        lp.height = enable ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        mFooterView.setLayoutParams(lp);
    }

    /**
     * 下拉刷新结束
     */
    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderView.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /**
     * 加载更多结束,还有更多数据
     */
    public void stopLoadMore() {
        stopLoadMore(false);
    }

    /**
     * 加载更多结束
     *
     * @param noMore true:没有更多数据了,不再加载
     */
    public void stopLoadMore(boolean noMore) {
        mPullLoading = false;
        mNoMore = noMore;
        mFooterView.setText(noMore ? "没有更多了" : "查看更多");
    }

    private void startLoadMore() {
        // Returns early when load-more is disabled, a load is running, or the last stopLoadMore
        // reported no more data.
        if (!mEnablePullLoad || mPullLoading || mNoMore) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderView.setText("正在刷新");
        // Holds the header open at exactly the threshold while the refresh runs.
        setHeaderHeight(mRefreshHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private int getHeaderHeight() {
        // Reads the height stored in the layout params, the value last given to setHeaderHeight,
        // not a measured height.
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamps negative heights, so pushing up past zero just closes the header.
        lp.height = height < 0 ? 0 : height;
        mHeaderView.setLayoutParams(lp);
    }

    //列表是否在最顶部
    private boolean isAtTop() {
        // The first row, the header, must be showing with its top not above the list padding; an
        // empty list counts as at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position when the first event seen here is not a DOWN, so the first delta is 0
        // rather than measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Needs the list at its top and either a header already open, so an upward move
                // can shrink it, or a downward move.
                if (mEnablePullRefresh && !mPullRefreshing && isAtTop()
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // 在顶部继续下拉:拉出头部
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
                    mHeaderView.setText(getHeaderHeight() > mRefreshHeight ? "松开刷新" : "下拉刷新");
                    // Keeps the list pinned to its first row while the header grows.
                    setSelection(0);
                }
                break;
            default:
                // UP, CANCEL and any other action end the gesture.
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing) {
                    // At density 3, a header released at 200 px (over 180) starts a refresh; one
                    // released at 120 px snaps closed.
                    if (getHeaderHeight() > mRefreshHeight) {
                        startRefresh();
                    } else if (getHeaderHeight() > 0) {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The event is always passed on, so the list still scrolls normally.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 用户滑动到底部,底部出现时加载更多(下拉刷新时不加载)
        if (mScrollState != SCROLL_STATE_IDLE && mFooterAdded && getHeaderHeight() == 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called once when a release passes the threshold; no further refresh can start until
         * stopRefresh.
         */
        void onRefresh();

        /**
         * Called when a load starts; stopLoadMore must be called before the next one can start.
         */
        void onLoadMore();
    }
}
