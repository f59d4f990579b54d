/*
 * Shows the result of a sign-up as one of three panels, chosen by the success and need-verify
 * flags that arrive as extras. On success with verification it shows the verification code and a
 * QR code built from newId and that code. On success without verification it shows the default
 * panel, and on failure it shows the error panel. initViews uses the bound view fields, so binding
 * must have run before it.
 */
package com.galvovex.product.campaign.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.BaseAppCompatActivity;
import com.galvovex.product.campaign.bean.SignInfoResultBean;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import app.util2.QrCodeUtils;

import account.api.SessionInfo;

public class AcyivitySignResultActivity extends BaseActivity {
    private SignInfoResultBean registResult;
    private boolean needVerify = false;
    private boolean success = false;
    private String verifyCode;
    /**
     * Set to -1 when the "new_id" extra is missing, and that -1 then appears in the QR text.
     */
    private int newId;
    /**
     * The value read from the extras is overwritten in initViews whenever success and needVerify
     * are both true.
     */
    private String verifyImageCode;
    @Override
    protected void readArguments(Bundle bundle) {
        // Missing boolean extras read as false, so a bundle without "success" always leads to the
        // error panel.
        registResult = bundle.getParcelable("regist_result");
        success = bundle.getBoolean("success", false);
        verifyCode = bundle.getString("verify_code");
        verifyImageCode =  bundle.getString("verify_image_code");
        newId= bundle.getInt("new_id",-1);
        needVerify = bundle.getBoolean("need_verify", false);
    }
    @Bind(R.id.sign_result_title_back)
    ImageView signResultTitleBack;
    @Bind(R.id.sign_result_title_finish)
    TypefaceTextViewInCircle signResultTitleFinish;
    @Bind(R.id.sign_result_info_image)
    ImageView signResultInfoImage;
    @Bind(R.id.sign_result_info_parent)
    LinearLayout signResultInfoParent;
    @Bind(R.id.sign_result_error_parent)
    LinearLayout signResultErrorParent;
    @Bind(R.id.sign_result_default_parent)
    LinearLayout signResultDefaultParent;
    @Bind(R.id.sign_result_info_verify_code)
    TypefaceTextViewInCircle signResultInfoVerifyCode;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_acyivity_sign_result;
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

       // Only one panel is made visible here; the other two keep whatever visibility the layout
       // gives them.
       if(success){
           if(needVerify){
               signResultInfoParent.setVisibility(View.VISIBLE);
               signResultInfoVerifyCode.setText(verifyCode);
               // Example: newId 12 and verifyCode "AB34" give name +
               // "/dist/index.html?id=12&registCode=AB34#/writeOff/12/AB34". A null verifyCode is
               // concatenated as the text "null".
               verifyImageCode = BaseApp.instance.getName()+"/dist/index.html?id="+newId+"&registCode="+verifyCode+"#/writeOff/"+newId+"/"+verifyCode;
               Log.e(BaseAppCompatActivity.className, "mVerifyImageCode "+verifyImageCode);
               // The QR bitmap is requested at 1200 by 1200 pixels and shown in the info image
               // view.
               Bitmap bitmap = QrCodeUtils.createQrCode(verifyImageCode, 1200,1200);
               signResultInfoImage.setImageBitmap(bitmap);
           }else{
               signResultDefaultParent.setVisibility(View.VISIBLE);
           }
           // Posted on the default EventBus in both success branches but never on failure.
           org.greenrobot.eventbus.EventBus.getDefault().post(new SessionInfo.VisibilityFlag(true));

       }else{
           signResultErrorParent.setVisibility(View.VISIBLE);
       }
    }

    @Override
    protected void initListeners() {

        // Binding happens here, not in initViews, so the view fields stay null until this call.
        ButterKnife.bind(this);


    }
    @OnClick({R.id.sign_result_title_back,R.id.sign_result_title_finish})
    public void onClick(View v){
        // Both ids only call finish, so back and finish act the same and neither sets a result.
        switch (v.getId()){
            case R.id.sign_result_title_back: {
                finish();
            }break;
            case R.id.sign_result_title_finish: {
                finish();
            }break;
            default:break;
        }
    }
}
