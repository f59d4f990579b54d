/*
 * Assigns a column row holder's four view fields from a row view and nulls them on unbind. Two
 * lookups are required and two are optional, so the same holder works with layouts that lack a red
 * dot or a switch.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ShSwitchView;

public class ColumnItemAdapter$ViewHolder$$ViewBinder<T extends ColumnItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.leftItem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.left_item, "field 'leftItem'"), R.id.left_item, "field 'leftItem'");
        target.leftMyCommentIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'"), R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
        // An optional lookup leaves the field null when the layout has no such id. getView's null
        // checks on redDoc and switchView depend on that.
        target.redDoc = (View) finder.findOptionalView(source, R.id.left_item_reddoc, null);
        target.switchView = (ShSwitchView) finder.castView((View) finder.findOptionalView(source, R.id.wiperswitch, null), R.id.wiperswitch, "field 'switchView'");
    }

    @Override
    public void unbind(T target) {
        target.leftItem = null;
        target.leftMyCommentIcon = null;
        target.redDoc = null;
        target.switchView = null;
    }
}
