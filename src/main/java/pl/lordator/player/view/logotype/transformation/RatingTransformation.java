/*
 * Scales a rating icon linearly by the screen width over a 2000-pixel reference width, keeping
 * both sides in proportion.
 */
package pl.lordator.player.view.logotype.transformation;

import android.graphics.Bitmap;

/**
 * Transformacja skalujaca logotyp Rating
 */
public final class RatingTransformation extends LogotypeTransformation {

    /**
     * Szerokosc ekranu, dla ktorej logotyp zachowuje oryginalny rozmiar.
     */
    private static final double MAX_SCREEN_WIDTH = 2000;

    protected RatingTransformation(int screenWidth, int screenHeight) {
        super(screenWidth, screenHeight);
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        // Example: a 1000-wide screen gives 0.5, turning a 120x60 icon into 60x30, while a
        // 2000-wide screen keeps the icon at its size.
        double scaleFactor = getScreenWidth() / MAX_SCREEN_WIDTH;
        int scaledWidth = (int) (bitmap.getWidth() * scaleFactor);
        int scaledHeight = (int) (bitmap.getHeight() * scaleFactor);
        // A zero side after truncation leaves the icon unscaled. Otherwise the source is recycled
        // whenever a different bitmap comes back.
        if (scaledWidth != 0 && scaledHeight != 0) {
            Bitmap result = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
            if (result != bitmap) {
                // Same bitmap is returned if no scaling is required
                bitmap.recycle();
            }
            bitmap = result;
        }
        return bitmap;
    }

    @Override
    protected final String getName() {
        return "rating";
    }

}
