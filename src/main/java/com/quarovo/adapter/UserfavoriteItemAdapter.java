/*
 * List adapter for the user's favorites, with one UserfavoriteHolder per row.
 */
package com.quarovo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quarovo.base.BaseHolder;
import com.quarovo.base.BaseListViewAdapter;
import com.quarovo.bean.UserFavoriteBean;
import com.quarovo.holder.UserfavoriteHolder;

import java.util.List;

public class UserfavoriteItemAdapter extends BaseListViewAdapter<UserFavoriteBean.UserFavoriteDataEntity> {
    public UserfavoriteItemAdapter(List<UserFavoriteBean.UserFavoriteDataEntity> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseHolder baseHolder = null;
        // New rows get a fresh holder, while recycled rows reuse the holder kept in their tag. The
        // holder is then refilled with this position's favorite entry and its view is returned to
        // the list.
        if (convertView == null) {// 新的View
            baseHolder = new UserfavoriteHolder();
        } else {
            baseHolder = (BaseHolder) convertView.getTag();
        }
        UserFavoriteBean.UserFavoriteDataEntity userFavoriteDataEntity = mList.get(position);
        baseHolder.setDataAndRefreshHolderView(userFavoriteDataEntity);
        return baseHolder.mHolderView;
    }
}
