/*
 * Shows the join-detail layout and nothing more; it reads no extras and sets no listeners.
 */
package com.galvovex.product.campaign.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvovex.product.R;

public class JoinActivityDetail extends AppCompatActivity {
    @Override
    protected void  onCreate(Bundle save){
        super.onCreate(save);
        setContentView(R.layout.activity_join_detail);

    }
}
