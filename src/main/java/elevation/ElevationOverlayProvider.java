/*
 * Computes the tint a surface gets at a given elevation. An alpha grows logarithmically with
 * elevation, and the overlay color is blended onto the opaque background at that alpha. A faint
 * accent layer is added when the overlay shows, and the background's own alpha is put back at the
 * end. compositeOverlayIfNeeded and compositeSurface apply this only when the overlay is enabled
 * and the color matches the surface color.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.google.android.material.R;

import com.google.android.material.color.MaterialColors;
import androidx.core.graphics.ColorUtils;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider {
  /**
   * Math.round(5.1f) is 5. compositeOverlay uses this value as the alpha, out of 255, of the
   * accent layer, so the accent tints only slightly.
   */
  private static final int DEFAULT_ELEVATION_DP = Math.round(5.1f);

  private final boolean enabled;
  private final int overlayColor;
  private final int accentColor;
  private final int surfaceColor;
  private final float displayDensity;

  /**
   * Reads the values from the theme. If an attribute is missing, the overlay is disabled and the
   * colors are 0.
   */
  public ElevationOverlayProvider(Context context) {
    this(
        MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
        MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
        MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
        MaterialColors.getColor(context, R.attr.colorSurface, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlayProvider(
      boolean enabled,
      @ColorInt int overlayColor,
      @ColorInt int accentColor,
      @ColorInt int surfaceColor,
      float displayDensity) {
    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.accentColor = accentColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  /**
   * Alpha is forced to 255 before the comparison, so a translucent copy of the surface color still
   * counts as surface.
   */
  private boolean isSurfaceColor(@ColorInt int color) {
    return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
  }

  /**
   * Elevation is divided by density, then alpha = min((4.5·ln(1+e/d) + 2) / 100, 1). For example,
   * 8 at density 2 gives ln 5 ≈ 1.61, so (7.24 + 2) / 100 ≈ 0.092. A zero or negative density or
   * elevation gives 0.
   */
  public float calculateOverlayAlpha(float elevation) {
    if (displayDensity <= 0 || elevation <= 0) {
      return 0;
    }
    float val = (float) Math.log1p(elevation / displayDensity);
    return Math.min((val * 4.5f + 2f) / 100f, 1f);
  }

  @ColorInt
  public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
    final float overlayAlpha = calculateOverlayAlpha(elevation);
    final int backgroundAlpha = Color.alpha(backgroundColor);
    // Blending onto the opaque background makes the tint independent of the input alpha, and that
    // alpha is restored on return.
    int colorWithOverlay =
        MaterialColors.layer(
            ColorUtils.setAlphaComponent(backgroundColor, 255), overlayColor, overlayAlpha);
    // The accent layer is added only when some overlay shows and an accent color is set.
    if (overlayAlpha > 0.0f && accentColor != Color.TRANSPARENT) {
      colorWithOverlay = MaterialColors.layer(colorWithOverlay, ColorUtils.setAlphaComponent(accentColor, DEFAULT_ELEVATION_DP));
    }
    return ColorUtils.setAlphaComponent(colorWithOverlay, backgroundAlpha);
  }

  @ColorInt
  public int compositeOverlayIfNeeded(@ColorInt int backgroundColor, float elevation) {
    // Any other color, or any color while the provider is disabled, passes through unchanged.
    return enabled && isSurfaceColor(backgroundColor)
        ? compositeOverlay(backgroundColor, elevation)
        : backgroundColor;
  }

  @ColorInt
  public int compositeSurface(float elevation) {
    return compositeOverlayIfNeeded(surfaceColor, elevation);
  }

  
  public boolean isEnabled() {
    return enabled;
  }
}
