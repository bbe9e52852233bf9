/*
 * Renders one search result row with a title and a logo image. The layout is inflated and bound
 * once. Each refresh sets the title, then either loads the logo with Glide or clears the view to
 * the default news picture.
 */
package com.quarovo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarovo.R;
import com.quarovo.base.BaseHolder;
import com.quarovo.base.MyApplication;
import com.quarovo.bean.NewsItemInfoBean;

public class SearchResultItemInfoHolder extends BaseHolder<NewsItemInfoBean.NewsItemInfoEntityBean> {
    /**
     * The annotation sits above the comment line but still applies to the field declared after it.
     */
    @InjectView(R.id.search_item_logo)
    //新闻图片
    ImageView mSearchItemLogo;
    @InjectView(R.id.search_item_title)
    //标题
    TextView mSearchItemTitle;

    @Override
    public View initHolderView() {
        // Inflated with the application context and no parent, then bound so the two fields are
        // set before any refresh.
        View view = View.inflate(MyApplication.getContext(), R.layout.item_search, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void refreshHolderView(NewsItemInfoBean.NewsItemInfoEntityBean newsItemInfoEntityBean) {
        mSearchItemTitle.setText(newsItemInfoEntityBean.title);
        // logo must be non-null; an empty logo issues no load and shows the default picture, so a
        // recycled row keeps none of the previous result's.
        if (!newsItemInfoEntityBean.logo.isEmpty()) {
            // loadImages;
            Glide
                    .with(MyApplication.getContext())
                    .load(newsItemInfoEntityBean.logo)
                    .placeholder(R.mipmap.img_news3x)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mSearchItemLogo);
        } else {
            // Cancels a load still pending on this reused view, so it cannot overwrite the default
            // picture set next.
            Glide.clear(mSearchItemLogo);
            mSearchItemLogo.setImageResource(R.mipmap.img_news3x);
        }
    }
}
