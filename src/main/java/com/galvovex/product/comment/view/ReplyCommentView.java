/*
 * A LinearLayout that shows a list of reply comments through a ReplyCommentAdapter.
 */
package com.galvovex.product.comment.view;

import android.widget.LinearLayout;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.comment.adapter.ReplyCommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.widget.MyListView;

import java.util.ArrayList;

public class ReplyCommentView extends LinearLayout {
    @Bind(R.id.reply_comment_list)
    MyListView replyCommentList;
    private ArrayList<Comment> comments;
    private ReplyCommentAdapter adapter;

    /**
     * Each call builds a new adapter on an empty list and then adds the given comments, so earlier
     * data is replaced rather than merged. replyCommentList must already be bound.
     */
    public void setReplyData(ArrayList<Comment> replyComments){
        comments = replyComments;
        adapter = new ReplyCommentAdapter(getContext(), new ArrayList<Comment>());
        replyCommentList.setAdapter(adapter);
        adapter.addComments(replyComments);
    }

    protected ReplyCommentView() {
        super(null);
    }
}
