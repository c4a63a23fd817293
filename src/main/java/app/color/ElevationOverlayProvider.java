package app.color;

import android.content.Context;
import android.graphics.Color;

import com.calranix.calendar.R;

import graphics.ColorHelper;
import helper.ShapeHelper;
import app.util.AppUtils;

/** Calculates surface colors with an overlay that indicates elevation. */
public final class ElevationOverlayProvider {

  /**
   * Alpha of the accent tint: 255 * 0.02 = 5.1, rounded to 5.
   */
  public static final int ACCENT_ALPHA = Math.round(255 * 0.02f);

  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;
  public final float displayDensity;
  public final boolean overlayEnabled;

  /**
   * Theme values are read once here; the fallbacks passed in are false for the flag and 0 for each
   * color.
   */
  public ElevationOverlayProvider(Context context) {
    this.overlayEnabled =
            AppUtils.getThemeBoolean(context, R.attr.elevationOverlayEnabled, false);
    this.overlayColor = ShapeHelper.resolveColor(context, R.attr.elevationOverlayColor, 0);
    this.accentColor = ShapeHelper.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
    this.surfaceColor = ShapeHelper.resolveColor(context, R.attr.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  /**
   * Calculates a surface color with an overlay on top of it to indicate elevation. This is only
   * done if overlays are enabled and the color, ignoring its alpha, is the theme's surface color.
   * Otherwise, the original color is returned.
   *
   * @param elevation The elevation value in pixels that determines the opacity of the overlay, if
   *     applied to the input color.
   * @param colorSurface The surface color, i.e. the color to which the overlay will be applied.
   * @return The surface color for the given elevation, as a composite of the input surface color
   *     and a translucent overlay color, or the original input surface color if no overlay is
   *     needed.
   */
  public int compositeOverlay(float elevation, int colorSurface) {
    // Forcing the alpha to opaque lets a translucent copy of the surface color still match.
    if (overlayEnabled && ColorHelper.setAlpha(colorSurface, 255) == surfaceColor) {
      // Zero or negative density or elevation gives no overlay, which also keeps the logarithm
      // away from a division by zero.
      float overlayAlphaFraction =
          !(displayDensity <= 0) && !(elevation <= 0) ? calculateOverlayAlphaFraction(elevation) : 0;
      int backgroundAlpha = Color.alpha(colorSurface);
      int surfaceWithoutAlpha = ColorHelper.setAlpha(colorSurface, 255);
      int surfaceWithOverlay = ShapeHelper.blend(surfaceWithoutAlpha, overlayAlphaFraction, overlayColor);
      // The accent tint is added only when some overlay was applied and an accent color is set.
      if (overlayAlphaFraction > 0 && accentColor != 0) {
        surfaceWithOverlay = ColorHelper.composite(ColorHelper.setAlpha(accentColor, ACCENT_ALPHA), surfaceWithOverlay);
      }
      // Restores the caller's alpha after blending on the opaque color.
      return ColorHelper.setAlpha(surfaceWithOverlay, backgroundAlpha);
    }
    return colorSurface;
  }
  
  /**
   * Example: elevation 8 px at density 2 gives 4.5 * ln(5) + 2 ≈ 9.24, so the fraction is ≈ 0.092.
   * Near-zero elevation gives ≈ 0.02. The result is capped at 1.
   */
  private float calculateOverlayAlphaFraction(float elevation) {
    float elevationResultDp = 4.5f * (float) Math.log1p(elevation / displayDensity) + 2;
    float elevationResultLevel = elevationResultDp / 100;
    return Math.min(elevationResultLevel, 1f);
  }
  
}
