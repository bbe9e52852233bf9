/*
 * Binds the QQ entry field and its cancel and confirm labels to ModifiedUserQQDialog, and nulls
 * those references in reset. The dialog's constructor triggers inject through ButterKnife.
 */
package com.quarovo.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

public class ModifiedUserQQDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModifiedUserQQDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_detail_info, "field 'mEtDetailInfo'");
    // The cast follows the field type, so if the layout turns et_detail_info into a different
    // widget, binding fails here with a ClassCastException.
    target.mEtDetailInfo = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'");
    target.mTvConfirm = (TextView) view;
  }

  public static void reset(ModifiedUserQQDialog target) {
    target.mEtDetailInfo = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
  }
}
