package com.quarovo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.quarovo.R;

/**
 * Binds the retry button, retry panel and progress bar of MessageItemActivity. A missing id makes
 * inject fail. The list and back button are looked up directly in initView.
 */
public class MessageItemActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quarovo.activity.MessageItemActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_error_btn_retry, "field 'mMessageErrorBtnRetry'");
    target.mMessageErrorBtnRetry = (Button) view;
    view = finder.findRequiredView(source, R.id.activity_msg_btn_retry, "field 'mMsgBtnRetry'");
    target.mMsgBtnRetry = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.activity_msg_progressbar, "field 'mMsgProgressbar'");
    target.mMsgProgressbar = (ProgressBar) view;
  }

  /**
   * Nulls the injected fields. They must not be used afterwards.
   */
  public static void reset(com.quarovo.activity.MessageItemActivity target) {
    target.mMessageErrorBtnRetry = null;
    target.mMsgBtnRetry = null;
    target.mMsgProgressbar = null;
  }
}
