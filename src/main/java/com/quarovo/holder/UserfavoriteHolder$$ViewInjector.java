/*
 * Assigns the favorite row's title and time text views from the source by resource id, throwing if
 * either is absent; reset nulls both.
 */
package com.quarovo.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

public class UserfavoriteHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UserfavoriteHolder target, Object source) {
        View view;
        // Both views must be TextViews in the layout, or the cast fails.
        view = finder.findRequiredView(source, R.id.user_favorite_tv, "field 'mUserFavoriteTv'");
        target.mUserFavoriteTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_favorite_time, "field 'mUserFavoriteTime'");
        target.mUserFavoriteTime = (TextView) view;
    }

    public static void reset(UserfavoriteHolder target) {
        target.mUserFavoriteTv = null;
        target.mUserFavoriteTime = null;
    }
}
