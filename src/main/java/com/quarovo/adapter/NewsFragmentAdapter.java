/*
 * Tab pager adapter for news categories. Each page's fragment comes from FragmentFactory, given
 * the position and the full category list. Each tab's title and reminder text come from that
 * category's categoryName and cTags.
 */
package com.quarovo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quarovo.bean.MainGuideItemBean;
import com.quarovo.factory.FragmentFactory;

import java.util.List;

public class NewsFragmentAdapter extends RelateSLidingtTabPageAdapter {
    private List<MainGuideItemBean.MainGuideItemEntityBean> list = null;

    public NewsFragmentAdapter(FragmentManager fm, List<MainGuideItemBean.MainGuideItemEntityBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.createFragment(position, list);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return list != null ? list.size() : 0;
    }

    /**
     * 返回标签标题
     */
    @Override
    public CharSequence getPageTitle(int position) {

        return list.get(position).categoryName;
    }

    @Override
    public String getTabContentReminder(int position) {
        return list.get(position).cTags;
    }
}
