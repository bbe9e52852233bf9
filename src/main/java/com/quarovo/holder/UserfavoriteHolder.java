/*
 * Shows one saved-favorite row. The favorite item layout is inflated and its two text views bound,
 * then each refresh writes the entry's title and creation time as given.
 */
package com.quarovo.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quarovo.R;
import com.quarovo.base.BaseHolder;
import com.quarovo.bean.UserFavoriteBean;
import com.quarovo.utils.UIUtils;

public class UserfavoriteHolder extends BaseHolder<UserFavoriteBean.UserFavoriteDataEntity> {
    //我的收藏条目文字
    @InjectView(R.id.user_favorite_tv)
    TextView mUserFavoriteTv;
    //我的收藏条目时间
    @InjectView(R.id.user_favorite_time)
    TextView mUserFavoriteTime;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.user_favorite_item, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void refreshHolderView(UserFavoriteBean.UserFavoriteDataEntity userFavoriteDataEntity) {
        mUserFavoriteTv.setText(userFavoriteDataEntity.title);
        // createTime is shown exactly as stored in the bean, with no date formatting applied here.
        mUserFavoriteTime.setText(userFavoriteDataEntity.createTime);
    }
}
