/*
 * Keeps a view's expanded flag and expanded-component id hint, saves them into a Bundle and
 * restores them later. When the restored state is expanded, it asks an enclosing CoordinatorLayout
 * to refresh the views that depend on this one.
 */
package app.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {
    private int expandedComponentIdHint = 0;
    private boolean expanded = false;
    private final View view;

    public ExpandableHelper(Expandable expandable) {
        // The Expandable must itself be a View, or this cast throws ClassCastException.
        this.view = (View)expandable;
    }

    private void notifyParentLayout() {
        ViewParent vp = this.view.getParent();
        if(vp instanceof CoordinatorLayout) {
            ((CoordinatorLayout)vp).dispatchDependentViewsChanged(this.view);
        }

    }

    public int getExpandedComponentIdHint() {
        return this.expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void onRestoreInstanceState(Bundle savedState) {
        // Missing keys default to collapsed and a hint of 0, and the bundle itself must not be
        // null.
        this.expanded = savedState.getBoolean("expanded", false);
        this.expandedComponentIdHint = savedState.getInt("expandedComponentIdHint", 0);
        if(this.expanded) {
            this.notifyParentLayout();
        }

    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", this.expanded);
        bundle.putInt("expandedComponentIdHint", this.expandedComponentIdHint);
        return bundle;
    }

    public void setExpandedComponentIdHint(int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
