/*
 * Holds one row's views: an image, a tag view and five text views, each assigned by the generated
 * binder from the id in its @Bind annotation.
 */
package com.galvovex.product.home.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.widget.TagTextView;

class ActivityRecommendAdapter$QuestionViewHolder {
    @Bind(R.id.detail2)
    TextView countJoin;
    @Bind(R.id.detail0)
    TextView detail0;
    @Bind(R.id.detail3)
    TextView detail3;
    @Bind(R.id.news_item_image)
    ImageView image;
    @Bind(R.id.detail1)
    TextView startTime;
    @Bind(R.id.tv_newsitem_tag)
    TagTextView tag;
    @Bind(R.id.news_item_title)
    TextView titile;

    /**
     * Fields stay null until a binder's bind call fills them.
     */
    ActivityRecommendAdapter$QuestionViewHolder() {
    }
}
