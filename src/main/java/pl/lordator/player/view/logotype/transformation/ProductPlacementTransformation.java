/*
 * Scales a product placement logo so it covers a fixed share of the screen area while keeping the
 * bitmap's aspect ratio.
 */
package pl.lordator.player.view.logotype.transformation;

import android.graphics.Bitmap;

/**
 * Transformacja skalujaca logotyp ProductPlacement
 */
public final class ProductPlacementTransformation extends LogotypeTransformation {

    /** Powierzchnia ktora ma zajmowac product placement. */
    private static final float SCREEN_AREA_RATIO = 0.052f;

    protected ProductPlacementTransformation(int screenWidth, int screenHeight) {
        super(screenWidth, screenHeight);
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        // Width times height equals the target area and width over height equals the aspect, so
        // the width is the square root of area times aspect. Example: a 1920x1080 screen gives
        // 107827.2 square pixels, and a 200x100 bitmap (aspect 2) becomes 464 wide and 232 high.
        double desiredArea = getScreenWidth() * getScreenHeight() * SCREEN_AREA_RATIO;
        double aspectRatio = (double)bitmap.getWidth() / (double)bitmap.getHeight();
        int scaledWidth = (int) Math.sqrt(desiredArea * aspectRatio);
        int scaledHeight = (int) (bitmap.getHeight() / (double)bitmap.getWidth() * scaledWidth);
        // Truncation can give a zero side for a tiny screen or a very thin bitmap, and then the
        // input is returned unscaled.
        if (scaledWidth != 0 && scaledHeight != 0) {
            Bitmap result = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
            // When a new bitmap was produced, the input is recycled here, so callers must not use
            // it afterwards.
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
        return "product_placement";
    }

}
