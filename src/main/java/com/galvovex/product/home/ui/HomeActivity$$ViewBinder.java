/*
 * Binds the activity's view fields for ButterKnife. bind looks up five views by id in the given
 * source and casts each into the matching package-private field of the HomeActivity target. unbind
 * sets the same five fields back to null so the activity stops holding the views; the two methods
 * must list the same fields.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and castView throws
    // when the view has the wrong type; the quoted field text is what appears in the error
    // message.
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError'");
    target.layoutError = (LinearLayout) finder.castView(view, R.id.layout_error, "field 'layoutError'");
    view = finder.findRequiredView(source, R.id.container, "field 'layoutContainer'");
    target.layoutContainer = (FrameLayout) finder.castView(view, R.id.container, "field 'layoutContainer'");
    view = finder.findRequiredView(source, R.id.help_image, "field 'help_image'");
    target.help_image = (ImageView) finder.castView(view, R.id.help_image, "field 'help_image'");
    view = finder.findRequiredView(source, R.id.gv_home_bottom, "field 'bottomGridView'");
    target.bottomGridView = (GridView) finder.castView(view, R.id.gv_home_bottom, "field 'bottomGridView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
  }

  /**
   * Clears exactly the fields that bind assigned; any field added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    target.layoutError = null;
    target.layoutContainer = null;
    target.help_image = null;
    target.bottomGridView = null;
    target.drawerLayout = null;
  }
}
