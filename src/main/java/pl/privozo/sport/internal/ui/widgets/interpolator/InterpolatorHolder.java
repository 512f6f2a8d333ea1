/*
 * One instance is created when the class loads and is returned to every caller of getInstance.
 */
package pl.privozo.sport.internal.ui.widgets.interpolator;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

/**
 * The shared ease-in-out curve of the progress animations.
 */
public final class InterpolatorHolder {

    private static final Interpolator INSTANCE = new FastOutSlowInInterpolator();

    public static Interpolator getInstance() {
        return INSTANCE;
    }
}
