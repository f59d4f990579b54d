package com.galvovex.product.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Former AppCompat base of the screens; only its log tag is still read.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    public static String className = "BaseAppCompatActivity";
}
