package com.galvovex.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.ui.HomeActivity;

/**
 * The help page shown once on the first start after installing (SplashActivity opens it instead
 * of the home screen). Its button opens HomeActivity with the extras the splash handed over.
 */
public class HelpActivity extends BaseActivity {
    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void readArguments(Bundle extras) {
        this.extras = extras;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.help_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HelpActivity.this, HomeActivity.class).putExtras(extras));
                finish();
            }
        });
    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        return false;
    }
}
