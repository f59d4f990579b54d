/*
 * Connects a MemberCenterFragment to its inflated views. bind looks up fifteen required views by
 * id in the source and stores thirteen of them in the fragment's fields, each cast to the field's
 * type. Six of those views also get a debouncing click listener that forwards to the fragment's
 * onClick. unbind later clears the same thirteen fields so the fragment stops holding the views,
 * but the click listeners stay on the views themselves.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;

/**
 * The bound on T lets bind write the fragment's package-private fields directly, which only
 * compiles because the binder sits in the fragment's own package.
 */
public class MemberCenterFragment$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.fragments.MemberCenterFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for every lookup: each id is found, optionally stored in a field
   * and optionally given a listener before the next lookup overwrites the variable.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // or method that needed the view so the failure message points at it; the same view object
    // then serves both the field and the listener.
    view = finder.findRequiredView(source, R.id.membercenter_login, "field 'loginHeader' and method 'onClick'");
    // castView converts the found view to the declared field type, here NewUIRoundImageView, and
    // reports the field name if the view has another type.
    target.loginHeader = finder.castView(view, R.id.membercenter_login, "field 'loginHeader'");
    // Clicks pass through ButterKnife's debouncing listener, which ignores further clicks until it
    // re-enables itself on a later main-thread pass, so a quick double tap reaches onClick once;
    // the fragment then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_title, "field 'membercenter_title' and method 'onClick'");
    target.membercenter_title = finder.castView(view, R.id.membercenter_title, "field 'membercenter_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_name, "field 'name' and method 'onClick'");
    target.name = finder.castView(view, R.id.membercenter_name, "field 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // membercenter_id only fills a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.membercenter_id, "field 'membercenterId'");
    target.membercenterId = finder.castView(view, R.id.membercenter_id, "field 'membercenterId'");
    view = finder.findRequiredView(source, R.id.membercenter_member, "field 'member' and method 'onClick'");
    target.member = finder.castView(view, R.id.membercenter_member, "field 'member'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.membercenter_group1, "field 'vMember_group1'");
    target.vMember_group1 = finder.castView(view, R.id.membercenter_group1, "field 'vMember_group1'");
    view = finder.findRequiredView(source, R.id.membercenter_group2, "field 'vMember_group2'");
    target.vMember_group2 = finder.castView(view, R.id.membercenter_group2, "field 'vMember_group2'");
    view = finder.findRequiredView(source, R.id.membercenter_group3, "field 'vMember_group3'");
    target.vMember_group3 = finder.castView(view, R.id.membercenter_group3, "field 'vMember_group3'");
    view = finder.findRequiredView(source, R.id.membercenter_group4, "field 'vMember_group4'");
    target.vMember_group4 = finder.castView(view, R.id.membercenter_group4, "field 'vMember_group4'");
    view = finder.findRequiredView(source, R.id.layout_member, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.layout_member, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.layout_member_header_top, "field 'layout_member_header_top'");
    target.layout_member_header_top = finder.castView(view, R.id.layout_member_header_top, "field 'layout_member_header_top'");
    view = finder.findRequiredView(source, R.id.layout_member_header_top_parent, "field 'layout_member_header_top_parent'");
    target.layout_member_header_top_parent = finder.castView(view, R.id.layout_member_header_top_parent, "field 'layout_member_header_top_parent'");
    view = finder.findRequiredView(source, R.id.layout_member_top_bg, "field 'layout_top_bg'");
    target.layout_top_bg = finder.castView(view, R.id.layout_member_top_bg, "field 'layout_top_bg'");
    // Setting and invite are looked up only to attach the click listener; the fragment keeps no
    // field for them, so unbind has nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.membercenter_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets exactly the fields assigned in bind back to null; fragment code that null-checks a view
   * first, such as showMessage or onResume, copes with this state.
   */
  @Override
  public void unbind(T target) {
    target.loginHeader = null;
    target.membercenter_title = null;
    target.name = null;
    target.membercenterId = null;
    target.member = null;
    target.vMember_group1 = null;
    target.vMember_group2 = null;
    target.vMember_group3 = null;
    target.vMember_group4 = null;
    target.rootView = null;
    target.layout_member_header_top = null;
    target.layout_member_header_top_parent = null;
    target.layout_top_bg = null;
  }
}
