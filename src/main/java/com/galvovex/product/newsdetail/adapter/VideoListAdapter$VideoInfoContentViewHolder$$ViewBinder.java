/*
 * Wires the video-detail header row's views into a VideoListAdapter.VideoInfoContentViewHolder and
 * clears them again. bind finds each view by id in the row, narrows it to the field's type and
 * stores it. Seven views (like, collect, reward and four share buttons) also get a click listener
 * that forwards the tapped view to the holder's onClick, which maps each id to a different
 * DetailView callback. Most other fields come in pairs of a credit text view and the layout the
 * adapter hides when that credit is empty. unbind nulls the same fields.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.JustifyTextView;
import com.galvovex.product.widget.TagTextView;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

/**
 * Serves ButterKnife.bind(this, convertView) in the holder's constructor, for the holder class or
 * any subtype.
 */
public class VideoListAdapter$VideoInfoContentViewHolder$$ViewBinder<T extends VideoListAdapter.VideoInfoContentViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every findRequiredView throws when its id is missing, so the header layout must hold all the
     * ids below; the quoted text only names the field in that error. target is final because the
     * anonymous listeners capture it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // getView fills title, content, time and source only when the matching value is non-empty,
        // and hides the content view when there is none.
        target.videoDetailTitle = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_title, "field 'videoDetailTitle'"), R.id.video_detail_title, "field 'videoDetailTitle'");
        target.videoDetailContent = (JustifyTextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_content, "field 'videoDetailContent'"), R.id.video_detail_content, "field 'videoDetailContent'");
        target.videoDetailTime = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_time, "field 'videoDetailTime'"), R.id.video_detail_time, "field 'videoDetailTime'");
        target.videoDetailSource = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_source, "field 'videoDetailSource'"), R.id.video_detail_source, "field 'videoDetailSource'");
        // The local view is reused for each clickable view in turn. Each listener takes the tapped
        // view from its own argument, so reassigning view later does not redirect earlier
        // listeners.
        View view = (View) finder.findRequiredView(source, R.id.video_detail_like, "field 'videoDetailLike' and method 'onClick'");
        target.videoDetailLike = (ImageView) finder.castView(view, R.id.video_detail_like, "field 'videoDetailLike'");
        // DebouncingOnClickListener drops rapid repeat taps, and doClick hands the view to
        // onClick, which branches on its id. For the like view, onClick adds a
        // ClickFilter.isFastClick() check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The like count text sits apart from the like icon and gets no listener; getView writes
        // the detail's praise count into it.
        target.videoDetailLikeNum = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_like_num, "field 'videoDetailLikeNum'"), R.id.video_detail_like_num, "field 'videoDetailLikeNum'");
        // Collect icon: getView swaps its drawable by isCollected, and onClick routes its taps to
        // onCommentListEnd.
        view = (View) finder.findRequiredView(source, R.id.video_detail_collect, "field 'videoDetailCollect' and method 'onClick'");
        target.videoDetailCollect = (ImageView) finder.castView(view, R.id.video_detail_collect, "field 'videoDetailCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four share buttons follow. onClick passes onCommentCountChanged the code 4 for this
        // one, 1 for the next, 3 for the Sina button and 2 for the QQ button.
        view = (View) finder.findRequiredView(source, R.id.video_detail_share_wechatmoments, "field 'videoDetailSharewechatMoments' and method 'onClick'");
        target.videoDetailSharewechatMoments = (ImageView) finder.castView(view, R.id.video_detail_share_wechatmoments, "field 'videoDetailSharewechatMoments'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.video_detail_share_wexin, "field 'videoDetailShareWexin' and method 'onClick'");
        target.videoDetailShareWexin = (ImageView) finder.castView(view, R.id.video_detail_share_wexin, "field 'videoDetailShareWexin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.video_detail_share_sina, "field 'videoDetailShareSina' and method 'onClick'");
        target.videoDetailShareSina = (ImageView) finder.castView(view, R.id.video_detail_share_sina, "field 'videoDetailShareSina'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.video_detail_share_qq, "field 'videoDetailShareQq' and method 'onClick'");
        target.videoDetailShareQq = (ImageView) finder.castView(view, R.id.video_detail_share_qq, "field 'videoDetailShareQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Container of the share buttons, bound without a listener.
        target.videoDetailShareBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_share_bg, "field 'videoDetailShareBg'"), R.id.video_detail_share_bg, "field 'videoDetailShareBg'");
        // getView hides this layout when the detail's isReward is 0, and otherwise writes the tip
        // count into videoDetailRewardNum.
        target.videoDetailRewardLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_reward_layout, "field 'videoDetailRewardLayout'"), R.id.video_detail_reward_layout, "field 'videoDetailRewardLayout'");
        // Reward icon; onClick sends its taps to onCommentDeleted.
        view = (View) finder.findRequiredView(source, R.id.video_detail_reward, "field 'videoDetailReward' and method 'onClick'");
        target.videoDetailReward = (ImageView) finder.castView(view, R.id.video_detail_reward, "field 'videoDetailReward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.videoDetailRewardNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_reward_num, "field 'videoDetailRewardNum'"), R.id.video_detail_reward_num, "field 'videoDetailRewardNum'");
        // From here on, each credit comes as a text view plus its layout. getView sets the text
        // and shows the layout when the value is present, and hides the layout otherwise, so both
        // ids of every pair must exist in the header layout.
        target.editText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.edit_text, "field 'editText'"), R.id.edit_text, "field 'editText'");
        target.editLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'"), R.id.edit_layout, "field 'editLayout'");
        // The author pair shows only when the detail has an author, a positive xyAccountID and
        // rssType 0. The editor pair above needs a non-empty editor and an xyAccountID below 1, so
        // one bind never shows both.
        target.authorText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.author_text, "field 'authorText'"), R.id.author_text, "field 'authorText'");
        target.authorLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.author_layout, "field 'authorLayout'"), R.id.author_layout, "field 'authorLayout'");
        // Receives every reporter name, each followed by a space.
        target.reporterText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.reporter_text, "field 'reporterText'"), R.id.reporter_text, "field 'reporterText'");
        target.reporterLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.reporter_layout, "field 'reporterLayout'"), R.id.reporter_layout, "field 'reporterLayout'");
        // The photography pair shows the detail's cameraman value, and the drafting pair below
        // shows its drawer value.
        target.photographyText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.photography_text, "field 'photographyText'"), R.id.photography_text, "field 'photographyText'");
        target.photographyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.photography_layout, "field 'photographyLayout'"), R.id.photography_layout, "field 'photographyLayout'");
        target.draftingText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.drafting_text, "field 'draftingText'"), R.id.drafting_text, "field 'draftingText'");
        target.draftingLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.drafting_layout, "field 'draftingLayout'"), R.id.drafting_layout, "field 'draftingLayout'");
        target.overallPlanningText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.overallPlanning_text, "field 'overallPlanningText'"), R.id.overallPlanning_text, "field 'overallPlanningText'");
        target.overallPlanningLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.overallPlanning_layout, "field 'overallPlanningLayout'"), R.id.overallPlanning_layout, "field 'overallPlanningLayout'");
        // The choreographer pair shows the detail's director value.
        target.choreographerText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.choreographer_text, "field 'choreographerText'"), R.id.choreographer_text, "field 'choreographerText'");
        target.choreographerLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.choreographer_layout, "field 'choreographerLayout'"), R.id.choreographer_layout, "field 'choreographerLayout'");
        // The correspondent pair shows only when the detail's correspondent is non-empty.
        target.correspondentText = (TypefaceTextViewInCircle) finder.castView((View) finder.findRequiredView(source, R.id.correspondent_text, "field 'correspondentText'"), R.id.correspondent_text, "field 'correspondentText'");
        target.correspondentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.correspondent_layout, "field 'correspondentLayout'"), R.id.correspondent_layout, "field 'correspondentLayout'");
        target.videoDetailOriginalTag = (TagTextView) finder.castView((View) finder.findRequiredView(source, R.id.video_detail_original_tag, "field 'videoDetailOriginalTag'"), R.id.video_detail_original_tag, "field 'videoDetailOriginalTag'");
    }

    /**
     * Nulls each field bound above, so the holder keeps no reference to the header's views.
     */
    @Override
    public void unbind(T target) {
        target.videoDetailTitle = null;
        target.videoDetailContent = null;
        target.videoDetailTime = null;
        target.videoDetailSource = null;
        target.videoDetailLike = null;
        target.videoDetailLikeNum = null;
        target.videoDetailCollect = null;
        target.videoDetailSharewechatMoments = null;
        target.videoDetailShareWexin = null;
        target.videoDetailShareSina = null;
        target.videoDetailShareQq = null;
        target.videoDetailShareBg = null;
        target.videoDetailRewardLayout = null;
        target.videoDetailReward = null;
        target.videoDetailRewardNum = null;
        target.editText = null;
        target.editLayout = null;
        target.authorText = null;
        target.authorLayout = null;
        target.reporterText = null;
        target.reporterLayout = null;
        target.photographyText = null;
        target.photographyLayout = null;
        target.draftingText = null;
        target.draftingLayout = null;
        target.overallPlanningText = null;
        target.overallPlanningLayout = null;
        target.choreographerText = null;
        target.choreographerLayout = null;
        target.correspondentText = null;
        target.correspondentLayout = null;
        target.videoDetailOriginalTag = null;
    }
}
