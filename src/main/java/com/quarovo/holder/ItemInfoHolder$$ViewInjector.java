/*
 * Binds and unbinds the seven view fields of ItemInfoHolder. inject looks each one up by resource
 * id in the given source and casts it to the field's type, and reset nulls them all.
 */
package com.quarovo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;
import com.quarovo.views.RoundImageView;
import com.quarovo.views.TagFlowLayout;

public class ItemInfoHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ItemInfoHolder target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, using the description string to name the
        // field. Each cast requires the layout to use a compatible view class.
        view = finder.findRequiredView(source, R.id.item_iv_icon, "field 'mItemIvIcon'");
        target.mItemIvIcon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.item_tv_title, "field 'mItemTvTitle'");
        target.mItemTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.item_tv_tag, "field 'mItemTvTag'");
        target.mItemTvTag = (TagFlowLayout) view;
        view = finder.findRequiredView(source, R.id.item_riv_pic, "field 'mItemRivPic'");
        target.mItemRivPic = (RoundImageView) view;
        view = finder.findRequiredView(source, R.id.item_tv_username, "field 'mItemTvUsername'");
        target.mItemTvUsername = (TextView) view;
        view = finder.findRequiredView(source, R.id.item_tv_readnum, "field 'mItemTvReadnum'");
        target.mItemTvReadnum = (TextView) view;
        view = finder.findRequiredView(source, R.id.item_tv_lovenume, "field 'mItemTvLovenume'");
        target.mItemTvLovenume = (TextView) view;
    }

    /**
     * Clears every reference so the holder no longer holds the row's views; inject must run again
     * before the fields are used.
     */
    public static void reset(ItemInfoHolder target) {
        target.mItemIvIcon = null;
        target.mItemTvTitle = null;
        target.mItemTvTag = null;
        target.mItemRivPic = null;
        target.mItemTvUsername = null;
        target.mItemTvReadnum = null;
        target.mItemTvLovenume = null;
    }
}
