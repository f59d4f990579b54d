/*
 * Declares the views of one recommended-question row, each field tied by @Bind to a layout id,
 * which the generated binder fills and clears. The ids detail0, detail1, detail2 and detail3 feed
 * detail0, status, follow_count and question_count in that order.
 */
package com.galvovex.product.question.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.widget.TagTextView;

class QuestionRecommendAdapter$QuestionViewHolder {
   @Bind({R.id.detail0})
   TextView detail0;
   @Bind({R.id.detail2})
   TextView follow_count;
   @Bind({R.id.news_item_image})
   ImageView image;
   @Bind({R.id.detail3})
   TextView question_count;
   @Bind({R.id.detail1})
   TextView status;
   @Bind({R.id.tv_newsitem_tag})
   TagTextView tag;
   @Bind({R.id.news_item_title})
   TextView titile;
}
