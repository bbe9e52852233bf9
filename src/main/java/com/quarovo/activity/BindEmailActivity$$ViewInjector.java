/*
 * Binds the views of BindEmailActivity through ButterKnife. inject looks up each view by id in the
 * given source, casts it to the field's type and assigns it to the target. reset sets every field
 * back to null.
 */
package com.quarovo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

public class BindEmailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quarovo.activity.BindEmailActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted field name identifies the binding
    // in that failure. Each cast must match the widget type declared in the layout, or a
    // ClassCastException follows.
    view = finder.findRequiredView(source, R.id.bind_email_lin, "field 'mBindEmailLin'");
    target.mBindEmailLin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bind_email_back, "field 'mBindEmailBack'");
    target.mBindEmailBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.email_edt_write, "field 'mEmailEdtWrite'");
    target.mEmailEdtWrite = (EditText) view;
    view = finder.findRequiredView(source, R.id.bind_email_getcode, "field 'mBindEmailGetcode'");
    target.mBindEmailGetcode = (TextView) view;
    view = finder.findRequiredView(source, R.id.email_edt_code, "field 'mEmailEdtCode'");
    target.mEmailEdtCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_email, "field 'mLoginEmail'");
    target.mLoginEmail = (TextView) view;
    view = finder.findRequiredView(source, R.id.bind_email_comfirm, "field 'mBindEmailComfirm'");
    target.mBindEmailComfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.bind_email_loading, "field 'mBindEmailLoading'");
    target.mBindEmailLoading = (ProgressBar) view;
  }

  /**
   * Dropping the references stops the injector from keeping views of a finished screen reachable.
   */
  public static void reset(com.quarovo.activity.BindEmailActivity target) {
    target.mBindEmailLin = null;
    target.mBindEmailBack = null;
    target.mEmailEdtWrite = null;
    target.mBindEmailGetcode = null;
    target.mEmailEdtCode = null;
    target.mLoginEmail = null;
    target.mBindEmailComfirm = null;
    target.mBindEmailLoading = null;
  }
}
