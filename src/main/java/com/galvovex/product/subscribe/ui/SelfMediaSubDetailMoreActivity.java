/*
 * Shows details of one self-media source taken from a SelfMediaDetailBean in the launch bundle.
 * The topic and description go into the header text views, and the icon, when its URL is not
 * blank, is loaded into the round logo view. The BaseActivity hooks set the rest: a title bar
 * shown without text of its own, and system UI kept visible.
 */
package com.galvovex.product.subscribe.ui;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.TypefaceTextView;

import com.bumptech.glide.Glide;

public class SelfMediaSubDetailMoreActivity extends BaseActivity{

    private SelfMediaDetailBean detailBean;

    @Bind(R.id.selfmedia_detailmore_header_logo)
    NewUIRoundImageView headerLogo;

    @Bind(R.id.selfmedia_detailmore_header_title)
    TypefaceTextView titleView;

    @Bind(R.id.selfmedia_detailmore_addsub)
    ImageView addSubView;

    @Bind(R.id.selfmedia_detailmore_canclesub)
    ImageView cancleSubView;

    @Bind(R.id.selfmedia_detailmore_header_abstract)
    TypefaceTextView headerInfoView;

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected void readArguments(Bundle b) {
        // With a null bundle or no "detailBean" entry, the bean stays null and initListeners
        // leaves the header untouched.
        if (b != null) {
            detailBean = (SelfMediaDetailBean) b.getSerializable("detailBean");
        }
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
        // Fills the header instead of setting listeners. It reads detailBean, so readArguments
        // must have set it first.
        if (detailBean != null) {
            titleView.setText(detailBean.getTopic());
            headerInfoView.setText(detailBean.getDescription());
            String imgurl = detailBean.getIcon();
            // Blank icon URLs skip loading. Otherwise Glide caches all versions on disk and shows
            // nflogo until the image arrives.
            if (!StringUtils.isBlank(imgurl))
            {
                Glide.with(context).load(imgurl).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo).into(headerLogo);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selfmedia_detailmore_activity;
    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }
}
