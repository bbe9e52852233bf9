/*
 * Binds the eleven views of the version-update layout to VersionUpdataDialog. These are the cancel
 * and confirm labels with the line image between them, the header image, the title and the
 * description, and the download views: a progress bar, the progress text, a load button and two
 * RelativeLayout containers. reset nulls every one of them.
 */
package com.quarovo.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarovo.R;

public class VersionUpdataDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VersionUpdataDialog target, Object source) {
    View view;
    // Every binding here is required, so a missing id throws when the dialog is constructed,
    // before any of the constructor's own setup after inject runs.
    view = finder.findRequiredView(source, R.id.updata_tv_cancel, "field 'mUpdataTvCancel'");
    target.mUpdataTvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.updata_iv_line, "field 'mUpdataIvLine'");
    target.mUpdataIvLine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.updata_tv_comfirm, "field 'mUpdataTvComfirm'");
    target.mUpdataTvComfirm = (TextView) view;
    view = finder.findRequiredView(source, R.id.version_iv, "field 'mVersionIv'");
    target.mVersionIv = (ImageView) view;
    // The casts follow the field types, so the layout must keep download_progress a ProgressBar
    // and keep version_load and version_dialog RelativeLayouts, or binding throws a
    // ClassCastException.
    view = finder.findRequiredView(source, R.id.download_progress, "field 'mDownloadProgress'");
    target.mDownloadProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.version_load, "field 'mVersionLoad'");
    target.mVersionLoad = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.version_dialog, "field 'mVersionDialog'");
    target.mVersionDialog = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.version_progress_num, "field 'mVersionProgressNum'");
    target.mVersionProgressNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.version_btn_load, "field 'mVersionBtnLoad'");
    target.mVersionBtnLoad = (Button) view;
    view = finder.findRequiredView(source, R.id.version_title, "field 'mVersionTitle'");
    target.mVersionTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.version_descript, "field 'mVersionDescript'");
    target.mVersionDescript = (TextView) view;
  }

  public static void reset(VersionUpdataDialog target) {
    // Nulling drops the dialog's hold on its view tree once ButterKnife.reset is applied to it.
    target.mUpdataTvCancel = null;
    target.mUpdataIvLine = null;
    target.mUpdataTvComfirm = null;
    target.mVersionIv = null;
    target.mDownloadProgress = null;
    target.mVersionLoad = null;
    target.mVersionDialog = null;
    target.mVersionProgressNum = null;
    target.mVersionBtnLoad = null;
    target.mVersionTitle = null;
    target.mVersionDescript = null;
  }
}
