/*
 * Base for list-item holders: the constructor builds the item view via initHolderView and tags it
 * with the holder, and setDataAndRefreshHolderView stores an item and redraws it.
 */
package com.quarovo.base;

import android.view.View;

public abstract class BaseHolder<T> {
    public View mHolderView;
    public T mData;

    public BaseHolder() {
        // initHolderView runs from this constructor, before subclass fields are initialised, so it
        // must not rely on them.
        mHolderView = initHolderView();
        mHolderView.setTag(this);
    }

    /**
     * 设置数据 显示数据, 直接调用 setdata  即可. 就包含刷新的逻辑
     */
    public void setDataAndRefreshHolderView(T data) {
        this.mData = data;
        refreshHolderView(this.mData);
    }

    /**
     * 由子类实现,  初始化holder的View对象, 并初始化View中的控件
     */
    public abstract View initHolderView();

    public abstract void refreshHolderView(T data);
}
