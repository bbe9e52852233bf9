/*
 * Binds the three views of BindedEmailActivity through ButterKnife. inject looks up each required
 * view by id and casts it into the matching field, and reset sets all three to null.
 */
package com.quarovo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

public class BindedEmailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quarovo.activity.BindedEmailActivity target, Object source) {
    View view;
    // The quoted field name labels the failure if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.binded_email_back, "field 'mBindedEmailBack'");
    target.mBindedEmailBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.binded_email_modified, "field 'mBindedEmailModified'");
    target.mBindedEmailModified = (TextView) view;
    view = finder.findRequiredView(source, R.id.binded_email_content, "field 'mBindedEmailContent'");
    target.mBindedEmailContent = (TextView) view;
  }

  public static void reset(com.quarovo.activity.BindedEmailActivity target) {
    target.mBindedEmailBack = null;
    target.mBindedEmailModified = null;
    target.mBindedEmailContent = null;
  }
}
