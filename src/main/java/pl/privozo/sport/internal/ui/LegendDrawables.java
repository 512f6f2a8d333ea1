package pl.privozo.sport.internal.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import tv.ekstraklasa.R;

public final class LegendDrawables {

  /**
   * Returns the legend icon drawable with both of its shapes tinted in the given color.
   *
   * @param context must be not null
   * @param color tint color
   */
  public static Drawable getDrawable(Context context, int color) {
    android.graphics.drawable.LayerDrawable layerDrawable =
        (android.graphics.drawable.LayerDrawable) context.getResources().getDrawable(R.drawable.scores_branding_legend_icon);
    // Mutating first keeps the tint below from reaching other users of the same cached resource
    // drawable.
    layerDrawable.mutate();

    GradientDrawable rect = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.rect);
    rect.mutate();
    rect.setColor(color);
    rect.invalidateSelf();

    // The second layer is a rotate wrapper, so its inner gradient shape is the one that gets
    // tinted.
    GradientDrawable rotate = (GradientDrawable) ((android.graphics.drawable.RotateDrawable) layerDrawable
        .findDrawableByLayerId(R.id.rotate)).getDrawable();
    rotate.mutate();
    rotate.setColor(color);
    rotate.invalidateSelf();

    return layerDrawable;
  }
}
