/*
 * Binds the offline column row's name and more TextViews and its nested article ListView into an
 * OfflineDownloadColumnsAdapter.ViewHolder. Each view is looked up by id through ButterKnife's
 * Finder and cast, and a missing view fails with the quoted field description. unbind sets all
 * three fields to null so the holder releases the views.
 */
package com.galvovex.product.memberCenter.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class OfflineDownloadColumnsAdapter$ViewHolder$$ViewBinder<T extends OfflineDownloadColumnsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.offline_column_name, "field 'columnName'");
    target.columnName = (TextView) finder.castView(view, R.id.offline_column_name, "field 'columnName'");
    view = finder.findRequiredView(source, R.id.offline_more, "field 'more'");
    target.more = (TextView) finder.castView(view, R.id.offline_more, "field 'more'");
    view = finder.findRequiredView(source, R.id.offline_article_list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.offline_article_list, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.columnName = null;
    target.more = null;
    target.listView = null;
  }
}
