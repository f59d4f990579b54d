/*
 * Screen holding a news list, a progress bar and a back image. It reads a node id from its launch
 * bundle and closes when the back image is tapped. The base activity calls the overridden hooks,
 * which turn the title off and leave view and listener setup empty.
 */
package com.galvovex.product.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.widget.ListViewOfNews;
import com.giiso.dailysunshine.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSpecialActivity extends BaseActivity {
    @Bind(com.galvovex.product.R.id.lv_special_activity)
    ListViewOfNews lvSpecialActivity;
    /**
     * This id resolves through the imported R class, while the other ids are qualified with
     * com.galvovex.product.R.
     */
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(com.galvovex.product.R.id.img_special_back)
    ImageView imgSpecialBack;

    String specialNodeId;

    @Override
    protected void readArguments(Bundle args) {
        // Bundle.getString returns null when the key is absent, so specialNodeId may be null.
        specialNodeId=args.getString("specialnodeid");
    }

    @Override
    protected int getLayoutId() {
        return com.galvovex.product.R.layout.news_special_activity;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected boolean showsTitle() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({com.galvovex.product.R.id.img_special_back})
    public void onClick(View v) {
        // Only the back image is wired to this method, so this id check is the one path that does
        // anything. Any other id is ignored.
        if (v.getId() == com.galvovex.product.R.id.img_special_back) {
            finish();
        }
    }
}
