/*
 * A broadcast receiver whose onReceive does nothing. CommentListFragment subclasses it to handle
 * "commentPraise" broadcasts.
 */
package com.galvovex.product.comment.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommentPraiseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
}
