package app.support;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helper of the spinner adapters.
 */
public class PermissionChecker {

    /** A tintable, mutable copy of the drawable resId (e.g. a background selector). */
    public static Drawable getTintedDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return drawable == null ? null : DrawableCompat.wrap(drawable).mutate();
    }
}
