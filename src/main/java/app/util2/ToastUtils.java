package app.util2;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

public class ToastUtils {
    /**
     * One Toast is reused by every method, so a new message replaces the visible one instead of
     * queueing. The first caller's context creates it.
     */
    private static Toast toast = null;

    public static void showLongToast(Context mContext, String message) {
        if (null == toast) {
            toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        // As in showShortToast: from API 30 text toasts have no view to set the typeface on.
        View view = toast.getView();
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            TextView tv1 = (TextView) linearLayout.getChildAt(0);
            tv1.setTypeface(ReaderApplication.getInstance().getTypeface());
        }
        toast.show();
    }

    public static void showShortNumberToast(Context context, int message) {
        if (null == toast) {
            toast = Toast.makeText(context, message + "", Toast.LENGTH_SHORT);
        } else {
            toast.setText(message + "");
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        // As in showShortToast: from API 30 text toasts have no view to set the typeface on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            LinearLayout linearLayout = (LinearLayout) toast.getView();
            TextView tv1 = (TextView) linearLayout.getChildAt(0);
            tv1.setTypeface(ReaderApplication.getInstance().getTypeface());
        }
        toast.show();
    }

    public static void showShortToast(Context mContext, String message) {
        if (null == toast) {
            toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        // From API 30 (R), text toasts no longer expose their default view, so the typeface is
        // only applied below that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            LinearLayout linearLayout = (LinearLayout) toast.getView();
            TextView tv1 = (TextView) linearLayout.getChildAt(0);
            tv1.setTypeface(ReaderApplication.getInstance().getTypeface());
        }
        toast.show();
    }

    /**
     * When the shared toast is reused, it keeps whatever duration it last had.
     */
    public static void showPlainToast(Context mContext, String message) {
        if (null == toast) {
            toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    public static void showCustomToast(Context context, ViewGroup viewGroup, String message) {
        // The root only supplies layout params; the layout is not attached to viewGroup, and the
        // text view is looked up from the inflated layout.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_toast, viewGroup, false);
        TextView text = layout.findViewById(androidx.core.R.id.text);
        if (null == toast) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        int dp50 = AppUtils.dpToPx(context, 50f);
        text.setText(message);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is placed 50 dp from the top and spans the full width. The shared toast is
        // then dropped, so later calls build a plain text toast.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, dp50);
        toast.setView(layout);
        toast.show();
        toast = null;
    }

}
