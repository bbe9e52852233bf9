/*
 * Binds the three option rows of the picture dialog's layout to ModifiedUserPicDialog's fields,
 * and clears them again in reset. ButterKnife.inject(this) in that dialog's constructor is what
 * reaches inject here.
 */
package com.quarovo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

public class ModifiedUserPicDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModifiedUserPicDialog target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source and names the field from this
    // label, so a layout edit shows up at construction rather than as a later null.
    view = finder.findRequiredView(source, R.id.modified_pic_from_camera, "field 'mModifiedPicFromCamera'");
    target.mModifiedPicFromCamera = (TextView) view;
    view = finder.findRequiredView(source, R.id.modified_pic_from_storage, "field 'mModifiedPicFromStorage'");
    target.mModifiedPicFromStorage = (TextView) view;
    view = finder.findRequiredView(source, R.id.modified_pic_cancel, "field 'mModifiedPicCancel'");
    target.mModifiedPicCancel = (TextView) view;
  }

  public static void reset(ModifiedUserPicDialog target) {
    target.mModifiedPicFromCamera = null;
    target.mModifiedPicFromStorage = null;
    target.mModifiedPicCancel = null;
  }
}
