package pl.privozo.sport.internal.utils;

import android.view.View;

/**
 * A layer of a ParallaxScrollView: pushed down by its offset, so it scrolls slower than the rest.
 */
final class ParallaxScrollTranslator extends ViewTranslator {

    ParallaxScrollTranslator(ParallaxScrollView scrollView, View view) {
        super(view);
    }

    @Override
    protected void translate(View view, float offset) {
        // The layer moves down by exactly the offset, so an offset of 40 draws it 40 px below its
        // laid-out place.
        view.setTranslationY(offset);
    }
}
