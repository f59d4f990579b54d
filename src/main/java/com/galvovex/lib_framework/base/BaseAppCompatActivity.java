package com.galvovex.lib_framework.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompat base of the framework; its log tag is read by the screens.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    public static final String TAG = "BaseAppCompatActivity";
}
