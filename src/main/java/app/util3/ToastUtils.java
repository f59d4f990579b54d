/*
 * Shows short toasts through one static Toast, so a new message replaces the text of the existing
 * toast instead of queuing another. The Toast is made with the first context passed and reused
 * afterwards. Below Android 11 (API R), both methods also set the toast text to the font named in
 * the changeFontMsg preferences. The default name is loaded from the assets' fonts folder, and any
 * other name from FileUtils.getFontDir().
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.lib_framework.app.BaseApp;

public class ToastUtils {

    /**
     * Shared by both methods, created on first use and never reset to null.
     */
    private static Toast toast = null;

    public static void showResToast(Context context, int resId) {
        if (toast == null) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {//因为android 11不支持直接改toast内view了
            // Relies on the toast view being a LinearLayout whose first child is the message
            // TextView.
            LinearLayout linearLayout = (LinearLayout) toast.getView(); // 找到toast布局,获取子View
            TextView messageTextView = (TextView) linearLayout.getChildAt(0);//获取用textview布局实现,只有一个子View
            SharedPreferences preferences = BaseApp.instance.getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE);
            String fontSource = preferences.getString("changeFont", "FZBiaoYS_GBK_YS.ttf");
            Typeface typeface;
            // Only the exact default name is read from assets; any other stored value must name a
            // file in the font folder.
            if (fontSource.equals("FZBiaoYS_GBK_YS.ttf")) {
                typeface = Typeface.createFromAsset(BaseApp.instance.getAssets(), "fonts/" + fontSource);
            } else {
                typeface = Typeface.createFromFile(FileUtils.getFontDir() + fontSource);
            }

            messageTextView.setTypeface(typeface);//对子View设置参数
        }
        toast.show();
    }

    /**
     * Same steps as showResToast, with a string instead of a resource id.
     */
    public static void showTextToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {//因为android 11不支持直接改toast内view了
            LinearLayout linearLayout = (LinearLayout) toast.getView(); // 找到toast布局,获取子View
            TextView messageTextView = (TextView) linearLayout.getChildAt(0);//获取用textview布局实现,只有一个子View
            SharedPreferences preferences = BaseApp.instance.getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE);
            String fontSource = preferences.getString("changeFont", "FZBiaoYS_GBK_YS.ttf");
            Typeface typeface;
            if (fontSource.equals("FZBiaoYS_GBK_YS.ttf")) {
                typeface = Typeface.createFromAsset(BaseApp.instance.getAssets(), "fonts/" + fontSource);
            } else {
                typeface = Typeface.createFromFile(FileUtils.getFontDir() + fontSource);
            }
            messageTextView.setTypeface(typeface);//对子View设置参数
        }
        toast.show();
    }
}
