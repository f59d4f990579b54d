package com.galvovex.product.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the QR-code scanning screen (opened from Settings and from column style 305).
 * Scanning needs the camera, a device this build does not rebuild: the screen only says so;
 * back closes it.
 */
public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("扫一扫需要摄像头");
        setContentView(text);
    }
}
