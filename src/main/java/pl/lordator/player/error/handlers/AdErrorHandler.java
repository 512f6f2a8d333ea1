/*
 * Turns ad SDK error events into VastError constants and sends them through the inherited sender
 * onto the event bus. The SDK error code's name is the message.
 */
package pl.lordator.player.error.handlers;

import com.google.ads.interactivemedia.v3.api.AdError.AdErrorCode;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener;
import pl.lordator.player.error.codes.VastError;

public final class AdErrorHandler extends ErrorEventSender implements AdErrorListener {

    /**
     * Copied onto the chosen constant before each send, so it selects that constant's primary or
     * fallback code.
     */
    private boolean vastFromOnetServer = true;

    @Override
    public final void onAdError(AdErrorEvent adErrorEvent) {
        final AdErrorCode errorCode = adErrorEvent.getError().getErrorCode();
        final String reason = errorCode.toString();
        final VastError error;

        switch (errorCode) {
            case INTERNAL_ERROR:
            case INVALID_ARGUMENTS:
            case COMPANION_AD_LOADING_FAILED:
                error = VastError.CONNECTION_ERROR_2053;
                break;
            case VAST_TOO_MANY_REDIRECTS:
                error = VastError.VAST_TOO_MANY_REDIRECTIONS;
                break;
            case VAST_LOAD_TIMEOUT:
            case VAST_MEDIA_LOAD_TIMEOUT:
                error = VastError.TIME_OUT_ERROR_2055;
                break;
            case UNKNOWN_AD_RESPONSE:
            case VAST_EMPTY_RESPONSE:
                error = VastError.XML_ERROR_2057;
                break;
            case ADS_REQUEST_NETWORK_ERROR:
            case FAILED_TO_REQUEST_ADS:
                error = VastError.ABORTED_CONNECTION_2050;
                break;
            // Any code not matched above is reported as UNKNOWN_ERROR_2056: code 2056 with the
            // primary code, or 2026 with the fallback.
            default:
                error = VastError.UNKNOWN_ERROR_2056;
        }
        // Enum constants are shared singletons, so the flag is set on every call just before
        // sending. The code that is read is whatever the constant holds at send time.
        error.setVastFromOnetServer(vastFromOnetServer);
        sendEventError(error, reason);
    }
}
