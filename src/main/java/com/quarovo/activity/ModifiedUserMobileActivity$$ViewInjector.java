/*
 * Binds the seven widgets of the mobile-number change screen to the activity's fields, and clears
 * them again. inject looks up each view by resource id through the finder and casts it to the
 * field's widget type. reset nulls the same fields so the views can be released.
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

public class ModifiedUserMobileActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout without one of these ids makes the finder throw, quoting
   * the field description given here. source is the activity or view the finder searches.
   */
  public static void inject(ButterKnife.Finder finder, final ModifiedUserMobileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modified_mobile_lin, "field 'mModifiedMobileLin'");
    target.mModifiedMobileLin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.modified_mobile_back, "field 'mModifiedMobileBack'");
    target.mModifiedMobileBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.modified_edt_mobile, "field 'mModifiedEdtMobile'");
    target.mModifiedEdtMobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.modified_mobile_getcode, "field 'mModifiedMobileGetcode'");
    target.mModifiedMobileGetcode = (TextView) view;
    view = finder.findRequiredView(source, R.id.modified_mobile_edt_code, "field 'mModifiedMobileEdtCode'");
    target.mModifiedMobileEdtCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.modified_mobile_comfirm, "field 'mModifiedMobileComfirm'");
    target.mModifiedMobileComfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.modified_phone_loading, "field 'mModifiedPhoneLoading'");
    target.mModifiedPhoneLoading = (ProgressBar) view;
  }

  /**
   * Takes the same target that inject filled. After this call, any use of these fields before
   * another inject throws a NullPointerException.
   */
  public static void reset(ModifiedUserMobileActivity target) {
    target.mModifiedMobileLin = null;
    target.mModifiedMobileBack = null;
    target.mModifiedEdtMobile = null;
    target.mModifiedMobileGetcode = null;
    target.mModifiedMobileEdtCode = null;
    target.mModifiedMobileComfirm = null;
    target.mModifiedPhoneLoading = null;
  }
}
