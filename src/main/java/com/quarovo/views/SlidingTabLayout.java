/*
 * Horizontal tab bar for a ViewPager. setViewPager builds one tab per adapter page, with the page
 * title as the first child and, for RelateSLidingtTabPageAdapter, a red reminder when it is
 * non-empty. Clicking a tab sets the pager's current item. A page listener copies each selected
 * page into mSelectedPosition, from which updateSelection recolors the titles and TabStrip draws
 * the indicator. Indicator colors cycle by position, and tabs either wrap their content or share
 * the width evenly.
 */
package com.quarovo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarovo.adapter.RelateSLidingtTabPageAdapter;

/**
 * 配合ViewPager的标签栏:每页一个标签(标题+提示),点击切换页面,选中标签跟随ViewPager
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int UNSELECTED_COLOR = 0xFF666666;

    private TabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageListener;
    private boolean mDistributeEvenly;
    /**
     * Defaults to a single dark gray, which every selected tab uses until
     * setSelectedIndicatorColors is called.
     */
    private int[] mIndicatorColors = {Color.DKGRAY};
    private int mSelectedPosition;
    private float mDensity;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the full width when the tabs are narrower, which
        // even distribution relies on.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
        // Existing tabs get new params, so the change applies without rebuilding them.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setLayoutParams(createTabParams());
        }
    }

    public void setSelectedIndicatorColors(int... colors) {
        mIndicatorColors = colors;
        // New colors take effect at once on the current selection.
        updateSelection();
    }

    public void setViewPager(ViewPager viewPager, Context context) {
        mTabStrip.removeAllViews();
        // The old pager's listener is removed so that a replaced pager no longer drives this bar.
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        // A null pager or adapter leaves the bar empty after clearing.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (2 * mDensity);
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setText(adapter.getPageTitle(i));
            tab.addView(title);
            // 标题旁的提示
            if (adapter instanceof RelateSLidingtTabPageAdapter) {
                String reminder = ((RelateSLidingtTabPageAdapter) adapter).getTabContentReminder(i);
                if (reminder != null && !reminder.isEmpty()) {
                    TextView reminderView = new TextView(context);
                    reminderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    reminderView.setTextColor(Color.RED);
                    reminderView.setPadding((int) (2 * mDensity), 0, 0, 0);
                    reminderView.setText(reminder);
                    tab.addView(reminderView);
                }
            }
            // Final copy of i, so each click listener captures its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, createTabParams());
        }
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelectedPosition = position;
                updateSelection();
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        // Starting from the pager's current page keeps the bar in step when it is attached after
        // paging.
        mSelectedPosition = viewPager.getCurrentItem();
        updateSelection();
    }

    private LinearLayout.LayoutParams createTabParams() {
        if (mDistributeEvenly) {
            // Zero width with weight 1 gives each tab an equal share of the strip.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private int getIndicatorColor(int position) {
        // Colors repeat by position: with two colors, tab 3 uses colors[1].
        return mIndicatorColors[position % mIndicatorColors.length];
    }

    /**
     * 刷新选中标签的颜色和指示条,并把选中标签滚到可见处
     */
    private void updateSelection() {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // Relies on the title being the first child of each tab, as setViewPager adds it
            // first.
            TextView title = (TextView) ((ViewGroup) mTabStrip.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == mSelectedPosition ? getIndicatorColor(i) : UNSELECTED_COLOR);
        }
        mTabStrip.invalidate();
        final View selected = mTabStrip.getChildAt(mSelectedPosition);
        if (selected != null) {
            // Scrolling is posted so that tab positions from layout are available. The target
            // centers the tab: tab left 600, tab width 100 and bar width 400 give 600 − 150 = 450.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }

    /**
     * 放标签的横向布局,在选中标签下方画指示条
     */
    private class TabStrip extends LinearLayout {
        private Paint mPaint = new Paint();

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, so this is needed for the indicator to be
            // drawn.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(mSelectedPosition);
            if (selected != null) {
                mPaint.setColor(getIndicatorColor(mSelectedPosition));
                int height = getHeight();
                // The indicator is a bar 3 dp tall along the bottom edge, spanning the selected
                // tab's width.
                canvas.drawRect(selected.getLeft(), height - 3 * mDensity, selected.getRight(), height, mPaint);
            }
        }
    }
}
