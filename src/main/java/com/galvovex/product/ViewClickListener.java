/*
 * No-op click listener: attaching it makes a view clickable while a click does nothing.
 */
package com.galvovex.product;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
