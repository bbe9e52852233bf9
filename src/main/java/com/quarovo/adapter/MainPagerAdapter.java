/*
 * Pager adapter that creates no views: the page at each position is the root view already built by
 * the BaseTabController at the same index in the list.
 */
package com.quarovo.adapter;

import android.view.View;

import com.quarovo.base.BaseTabController;
import com.quarovo.base.BaseViewPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends BaseViewPagerAdapter<BaseTabController> {
    public MainPagerAdapter(List<BaseTabController> list) {
        super(list);
    }

    @Override
    protected View initView(int position) {
        BaseTabController baseTabController = mList.get(position);
        View rootView = baseTabController.mRootView;
        return rootView;
    }
}
