package com.quarovo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

/**
 * Binds each injected field of LoginPageActivity to its view in the given source. findRequiredView
 * makes the inject call fail if any id is missing from the layout.
 */
public class LoginPageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quarovo.activity.LoginPageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_register_lin, "field 'mLoginRegisterLin'");
    target.mLoginRegisterLin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.login_finish, "field 'mLoginFinish'");
    target.mLoginFinish = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin'");
    target.mTvLogin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister'");
    target.mTvRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_relativelayout, "field 'mLoginRelativelayout'");
    target.mLoginRelativelayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_login_trangle, "field 'mIvLoginTrangle'");
    target.mIvLoginTrangle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_register_trangle, "field 'mIvRegisterTrangle'");
    target.mIvRegisterTrangle = (ImageView) view;
  }

  /**
   * Clears every injected field so the views are no longer referenced. The fields must not be used
   * after this.
   */
  public static void reset(com.quarovo.activity.LoginPageActivity target) {
    target.mLoginRegisterLin = null;
    target.mLoginFinish = null;
    target.mTvLogin = null;
    target.mTvRegister = null;
    target.mLoginRelativelayout = null;
    target.mIvLoginTrangle = null;
    target.mIvRegisterTrangle = null;
  }
}
