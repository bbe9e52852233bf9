/*
 * List adapter that renders news search results with SearchResultItemInfoHolder, using the same
 * item type as the news list.
 */
package com.quarovo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quarovo.base.BaseHolder;
import com.quarovo.base.BaseListViewAdapter;
import com.quarovo.bean.NewsItemInfoBean;
import com.quarovo.holder.SearchResultItemInfoHolder;

import java.util.List;

public class SearchResultAdapter extends
        BaseListViewAdapter<NewsItemInfoBean.NewsItemInfoEntityBean> {

    public SearchResultAdapter(
            List<NewsItemInfoBean.NewsItemInfoEntityBean> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        if (convertView == null){
            // 当没有复用的view的时候创建新的view
            holder = new SearchResultItemInfoHolder();
        }else {
            // A recycled row carries its holder as the view tag, so that holder is reused instead
            // of building a new one. The holder is then rebound to the result at this position.
            holder = (BaseHolder) convertView.getTag();
        }
        NewsItemInfoBean.NewsItemInfoEntityBean newsItemInfo = mList.get(position);

        holder.setDataAndRefreshHolderView(newsItemInfo);
        return holder.mHolderView;
    }

}
