/*
 * Binds the views of ModifiedPasswordActivity to its fields by resource id, through ButterKnife's
 * Finder. inject looks up each required view in the given source, casts it to the field's widget
 * type and assigns it. reset sets the same seven fields back to null. inject has to run before the
 * activity touches any of these fields.
 */
package com.quarovo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.quarovo.R;

public class ModifiedPasswordActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the target field, so a missing id is reported against
   * that field. A layout view of a different widget type than the field fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final ModifiedPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modified_password_lin, "field 'mModifiedPasswordLin'");
    target.mModifiedPasswordLin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.modified_edt_oldpsw, "field 'mModifiedEdtOldpsw'");
    target.mModifiedEdtOldpsw = (EditText) view;
    view = finder.findRequiredView(source, R.id.modified_edt_newpsw, "field 'mModifiedEdtNewpsw'");
    target.mModifiedEdtNewpsw = (EditText) view;
    view = finder.findRequiredView(source, R.id.modified_edt_comfirmpsw, "field 'mModifiedEdtComfirmpsw'");
    target.mModifiedEdtComfirmpsw = (EditText) view;
    view = finder.findRequiredView(source, R.id.modified_userpassword_back, "field 'mModifiedUserpasswordBack'");
    target.mModifiedUserpasswordBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.modified_password_comfirm, "field 'mModifiedPasswordComfirm'");
    target.mModifiedPasswordComfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.modified_password_progressbar, "field 'mModifiedPasswordProgressbar'");
    target.mModifiedPasswordProgressbar = (ProgressBar) view;
  }

  /**
   * Clears exactly the fields that inject assigns, so the activity keeps no references to the
   * views it was given.
   */
  public static void reset(ModifiedPasswordActivity target) {
    target.mModifiedPasswordLin = null;
    target.mModifiedEdtOldpsw = null;
    target.mModifiedEdtNewpsw = null;
    target.mModifiedEdtComfirmpsw = null;
    target.mModifiedUserpasswordBack = null;
    target.mModifiedPasswordComfirm = null;
    target.mModifiedPasswordProgressbar = null;
  }
}
