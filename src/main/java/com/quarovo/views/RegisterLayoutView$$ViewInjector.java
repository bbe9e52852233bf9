/*
 * Binds the seven view fields of RegisterLayoutView to their ids in its inflated layout, and
 * clears them again in reset. It assigns those fields directly, so they must stay non-private in
 * the same package.
 */
package com.quarovo.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

public class RegisterLayoutView$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws when an id is absent, and its error names the field
   * through the description string; source is the object whose views are searched.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterLayoutView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode'");
    target.mTvSendCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'");
    target.mEtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_register, "field 'mBtRegister'");
    target.mBtRegister = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_user_protocol, "field 'mTvUserProtocol'");
    target.mTvUserProtocol = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_loading, "field 'mRegisterLoading'");
    target.mRegisterLoading = (ProgressBar) view;
  }

  /**
   * After this runs, every bound field is null, and any further use of the views needs another
   * inject.
   */
  public static void reset(RegisterLayoutView target) {
    target.mEtPhone = null;
    target.mTvSendCode = null;
    target.mEtCode = null;
    target.mEtPassword = null;
    target.mBtRegister = null;
    target.mTvUserProtocol = null;
    target.mRegisterLoading = null;
  }
}
