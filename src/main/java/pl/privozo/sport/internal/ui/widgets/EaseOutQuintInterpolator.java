/*
 * Ease-out quintic curve f(t) = (t-1)^5 + 1, so 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    public final float getInterpolation(float f) {
        float f1 = f - 1.0F;
        return f1 * (f1 * f1 * f1 * f1) + 1.0F;
    }
}
