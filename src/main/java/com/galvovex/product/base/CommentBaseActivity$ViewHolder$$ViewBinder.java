/*
 * Connects the comment dialog's views to the fields of CommentBaseActivity.ViewHolder and routes
 * their clicks to that holder's onClick. The ViewHolder constructor calls ButterKnife.bind on the
 * inflated dialog layout, and that call runs bind here with the layout as source. Each step looks
 * a view up by id inside the layout, casts it to the field's type and stores it. Ten of the eleven
 * views also get a click listener. unbind clears the same eleven fields so the holder stops
 * referring to the views.
 */
package com.galvovex.product.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;

public class CommentBaseActivity$ViewHolder$$ViewBinder<T extends CommentBaseActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the layout given to ButterKnife.bind. findRequiredView throws an exception whose
     * message names the field when an id is absent, so the dialog layout must contain all eleven
     * ids or binding fails at construction.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The sheet's inner layout is only stored and gets no click listener. initBottomDialog
        // later hands it to BottomDialogController.
        view = (View) finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
        target.bottom_sheet_dialog_layout = (LinearLayout) finder.castView(view, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
        view = (View) finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
        target.commentBtnLeft = (Button) finder.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'");
        // A debouncing listener drops clicks that arrive in quick succession, so a rapid double
        // tap reaches onClick once. Each listener forwards the tapped view, and onClick picks its
        // branch by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
        // The title text is routed to onClick too, but onClick has no case for its id, so a tap on
        // it falls to the default branch and does nothing.
        target.commentTitleText = (TextView) finder.castView(view, R.id.comment_title_text, "field 'commentTitleText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
        target.commentBtnRight = (TypefaceButton) finder.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
        // The edit box is also routed to onClick, where it reaches the default branch. Typing is
        // unaffected, because only clicks are intercepted.
        target.commentInitEdit = (TypefaceEditText) finder.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.commit_photo, "field 'commitPhoto' and method 'onClick'");
        // The preview image shares onClick's album branch with the gallery button, so tapping the
        // current photo opens the album to pick a replacement.
        target.commitPhoto = (ImageView) finder.castView(view, R.id.commit_photo, "field 'commitPhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.commite_photo_remove, "field 'commitePhotoRemove' and method 'onClick'");
        // onClick's branch for this button clears the chosen photo path and hides photoLayout.
        // After that, the next plain comment is sent without an image.
        target.commitePhotoRemove = (ImageButton) finder.castView(view, R.id.commite_photo_remove, "field 'commitePhotoRemove'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.commit_camera, "field 'commitCamera' and method 'onClick'");
        target.commitCamera = (ImageView) finder.castView(view, R.id.commit_camera, "field 'commitCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.commit_gallery, "field 'commitGallery' and method 'onClick'");
        target.commitGallery = (ImageView) finder.castView(view, R.id.commit_gallery, "field 'commitGallery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout' and method 'onClick'");
        // A tap on the preview row, outside its child views, reaches onClick's default branch and
        // changes nothing.
        target.photoLayout = (LinearLayout) finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.commit_speak, "field 'commit_speak' and method 'onClick'");
        // onClick starts dictation from this view; the recognized text is written into the edit
        // box bound above.
        target.commit_speak = (ImageView) finder.castView(view, R.id.commit_speak, "field 'commit_speak'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the eleven fields are set to null. The click listeners attached in bind stay on the
     * views, and they still point at the target holder.
     */
    @Override
    public void unbind(T target) {
        target.bottom_sheet_dialog_layout = null;
        target.commentBtnLeft = null;
        target.commentTitleText = null;
        target.commentBtnRight = null;
        target.commentInitEdit = null;
        target.commitPhoto = null;
        target.commitePhotoRemove = null;
        target.commitCamera = null;
        target.commitGallery = null;
        target.photoLayout = null;
        target.commit_speak = null;
    }
}
