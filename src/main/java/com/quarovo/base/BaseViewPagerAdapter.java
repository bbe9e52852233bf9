/*
 * Base for pager adapters whose pages come from initView(position): each page view is added to the
 * container and returned as its own key. This is why isViewFromObject compares by identity and
 * destroyItem casts the key back to a View to remove it. A null list gives 0 pages.
 */
package com.quarovo.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类描述：ViewPager 适配器基类，子类通过 initView 提供每一页的视图
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {
    protected List<T> mList;

    public BaseViewPagerAdapter(List<T> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = initView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    protected abstract View initView(int position);
}
