package com.google.ads.interactivemedia.v3.api;

/** Stand-in for the IMA ads SDK (not served by any registry for this API): an ads error and its code. */
public final class AdError extends Exception {
    /**
     * The SDK has more codes plus a load or play error type; this stub keeps these codes only.
     */
    public enum AdErrorCode {
        INTERNAL_ERROR,
        INVALID_ARGUMENTS,
        COMPANION_AD_LOADING_FAILED,
        VAST_TOO_MANY_REDIRECTS,
        VAST_LOAD_TIMEOUT,
        VAST_MEDIA_LOAD_TIMEOUT,
        UNKNOWN_AD_RESPONSE,
        VAST_EMPTY_RESPONSE,
        ADS_REQUEST_NETWORK_ERROR,
        FAILED_TO_REQUEST_ADS
    }

    private final AdErrorCode errorCode;

    public AdError(AdErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AdErrorCode getErrorCode() {
        return errorCode;
    }
}
