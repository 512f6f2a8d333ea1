/*
 * Checks a video pack and queues the dialogs its state calls for into the given PlaybackQueue. Geo
 * blocking and a ban on mobile devices are fatal, and only the first of them is queued. Otherwise
 * the pack is valid but may still collect warnings.
 */
package pl.lordator.player.playlist;

import pl.lordator.feed.model.media.Video;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.dialog.AdultContentDialog;
import pl.lordator.player.dialog.GeoBlockedDialog;
import pl.lordator.player.dialog.GsmWarningDialog;
import pl.lordator.player.dialog.UnsupportedFormatFallbackDialog;
import pl.lordator.player.network.ConnectionChecker;
import pl.lordator.player.network.ConnectionType;

public final class VideoPackValidator {

    private final PlaybackQueue errors;
    private final ConnectionChecker networkInfo;
    private final PlayerConfig playerConfig;

    public VideoPackValidator(PlaybackQueue errors, ConnectionChecker networkInfo,
            PlayerConfig playerConfig) {
        this.errors = errors;
        this.networkInfo = networkInfo;
        this.playerConfig = playerConfig;
    }

    public final boolean isValid(Video videoPack) {
        boolean valid;
        if (!videoPack.isGeoIP()) {
            errors.add(new GeoBlockedDialog());
            valid = false;
        }
        else if (!videoPack.getAllowedOnMobileDevices()) {
            errors.add(new UnsupportedFormatFallbackDialog());
            valid = false;
        }
        else {
            // Warnings stack in order. On a mobile connection, for an adult pack with
            // keep-watching off, GsmWarningDialog and then AdultContentDialog are queued, and the
            // result is true.
            if (ConnectionType.MOBILE.equals(networkInfo.getType())) {
                errors.add(new GsmWarningDialog());
            }
            if (!playerConfig.isKeepWatching()) {
                if (videoPack.isAdult()) {
                    errors.add(new AdultContentDialog());
                }
            }
            valid = true;
        }
        return valid;
    }
}
