/*
 * Binds the eight view fields of CompleteRegisterActivity to views looked up by id, and clears
 * them again. inject fetches each required view through the ButterKnife finder, casts it to the
 * field's declared type and assigns it. reset sets the same fields back to null. inject must run
 * after the layout is set so the ids can resolve.
 */
package com.quarovo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quarovo.R;

public class CompleteRegisterActivity$$ViewInjector {
  /**
   * The quoted text names the field in the error that ButterKnife reports when an id is absent.
   * Each cast must match the view class that the layout declares for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.quarovo.activity.CompleteRegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complete_register_lin, "field 'mCompleteRegisterLin'");
    target.mCompleteRegisterLin = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_tv_complete, "field 'mRegisterTvComplete'");
    target.mRegisterTvComplete = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.register_add_pic, "field 'mRegisterAddPic'");
    target.mRegisterAddPic = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.register_user_accout, "field 'mRegisterUserAccout'");
    target.mRegisterUserAccout = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.register_user_sex, "field 'mRegisterUserSex'");
    target.mRegisterUserSex = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.register_user_email, "field 'mRegisterUserEmail'");
    target.mRegisterUserEmail = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.complete_iv_back, "field 'mCompleteIvBack'");
    target.mCompleteIvBack = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.complete_register_progressbar, "field 'mCompleteProgressbar'");
    target.mCompleteProgressbar = (android.widget.ProgressBar) view;
  }

  /**
   * Clears exactly the fields that inject assigned, so the views are no longer held through the
   * target.
   */
  public static void reset(com.quarovo.activity.CompleteRegisterActivity target) {
    target.mCompleteRegisterLin = null;
    target.mRegisterTvComplete = null;
    target.mRegisterAddPic = null;
    target.mRegisterUserAccout = null;
    target.mRegisterUserSex = null;
    target.mRegisterUserEmail = null;
    target.mCompleteIvBack = null;
    target.mCompleteProgressbar = null;
  }
}
