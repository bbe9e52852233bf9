/*
 * List adapter for news items, rendering each row with ItemInfoHolder.
 */
package com.quarovo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quarovo.base.BaseHolder;
import com.quarovo.base.BaseListViewAdapter;
import com.quarovo.bean.NewsItemInfoBean;
import com.quarovo.holder.ItemInfoHolder;

import java.util.List;

public class NewsItemAdapter extends BaseListViewAdapter<NewsItemInfoBean.NewsItemInfoEntityBean> {
    public NewsItemAdapter(List<NewsItemInfoBean.NewsItemInfoEntityBean> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseHolder baseHolder = null;
        // Only a missing convertView creates an ItemInfoHolder; a recycled row supplies its holder
        // through its tag. The holder is then rebound to the item at this position before its view
        // is returned.
        if (convertView == null) {// 新的View
            baseHolder = new ItemInfoHolder();
        } else {
            baseHolder = (BaseHolder) convertView.getTag();
        }
        NewsItemInfoBean.NewsItemInfoEntityBean newsItemInfo = mList.get(position);
        baseHolder.setDataAndRefreshHolderView(newsItemInfo);
        return baseHolder.mHolderView;
    }
}
