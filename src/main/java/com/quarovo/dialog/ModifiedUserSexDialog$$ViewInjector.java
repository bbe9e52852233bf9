/*
 * Binds the male, female and cancel rows of the sex-choice layout to ModifiedUserSexDialog, and
 * nulls them in reset.
 */
package com.quarovo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

public class ModifiedUserSexDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModifiedUserSexDialog target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the source, and the quoted field name appears
    // in that error to point at the binding that failed.
    view = finder.findRequiredView(source, R.id.modified_male, "field 'mModifiedMale'");
    target.mModifiedMale = (TextView) view;
    view = finder.findRequiredView(source, R.id.modified_female, "field 'mModifiedFemale'");
    target.mModifiedFemale = (TextView) view;
    view = finder.findRequiredView(source, R.id.modified_cancel, "field 'mModifiedCancel'");
    target.mModifiedCancel = (TextView) view;
  }

  public static void reset(ModifiedUserSexDialog target) {
    target.mModifiedMale = null;
    target.mModifiedFemale = null;
    target.mModifiedCancel = null;
  }
}
