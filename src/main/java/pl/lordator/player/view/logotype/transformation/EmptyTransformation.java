/*
 * Fallback logotype transformation: it returns the given bitmap untouched, so overlay types
 * without a scaling rule keep their source size.
 */
package pl.lordator.player.view.logotype.transformation;

import android.graphics.Bitmap;

/**
 * Pusta transformacja nie zmieniajaca grafiki logotypu.
 */
public final class EmptyTransformation extends LogotypeTransformation {

    protected EmptyTransformation(int screenWidth, int screenHeight) {
        super(screenWidth, screenHeight);
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }

    @Override
    protected final String getName() {
        return "empty";
    }

}
