/*
 * Binds the eight views of the password-retrieval screen into the fields of
 * RetrievePassWordActivity and later clears them. inject looks each id up through the finder and
 * casts the view to the field's declared type; reset nulls the same eight fields.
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

public class RetrievePassWordActivity$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from source, and the description naming the field
   * goes into that error. A view of the wrong class fails at the cast with ClassCastException, so
   * each field type here must match the layout.
   */
  public static void inject(final ButterKnife.Finder finder, final com.quarovo.activity.RetrievePassWordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.retrieve_password_lin, "field 'mRetrievePasswordLin'");
    target.mRetrievePasswordLin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.modified_userpassword_back, "field 'mModifiedUserpasswordBack'");
    target.mModifiedUserpasswordBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.retrieve_phonenumber, "field 'mRetrievePhonenumber'");
    target.mRetrievePhonenumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_security_code, "field 'mSendSecurityCode'");
    target.mSendSecurityCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.write_security_code, "field 'mWriteSecurityCode'");
    target.mWriteSecurityCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.write_password, "field 'mWritePassword'");
    target.mWritePassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.retrieve_btn_confirm, "field 'mRetrieveBtnConfirm'");
    target.mRetrieveBtnConfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.retrieve_progress, "field 'mRetrieveProgress'");
    target.mRetrieveProgress = (ProgressBar) view;
  }

  /**
   * Drops every view reference set by inject, so the activity keeps no views once reset runs. It
   * must list exactly the fields inject assigns.
   */
  public static void reset(com.quarovo.activity.RetrievePassWordActivity target) {
    target.mRetrievePasswordLin = null;
    target.mModifiedUserpasswordBack = null;
    target.mRetrievePhonenumber = null;
    target.mSendSecurityCode = null;
    target.mWriteSecurityCode = null;
    target.mWritePassword = null;
    target.mRetrieveBtnConfirm = null;
    target.mRetrieveProgress = null;
  }
}
