/*
 * Shows a titled screen whose content is one HomeBaoliaoFragment placed into the layout's
 * container, with the base class calling the overridden hooks for layout, title and setup while
 * the system UI stays visible.
 */
package com.galvovex.product.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.ui.HomeBaoliaoFragment;

public class BaoLiaoActivity extends BaseActivity {

    @Override
    protected void readArguments(Bundle args) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.baoliao_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean shouldHideSystemUi() {
        return false;
    }

    @Override
    protected void initListeners() {
        // Each call of this hook adds another fragment instance to the container, since add is
        // used rather than replace.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(R.id.fl_baoliao_container, new HomeBaoliaoFragment());
        beginTransaction.commit();
    }

    @Override
    protected boolean showsTitle() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "报料";
    }

}
