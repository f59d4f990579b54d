/*
 * Lets the user pick entries for one sign-up form field from a vertical list and hands the choice
 * back to the caller. readArguments takes the form, its type and any earlier selections, and
 * initListeners builds an ActivitySelectionAdapter from them and attaches it to the list. Submit
 * puts the adapter's result under "selected_back" with result code 202 and closes; back closes
 * without setting a result.
 */
package com.galvovex.product.campaign.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.campaign.adapter.ActivitySelectionAdapter;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;

import java.util.ArrayList;

public class MulSelectionActivity extends BaseActivity {
    @Bind(R.id.activity_mul_select_list)
    RecyclerView mActivityMulSelectList;
    @Bind(R.id.view_btn_left)
    ImageView mActivityBack;
    @Bind(R.id.selection_submit)
    TextView mSelectionSubmit;
    private ActivitySelectionAdapter selectionAdapter;
    /**
     * readArguments replaces this empty list with the "selectedInfo" extra, which is null when
     * that key is absent.
     */
    private ArrayList<String> selectedInfo = new ArrayList<>();
    private ActivityDetailResponse.SignFormBean signForm;
    private int formType ;
    @Override
    protected void readArguments(Bundle bundle) {
        signForm  = (ActivityDetailResponse.SignFormBean) bundle.getSerializable("activity_list_form");
        // A missing type extra gives 0.
        formType = bundle.getInt("activity_list_form_type",0);
        selectedInfo = bundle.getStringArrayList("selectedInfo");
    }
    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MulSelectionActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is created here, not in the empty initViews, and onClick's null check covers
        // a submit before this runs.
        selectionAdapter = new ActivitySelectionAdapter(MulSelectionActivity.this,
                signForm,formType,selectedInfo);
        mActivityMulSelectList.setLayoutManager(layoutManager);
        mActivityMulSelectList.setAdapter(selectionAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multiple_selection;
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

    @OnClick({R.id.selection_submit,R.id.view_btn_left})
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.selection_submit) {
            if (selectionAdapter != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("selected_back", selectionAdapter.buildAlbumBean());
                intent.putExtras(bundle);
                // The caller has to match 202 in its result handling; closing by back leaves the
                // default canceled result.
                MulSelectionActivity.this.setResult(202, intent);


            }
            // finish runs even when selectionAdapter is null, and then no result is set.
            MulSelectionActivity.this.finish();
        }else if (vId == R.id.view_btn_left) {
            MulSelectionActivity.this.finish();
        }
    }
}
