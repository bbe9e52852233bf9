/*
 * Binds and releases the five view fields of TagSearchActivity. inject looks up each view by id in
 * the source through the ButterKnife finder, casts it to the field's type and stores it on the
 * target; reset sets the same fields back to null. inject has to run before the activity reads any
 * of these fields.
 */
package com.quarovo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;
import com.quarovo.views.XListView;

public class TagSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quarovo.activity.TagSearchActivity target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is not
    // found in the source.
    view = finder.findRequiredView(source, R.id.tag_search_back, "field 'mTagSearchBack'");
    target.mTagSearchBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tag_search_title, "field 'mTagSearchTitle'");
    target.mTagSearchTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_search_empty, "field 'mTagSearchEmpty'");
    target.mTagSearchEmpty = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_search_listview, "field 'mTagSearchListview'");
    target.mTagSearchListview = (XListView) view;
    view = finder.findRequiredView(source, R.id.tag_search_progressbar, "field 'mTagSearchProgressbar'");
    target.mTagSearchProgressbar = (ProgressBar) view;
  }

  /**
   * Clears exactly the fields that inject assigns.
   */
  public static void reset(com.quarovo.activity.TagSearchActivity target) {
    target.mTagSearchBack = null;
    target.mTagSearchTitle = null;
    target.mTagSearchEmpty = null;
    target.mTagSearchListview = null;
    target.mTagSearchProgressbar = null;
  }
}
