/*
 * Shows a dialog that loads an image verification code for a mobile number and returns what the
 * user types. The image URL is built from the app_global_address string, the mobile number and the
 * current time. Tapping the image rebuilds the URL with a new time and reloads it. Tapping the
 * get-code view passes non-empty input to the callback, or shows a toast when the input is empty.
 * The last dialog shown is kept statically so that dismissDialog can close it. The dialog does not
 * close itself after a code is submitted.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;

import com.bumptech.glide.Glide;

/**
 * 获取图形验证码
 */
public class ImageCodeDialog {
    /**
     * Only the most recently shown dialog is kept; showing another one replaces the reference.
     */
    private static MaterialDialog dialog;
    private static String codeUrl;
    private static long codeTimestamp;

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void showImageCodeDialog(Context context, String mobileNo, TextResultCallback onGetCode) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .customView(R.layout.image_code_dialog_layout, false);

        dialog = builder.show();
        final View layout = dialog.getCustomView();

        final TypefaceEditText codeEditText = (TypefaceEditText) layout.findViewById(R.id.et_code);
        TypefaceTextView getCodeView = (TypefaceTextView) layout.findViewById(R.id.getCode);
        ImageView imageCodeView = (ImageView) layout.findViewById(R.id.imageCode);

        codeTimestamp = System.currentTimeMillis();
        codeUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address)
                + "get/image/verify/code?mobileNo=" + mobileNo + "&time=" + codeTimestamp;
        Glide.with(context).load(codeUrl).into(imageCodeView);
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils2.isEmpty(codeEditText.getText().toString())) {
                    // The callback may run several times if the user taps again.
                    onGetCode.onResult(codeEditText.getText().toString());

                } else {
                    ToastUtils.showShortToast(context, "请输入图形验证码");
                }
            }
        });
        imageCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeTimestamp = System.currentTimeMillis();
                codeUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address)
                        + "get/image/verify/code?mobileNo=" + mobileNo + "&time=" + codeTimestamp;
                Glide.with(context).load(codeUrl).into(imageCodeView);
            }
        });
    }


}
