/*
 * Binds the views of LinkWebViewActivity's layout into the activity's fields and sends clicks on
 * six of them to its onClick; unbind clears all thirteen fields again. bind looks up each id in
 * source through the Finder and casts the view to the field's type. For each clickable view it
 * installs a DebouncingOnClickListener that forwards to target.onClick. The field names, view
 * types and ids here must stay in step with the @Bind and @OnClick declarations in the activity,
 * or the casts and assignments fail.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LinkWebViewActivity$$ViewBinder<T extends LinkWebViewActivity> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = (View)finder.findRequiredView(source, R.id.fl_web_view, "field 'flWebView'");
      target.flWebView = (FrameLayout)finder.castView(view, R.id.fl_web_view, "field 'flWebView'");
      // This id comes from a different R class than every other id here, so the inflated layout
      // must contain a view with that package's id.
      view = (View)finder.findRequiredView(source, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
      target.contentInitProgressbar = (MaterialProgressBar)finder.castView(view, com.giiso.dailysunshine.R.id.content_init_progressbar, "field 'contentInitProgressbar'");
      view = (View)finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
      target.imgBack = (ImageView)finder.castView(view, R.id.img_back, "field 'imgBack'");
      // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
      // still being dispatched, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            // All six listeners call the same method, so the activity has to tell the sources
            // apart by view id.
            target.onClick(clicked);
         }
      });

      view = (View)finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
      target.imgClose = (ImageView)finder.castView(view, R.id.img_close, "field 'imgClose'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });

      view = (View)finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
      target.imgShare = (ImageView)finder.castView(view, R.id.img_share, "field 'imgShare'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });

      view = (View)finder.findRequiredView(source, R.id.ll_LinkWeb_Back, "field 'll_LinkWeb_Back' and method 'onClick'");
      target.ll_LinkWeb_Back = (LinearLayout)finder.castView(view, R.id.ll_LinkWeb_Back, "field 'll_LinkWeb_Back'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });

      view = (View)finder.findRequiredView(source, R.id.ll_LinkWeb_More, "field 'll_LinkWeb_More' and method 'onClick'");
      target.ll_LinkWeb_More = (LinearLayout)finder.castView(view, R.id.ll_LinkWeb_More, "field 'll_LinkWeb_More'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });

      view = (View)finder.findRequiredView(source, R.id.rl_LinkWeb_title, "field 'rl_LinkWeb_title'");
      target.rl_LinkWeb_title = (RelativeLayout)finder.castView(view, R.id.rl_LinkWeb_title, "field 'rl_LinkWeb_title'");
      view = (View)finder.findRequiredView(source, R.id.ll_LinkWeb, "field 'll_LinkWeb'");
      target.ll_LinkWeb = (LinearLayout)finder.castView(view, R.id.ll_LinkWeb, "field 'll_LinkWeb'");
      view = (View)finder.findRequiredView(source, R.id.ll_LinkWeb_Share, "field 'll_LinkWeb_Share' and method 'onClick'");
      target.ll_LinkWeb_Share = (LinearLayout)finder.castView(view, R.id.ll_LinkWeb_Share, "field 'll_LinkWeb_Share'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });

      view = (View)finder.findRequiredView(source, R.id.tv_LinkWeb_Title, "field 'tv_LinkWeb_Title'");
      target.tv_LinkWeb_Title = (TypefaceTextViewInCircle)finder.castView(view, R.id.tv_LinkWeb_Title, "field 'tv_LinkWeb_Title'");
      view = (View)finder.findRequiredView(source, R.id.rl_LinkWeb_BottomBar, "field 'rl_LinkWeb_BottomBar'");
      target.rl_LinkWeb_BottomBar = (RelativeLayout)finder.castView(view, R.id.rl_LinkWeb_BottomBar, "field 'rl_LinkWeb_BottomBar'");
      view = (View)finder.findRequiredView(source, R.id.fl_video_container, "field 'flVideoContainer'");
      target.flVideoContainer = (FrameLayout)finder.castView(view, R.id.fl_video_container, "field 'flVideoContainer'");
   }

   @Override
   public void unbind(T target) {
      target.flWebView = null;
      target.contentInitProgressbar = null;
      target.imgBack = null;
      target.imgClose = null;
      target.imgShare = null;
      target.ll_LinkWeb_Back = null;
      target.ll_LinkWeb_More = null;
      target.rl_LinkWeb_title = null;
      target.ll_LinkWeb = null;
      target.ll_LinkWeb_Share = null;
      target.tv_LinkWeb_Title = null;
      target.rl_LinkWeb_BottomBar = null;
      target.flVideoContainer = null;
   }
}
