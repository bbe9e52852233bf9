/*
 * Renders one recommended-read entry of a news detail. The view is inflated and bound once, then
 * each refresh loads the entry's logo through Glide and sets its title.
 */
package com.quarovo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.quarovo.R;
import com.quarovo.base.BaseHolder;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.NewsDetailBean;
import com.quarovo.utils.UIUtils;

public class NewsDetailRecommendReadHolder extends BaseHolder<NewsDetailBean.NewsDetailDataEntity.NewsDetailComListEntity> {
    //推荐阅读图片
    @InjectView(R.id.recommend_read_iv)
    ImageView mRecommendReadIv;
    //推荐阅读文字
    @InjectView(R.id.recommend_read_tv)
    TextView mRecommendReadTv;

    @Override
    public View initHolderView() {
        // Inflated without a parent; ButterKnife then fills the two annotated fields from this
        // tree.
        View view = View.inflate(UIUtils.getContext(), R.layout.recommend_read, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void refreshHolderView(NewsDetailBean.NewsDetailDataEntity.NewsDetailComListEntity newsDetailComListEntity) {
        // Uses the application-wide context, so the load is not tied to any activity's lifecycle;
        // the news placeholder shows until the image arrives.
        Glide
                .with(MyApplication.getContext())
                .load(newsDetailComListEntity.logo)
                .placeholder(R.mipmap.img_news3x)
                .into(mRecommendReadIv);
        mRecommendReadTv.setText(newsDetailComListEntity.title);
    }
}
