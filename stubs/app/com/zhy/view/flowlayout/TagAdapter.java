// Stand-in written for this project for the FlowLayout tag layout library
// (com.zhy.view.flowlayout), with only the members the app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> mDatas;

    public TagAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /** Builds the view of one tag. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
