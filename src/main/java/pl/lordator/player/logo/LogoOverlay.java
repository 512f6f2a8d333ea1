/*
 * Converts one feed logotype, keyed by its overlay type, into the player's own description of a
 * logo: an image URL at the default size, a LogoType, a LogoPosition, a start time and a duration.
 * Both enum mappings go through switches whose default falls back to UNKNOWN, and the duration is
 * filled in from the media length when the feed gives zero.
 */
package pl.lordator.player.logo;

import pl.lordator.image.model.ImageSize;
import pl.lordator.image.url.ImageUrl;
import pl.lordator.enums.OverlayType;
import pl.lordator.feed.model.media.Logotype;

public final class LogoOverlay {

    private String url;
    private LogoType type;
    private LogoPosition position;
    private int showTime;
    private int duration;
    private boolean productPlacement;

    @SuppressWarnings("UnnecessaryDefault")
    public LogoOverlay(OverlayType overlayType, Logotype logotype, int mediaLength) {
        this.url = new ImageUrl(logotype.getImageName()).withSize(ImageSize.DEFAULT).build();
        // The initial UNKNOWN is overwritten by every branch of the switch below, the default
        // included.
        LogoType type = LogoType.UNKNOWN;
        switch (overlayType) {
            case PROVIDER_LOGO:
                type = LogoType.PROVIDER_LOGO;
                break;
            case RATING_ICON:
                type = LogoType.RATING_ICON;
                break;
            case PRODUCT_PLACEMENT:
                type = LogoType.PRODUCT_PLACEMENT;
                break;
            case PRODUCT_PLACEMENT_FINAL:
                type = LogoType.PRODUCT_PLACEMENT_FINAL;
                break;
            default:
                type = LogoType.UNKNOWN;
        }
        this.type = type;
        LogoPosition position;
        switch (logotype.getPosition()) {
            case TOP_LEFT:
                position = LogoPosition.TOP_LEFT;
                break;
            case BOTTOM_LEFT:
                position = LogoPosition.BOTTOM_LEFT;
                break;
            case BOTTOM_RIGHT:
                position = LogoPosition.BOTTOM_RIGHT;
                break;
            case TOP_RIGHT:
                position = LogoPosition.TOP_RIGHT;
                break;
            case TOP_CENTER:
                position = LogoPosition.TOP_CENTER;
                break;
            case BOTTOM_CENTER:
                position = LogoPosition.BOTTOM_CENTER;
                break;
            default:
                position = LogoPosition.UNKNOWN;
        }
        this.position = position;
        this.showTime = logotype.getTime();
        this.duration = logotype.getDuration();
        // Zero means no duration was given, so the logo lasts from showTime to the end of the
        // media; e.g. mediaLength 120 and showTime 30 give duration 90.
        if (duration == 0) {
            duration = mediaLength - showTime;
        }
        // Only PRODUCT_PLACEMENT sets the flag; PRODUCT_PLACEMENT_FINAL and all other types leave
        // it false.
        if (LogoType.PRODUCT_PLACEMENT.equals(this.type)) {
            productPlacement = true;
        }
    }

    public final String getUrl() {
        return url;
    }

    public final LogoType getType() {
        return type;
    }

    public final LogoPosition getPosition() {
        return position;
    }

    public final int getShowTime() {
        return showTime;
    }

    public final int getDuration() {
        return duration;
    }

    /**
     * Reports the flag set in the constructor, so it is true only for PRODUCT_PLACEMENT logos.
     */
    public final boolean shouldShowOnStart() {
        return productPlacement;
    }
}
