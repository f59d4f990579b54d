/*
 * Builds one TextView per reason string for the dislike popup's TagFlowLayout, inflated from
 * flow_text_item with the owning listener's adapter context.
 */
package com.galvovex.product.subscribe.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.widget.FlowLayout.FlowLayout;
import com.galvovex.product.widget.FlowLayout.TagAdapter;
import com.galvovex.product.widget.FlowLayout.TagFlowLayout;

import java.util.List;

class ReasonTagAdapter extends TagAdapter<String> {
    final DislikeClickListener owner;
    final TagFlowLayout tagLayout;

    ReasonTagAdapter(DislikeClickListener owner, List datas, TagFlowLayout tagLayout) {
        super(datas);
        this.owner = owner;
        this.tagLayout = tagLayout;
    }

    @Override
    public View getView(FlowLayout parent, int position, String o) {
        // tagLayout supplies layout params only; the view is returned unattached for the caller to
        // add.
        TextView tv = (TextView) LayoutInflater.from(owner.adapter.context).inflate(R.layout.flow_text_item,
                tagLayout, false);
        tv.setText(o);
        return tv;
    }
}
