/*
 * Binds the profile-editing screen's views to the fields of a ModifiedUserInfoActivity and later
 * releases them. inject looks up each view by id in source and casts it to the field's declared
 * type; ButterKnife's findRequiredView throws if an id is absent, and the quoted field name
 * appears in that error. reset sets the same fields back to null, so the activity stops holding
 * its views once unbinding happens.
 */
package com.quarovo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;
import com.quarovo.views.RoundImageView;

public class ModifiedUserInfoActivity$$ViewInjector {
  /**
   * ButterKnife.inject(this) in the activity's onCreate reaches this method, so every field below
   * is set before initView reads any of them. A layout that has one of these ids on a different
   * widget type fails at the cast with a ClassCastException, not at the lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.quarovo.activity.ModifiedUserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modified_userinfo_back, "field 'mModifiedUserinfoBack'");
    target.mModifiedUserinfoBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.modified_tv_confirm, "field 'mModifiedTvConfirm'");
    target.mModifiedTvConfirm = (TextView) view;
    view = finder.findRequiredView(source, R.id.modified_user_pic, "field 'mModifiedUserPic'");
    target.mModifiedUserPic = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.modified_userinfo_pic, "field 'mModifiedUserinfoPic'");
    target.mModifiedUserinfoPic = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.modified_tv_usersex, "field 'mModifiedTvUsersex'");
    target.mModifiedTvUsersex = (TextView) view;
    view = finder.findRequiredView(source, R.id.modified_userinfo_sex, "field 'mModifiedUserinfoSex'");
    target.mModifiedUserinfoSex = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.modified_tv_username, "field 'mModifiedTvUsername'");
    target.mModifiedTvUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.modified_tv_phonenumber, "field 'mModifiedTvPhonenumber'");
    target.mModifiedTvPhonenumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.modified_userinfo_phonenumber, "field 'mModifiedUserinfoPhonenumber'");
    target.mModifiedUserinfoPhonenumber = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.modified_tv_qq, "field 'mModifiedTvQq'");
    target.mModifiedTvQq = (TextView) view;
    view = finder.findRequiredView(source, R.id.modified_userinfo_qq, "field 'mModifiedUserinfoQq'");
    target.mModifiedUserinfoQq = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.modified_loading, "field 'mModifiedLoading'");
    target.mModifiedLoading = (ProgressBar) view;
  }

  /**
   * Each field set in inject must also be cleared here, or a stale view reference survives the
   * reset.
   */
  public static void reset(com.quarovo.activity.ModifiedUserInfoActivity target) {
    target.mModifiedUserinfoBack = null;
    target.mModifiedTvConfirm = null;
    target.mModifiedUserPic = null;
    target.mModifiedUserinfoPic = null;
    target.mModifiedTvUsersex = null;
    target.mModifiedUserinfoSex = null;
    target.mModifiedTvUsername = null;
    target.mModifiedTvPhonenumber = null;
    target.mModifiedUserinfoPhonenumber = null;
    target.mModifiedTvQq = null;
    target.mModifiedUserinfoQq = null;
    target.mModifiedLoading = null;
  }
}
