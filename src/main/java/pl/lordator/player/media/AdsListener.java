/*
 * Adds two callbacks to IMA's event and error listeners: one for a failed ads request and one for
 * the moment an ad break starts.
 */
package pl.lordator.player.media;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import pl.lordator.player.network.ErrorType;

public interface AdsListener extends AdErrorEvent.AdErrorListener, AdEvent.AdEventListener {

    void onError(ErrorType error, String message);
    void onPlayed(AdBreakController contentManager);
}
