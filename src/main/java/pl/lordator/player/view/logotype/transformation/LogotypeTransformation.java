/*
 * Base for logo bitmap transformations that scale an overlay's graphic against the screen size
 * captured at construction. The static factory picks the concrete subclass from the overlay's
 * type. Each subclass supplies transform and a short name, and getTransformationName joins that
 * name with the screen dimensions.
 */
package pl.lordator.player.view.logotype.transformation;

import pl.lordator.player.logo.LogoOverlay;
import pl.lordator.player.logo.LogoType;
import pl.lordator.player.util.image.BitmapTransformation;

/**
 * Abstrakcyjna transformacja logotypu dzieki ktorej skalowanie logotypu nastepuje na froncie.
 */
public abstract class LogotypeTransformation implements BitmapTransformation {

    private final int screenWidth;
    private final int screenHeight;

    /**
     * Rating icons, provider logos and both product placement types get their own scaling, and any
     * other type ends in EmptyTransformation. The overlay must be non-null, because its type is
     * read first.
     */
    public static BitmapTransformation createTransformation(LogoOverlay overlay, int screenWidth, int screenHeight) {
        if (LogoType.RATING_ICON.equals(overlay.getType())) {
            return new RatingTransformation(screenWidth, screenHeight);
        } else if (LogoType.PROVIDER_LOGO.equals(overlay.getType())) {
            return new ProviderTransformation(screenWidth, screenHeight);
        } else if (LogoType.PRODUCT_PLACEMENT.equals(overlay.getType()) ||
                LogoType.PRODUCT_PLACEMENT_FINAL.equals(overlay.getType())) {
            return new ProductPlacementTransformation(screenWidth, screenHeight);
        }
        return new EmptyTransformation(screenWidth, screenHeight);
    }

    @Override
    public String getTransformationName() {
        // Yields for example rating_1920_1080, so transformations of one kind built for different
        // screen sizes get different names.
        return String.format("%s_%s_%s", getName(), getScreenWidth(), getScreenHeight());
    }

    protected LogotypeTransformation(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    protected int getScreenWidth() {
        return screenWidth;
    }

    protected int getScreenHeight() {
        return screenHeight;
    }

    protected abstract String getName();

}
