/*
 * Binds the recommended-read row's image and text views from the source by id, throwing for a
 * missing id; reset nulls both fields.
 */
package com.quarovo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

public class NewsDetailRecommendReadHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NewsDetailRecommendReadHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recommend_read_iv, "field 'mRecommendReadIv'");
        target.mRecommendReadIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.recommend_read_tv, "field 'mRecommendReadTv'");
        target.mRecommendReadTv = (TextView) view;
    }

    /**
     * Leaves both fields null; inject must run before the holder uses them again.
     */
    public static void reset(NewsDetailRecommendReadHolder target) {
        target.mRecommendReadIv = null;
        target.mRecommendReadTv = null;
    }
}
