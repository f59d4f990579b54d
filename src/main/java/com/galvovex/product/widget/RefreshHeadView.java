/*
 * Header for a pull-to-refresh list that shows how long ago each column was last refreshed. Its
 * layout is inflated into this view, and refresh times are kept in a private SharedPreferences
 * file keyed by the current column id. The refresh library drives it through the callback methods:
 * onStateReady reads the stored time and shows it as elapsed text, and onStateFinish stores the
 * current time. Calling setDateByColumnId before these changes which key is read and written.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvovex.product.R;

import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class RefreshHeadView extends LinearLayout implements com.andview.refreshview.callback.IHeaderCallBack {

  private ViewGroup headerView;
  private ImageView arrowImageView;
  private MaterialProgressBar progressBar;
  private TypefaceTextView tipsTextView;
  private TypefaceTextView lastUpdatedTextView;
  private String columnId = "";
  private SharedPreferences prefs;
  private final String tag = "RefreshHeadView ";
  private LinearLayout refreshLayout;
  private RelativeLayout contentLayout;
  private RelativeLayout layoutContent;
  private FrameLayout progressLogo;

  public RefreshHeadView(Context context) {
    this(context, null);
  }

  public RefreshHeadView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RefreshHeadView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  private void initViews(Context context) {
    // Passing this as the root attaches the layout to this view and returns it, so headerView is
    // the view itself.
    headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listview_refresh_header, this);
    arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
    progressBar = (MaterialProgressBar) headerView.findViewById(R.id.head_progressBar);
    progressLogo = (FrameLayout) headerView.findViewById(R.id.progress_logo);
    tipsTextView = (TypefaceTextView) headerView.findViewById(R.id.head_tipsTextView);
    lastUpdatedTextView = (TypefaceTextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
    refreshLayout = (LinearLayout) headerView.findViewById(R.id.refresh_layout);
    contentLayout = (RelativeLayout) headerView.findViewById(R.id.head_contentLayout);
    layoutContent = (RelativeLayout) headerView.findViewById(R.id.layoutContent);
    prefs = context.getSharedPreferences("columnId", Context.MODE_PRIVATE);
    Date date = new Date();
    // Seeds the key that is current at construction with the present time; commit writes
    // synchronously.
    prefs.edit().putLong(columnId, date.getTime()).commit();

  }

  @Override public int getHeaderHeight() {
    // Only valid after this view has been measured; before that it returns 0.
    return getMeasuredHeight();
  }

  /**
   * Drag distance is ignored, so nothing in the header reacts while pulling.
   */
  @Override public void onHeaderMove(double i, int total, int once) {
  }

  @Override public void onStateRefreshing() {
    progressBar.requestLayout();
    progressBar.requestFocus();
  }

  @Override public void onStateReady() {
    setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    lastUpdatedTextView.setVisibility(View.VISIBLE);
    Long now = new Date().getTime();
    // A column with no stored time passes 0 as its last update.
    Long lastupdate = prefs.getLong(columnId, 0);
    String lastTime = app.util3.DateUtils.formatElapsed(now, lastupdate);
    lastUpdatedTextView.setText(lastTime + "更新");
  }

  @Override public void onStateNormal() {

  }

  @Override public void onStateFinish(boolean isSuccess) {
    Date date = new Date();
    // The next onStateReady reads back the time recorded here for the current column.
    prefs.edit().putLong(columnId, date.getTime()).commit();
  }

  @Override public void show() {
    setVisibility(View.VISIBLE);
  }

  @Override public void hide() {
    setVisibility(View.GONE);
  }

  @Override public void setRefreshTime(long lastRefreshTime) {

  }

  /**
   * 切换频道时设置记录刷新时间所用的栏目ID
   *
   * @param columnId1
   */
  public void setDateByColumnId(int columnId1) {
    // Stored as a string because it serves as the preferences key.
    columnId = String.valueOf(columnId1);
    Log.i(tag, "ListViewOfNews===currentColumnId===" + columnId);
  }
}
