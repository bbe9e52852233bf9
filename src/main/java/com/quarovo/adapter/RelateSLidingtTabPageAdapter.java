/*
 * Adds one abstract hook to FragmentStatePagerAdapter: a reminder string that subclasses return
 * for each tab position.
 */
package com.quarovo.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 用来配合SlidingTabLayout的适配器
 */
public abstract class RelateSLidingtTabPageAdapter extends  FragmentStatePagerAdapter{

    public RelateSLidingtTabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract String getTabContentReminder(int position);
}
