/*
 * Binds each view field of NewsDetailPagerActivity to its layout view, and later clears those
 * fields again. inject looks up every id through the finder on the given source, casts the view to
 * the field's declared type and stores it on the target. reset nulls the same ten fields so the
 * activity no longer holds its views. inject needs the layout to exist, and reset undoes only what
 * inject set.
 */
package com.quarovo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;
import com.quarovo.views.NewsDetailWebView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewsDetailPagerActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is missing, so a layout
   * without any of these ten ids stops injection. Each cast requires the view in the layout to be
   * of the matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.quarovo.activity.NewsDetailPagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_detail_share, "field 'mNewsDetailShare'");
    target.mNewsDetailShare = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_detail_favnumber, "field 'mNewsDetailFavnumber'");
    target.mNewsDetailFavnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.news_detail_favorite, "field 'mNewsDetailFavorite'");
    target.mNewsDetailFavorite = (ImageView) view;
    view = finder.findRequiredView(source, R.id.news_detail_webview, "field 'mNewsDetailWebview'");
    target.mNewsDetailWebview = (NewsDetailWebView) view;
    view = finder.findRequiredView(source, R.id.news_detail_tag, "field 'mNewsDetailTag'");
    target.mNewsDetailTag = (TagFlowLayout) view;
    view = finder.findRequiredView(source, R.id.news_detail_listview, "field 'mNewsDetailListview'");
    target.mNewsDetailListview = (ListView) view;
    view = finder.findRequiredView(source, R.id.news_detail_control, "field 'mNewsDetailControl'");
    target.mNewsDetailControl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.news_detail_share_read, "field 'mShareReadLin'");
    target.mShareReadLin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.news_detail_srcollview, "field 'mNewsDetailSrcollview'");
    target.mNewsDetailSrcollview = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.news_detail_tag_iv, "field 'newsDetailTagIv'");
    target.newsDetailTagIv = (ImageView) view;
  }

  /**
   * Sets the fields that inject filled back to null; it does not touch the views themselves.
   */
  public static void reset(com.quarovo.activity.NewsDetailPagerActivity target) {
    target.mNewsDetailShare = null;
    target.mNewsDetailFavnumber = null;
    target.mNewsDetailFavorite = null;
    target.mNewsDetailWebview = null;
    target.mNewsDetailTag = null;
    target.mNewsDetailListview = null;
    target.mNewsDetailControl = null;
    target.mShareReadLin = null;
    target.mNewsDetailSrcollview = null;
    target.newsDetailTagIv = null;
  }
}
