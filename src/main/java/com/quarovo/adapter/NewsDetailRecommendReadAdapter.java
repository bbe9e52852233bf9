/*
 * List adapter for the recommended-reading entries of a news detail, with each row drawn by
 * NewsDetailRecommendReadHolder.
 */
package com.quarovo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quarovo.base.BaseHolder;
import com.quarovo.base.BaseListViewAdapter;
import com.quarovo.bean.NewsDetailBean;
import com.quarovo.holder.NewsDetailRecommendReadHolder;

import java.util.List;

public class NewsDetailRecommendReadAdapter extends BaseListViewAdapter<NewsDetailBean.NewsDetailDataEntity.NewsDetailComListEntity> {
    public NewsDetailRecommendReadAdapter(List<NewsDetailBean.NewsDetailDataEntity.NewsDetailComListEntity> comLists) {
        super(comLists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseHolder baseHolder = null;
        // Recycled rows keep their holder in the view tag, so only a null convertView creates a
        // new holder. Either way the holder is refilled with the entry at this position and
        // returns its own view, which is the recycled view when one was passed.
        if (convertView == null) {// 新的View
            baseHolder = new NewsDetailRecommendReadHolder();
        } else {
            baseHolder = (BaseHolder) convertView.getTag();
        }
        NewsDetailBean.NewsDetailDataEntity.NewsDetailComListEntity newsDetailComLstBean = mList.get(position);
        baseHolder.setDataAndRefreshHolderView(newsDetailComLstBean);
        return baseHolder.mHolderView;
    }
}
