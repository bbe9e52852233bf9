/*
 * Looks up the search row's logo and title views by id in the source and assigns them to the
 * holder, failing on a missing id; reset clears both.
 */
package com.quarovo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

public class SearchResultItemInfoHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchResultItemInfoHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_item_logo, "field 'mSearchItemLogo'");
        target.mSearchItemLogo = (ImageView) view;
        view = finder.findRequiredView(source, R.id.search_item_title, "field 'mSearchItemTitle'");
        target.mSearchItemTitle = (TextView) view;
    }

    /**
     * The fields stay null until the next inject.
     */
    public static void reset(SearchResultItemInfoHolder target) {
        target.mSearchItemLogo = null;
        target.mSearchItemTitle = null;
    }
}
