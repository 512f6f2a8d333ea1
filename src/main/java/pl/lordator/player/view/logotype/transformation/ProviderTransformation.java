package pl.lordator.player.view.logotype.transformation;

import android.graphics.Bitmap;

/**
 * Transformacja skalujaca logotyp ProviderLogo
 */
public final class ProviderTransformation extends LogotypeTransformation {

    /** Szerokosc ekranu, dla ktorej logotyp zachowuje oryginalny rozmiar */
    private static final float MIN_SCREEN_WIDTH = 750;

    protected ProviderTransformation(int screenWidth, int screenHeight) {
        super(screenWidth, screenHeight);
    }

    /**
     * Scales linearly with screen width, e.g. width 1500 doubles the logo; there is no guard
     * against a zero result size.
     */
    @Override
    public final Bitmap transform(Bitmap bitmap) {
        Bitmap result = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * getScaleFactor()),
                (int) (bitmap.getHeight() * getScaleFactor()), false);
        if (result != bitmap) {
            // Same bitmap is returned if no scaling is required
            bitmap.recycle();
        }
        return result;
    }

    private float getScaleFactor() {
        return getScreenWidth() / MIN_SCREEN_WIDTH;
    }

    @Override
    protected final String getName() {
        return "provider";
    }

}
