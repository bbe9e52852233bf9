/*
 * Base for ListView adapters that holds the backing list, reports its size as the count (0 when
 * the list is null) and uses each position as the item id, so subclasses only supply getView.
 */
package com.quarovo.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 类描述：ListView 适配器基类，子类实现 getView
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    protected List<T> mList;

    public BaseListViewAdapter(List<T> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
