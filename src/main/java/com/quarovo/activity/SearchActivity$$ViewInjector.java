/*
 * Binds the seven views of the search screen into the fields of SearchActivity and clears them
 * again. inject finds each required id through the finder and casts it to the field type,
 * including the custom XListView; reset nulls the same fields.
 */
package com.quarovo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;
import com.quarovo.views.XListView;

public class SearchActivity$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the quoted field description. A view whose class
   * does not match the field fails at the cast.
   */
  public static void inject(final ButterKnife.Finder finder, final com.quarovo.activity.SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_result_lin, "field 'mSearchResultLin'");
    target.mSearchResultLin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancel'");
    target.mSearchCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_iv_go, "field 'mSearchIvGo'");
    target.mSearchIvGo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_edt_key, "field 'mSearchEdtKey'");
    target.mSearchEdtKey = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_result_listview, "field 'mSearchResultListview'");
    target.mSearchResultListview = (XListView) view;
    view = finder.findRequiredView(source, R.id.search_result_empty, "field 'mSearchResultEmpty'");
    target.mSearchResultEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_result_progressbar, "field 'mSearchResultProgressbar'");
    target.mSearchResultProgressbar = (ProgressBar) view;
  }

  /**
   * Nulls every field inject assigned, so the activity holds no views afterwards; both lists must
   * stay in step.
   */
  public static void reset(com.quarovo.activity.SearchActivity target) {
    target.mSearchResultLin = null;
    target.mSearchCancel = null;
    target.mSearchIvGo = null;
    target.mSearchEdtKey = null;
    target.mSearchResultListview = null;
    target.mSearchResultEmpty = null;
    target.mSearchResultProgressbar = null;
  }
}
