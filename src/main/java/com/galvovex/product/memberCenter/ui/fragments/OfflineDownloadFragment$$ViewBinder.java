/*
 * Connects the four view fields of OfflineDownloadFragment to the views found by id in source, and
 * clears them again on unbind.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.giiso.dailysunshine.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class OfflineDownloadFragment$$ViewBinder<T extends OfflineDownloadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The progress bar id comes from com.giiso.dailysunshine.R, the others from
    // com.galvovex.product.R. Each must match its @Bind annotation.
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'progressBar'");
    // findRequiredView fails when the id is absent from source, and the quoted string names the
    // field in that error. castView then casts the view to the field's declared type.
    target.progressBar = finder.castView(view, R.id.content_init_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, com.galvovex.product.R.id.offline_list, "field 'listView'");
    target.listView = finder.castView(view, com.galvovex.product.R.id.offline_list, "field 'listView'");
    view = finder.findRequiredView(source, com.galvovex.product.R.id.download_toast, "field 'downToast'");
    target.downToast = finder.castView(view, com.galvovex.product.R.id.download_toast, "field 'downToast'");
    view = finder.findRequiredView(source, com.galvovex.product.R.id.tip_layout, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, com.galvovex.product.R.id.tip_layout, "field 'tipLayout'");
  }

  /**
   * Setting each bound field to null leaves the fragment holding no view after unbind.
   * downloadButton is not handled here, since the fragment takes it from its host activity.
   */
  @Override
  public void unbind(T target) {
    target.progressBar = null;
    target.listView = null;
    target.downToast = null;
    target.tipLayout = null;
  }
}
