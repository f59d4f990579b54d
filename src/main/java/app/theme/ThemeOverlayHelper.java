/*
 * Builds the context a view should inflate with: the materialThemeOverlay taken from the view's
 * attributes or default style, with any theme the view sets through the platform or library theme
 * attribute kept on top. wrapWithOverlay returns the context unchanged when no overlay is set or
 * the context is already a ContextThemeWrapper on that same resource. Otherwise it wraps the
 * context and reapplies the view theme.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {

    /**
     * Index order matters: readThemeResId reads slot 0 as the platform theme and slot 1 as the
     * library theme.
     */
    private static final int[] themeAttrs = {
            android.R.attr.theme,
            R.attr.theme
    };

    private static final int[] overlayAttrs = {
            R.attr.materialThemeOverlay
    };

    private static int readThemeResId(Context context, AttributeSet set) {
        TypedArray a = context.obtainStyledAttributes(set, themeAttrs);
        int platformTheme = a.getResourceId(0, 0);
        int compatTheme = a.getResourceId(1, 0);
        a.recycle();
        // The platform theme wins when both are set; 0 means neither is.
        return platformTheme != 0 ? platformTheme : compatTheme;
    }

    private static int readOverlayResId(
            Context context,
            AttributeSet set,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes);
        int overlayThemeResId = a.getResourceId(0, 0);
        a.recycle();
        return overlayThemeResId;
    }

    public static Context wrapWithOverlay(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        int overlayResId = readOverlayResId(context, set, defStyleAttr, defStyleRes);
        boolean needsOverlay;
        boolean alreadyApplied;
        if (context instanceof ContextThemeWrapper) {
            alreadyApplied = ((ContextThemeWrapper) context).getThemeResId() == overlayResId;
        } else {
            alreadyApplied = false;
        }

        needsOverlay = !alreadyApplied;
        if (overlayResId != 0 && needsOverlay) {
            Context wrapped = new ContextThemeWrapper(context, overlayResId);
            // the theme attribute is read from the original context, not the wrapped one
            int themeResId = readThemeResId(context, set);
            if (themeResId != 0) {
                // With force true, values in the view's own theme replace any the overlay also
                // defines.
                wrapped.getTheme().applyStyle(themeResId, true);
            }
            return wrapped;
        }

        return context;
    }

}
