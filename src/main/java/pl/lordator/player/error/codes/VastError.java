package pl.lordator.player.error.codes;

import pl.lordator.player.error.PlayerError;

/**
 * Ad errors with two codes each: the primary code and a fallback code chosen by
 * vastFromOnetServer.
 */
public enum VastError implements PlayerError {

    ABORTED_CONNECTION_2050(2050, 2030), // Error: reklama - Google Library: Blad requestu.
    /**
     * The name says 2053 but the primary code is 2052; JSON_ERROR_2053 owns 2053. Both share
     * fallback 2032.
     */
    CONNECTION_ERROR_2053(2052, 2032),
    JSON_ERROR_2053(2053, 2032), // Error: reklama - Google Library: Problem z formatem JSON.
    PARSE_ERROR_2054(2054, 2024),
    TIME_OUT_ERROR_2055(2055, 2025),

    UNKNOWN_ERROR_2056(2056, 2026), // Error: reklama - Google Library: Event nieobsługiwany.
    XML_ERROR_2057(2057, 2027), // Error: reklama - Google Library: Blad formatu xml.
    VAST_TOO_MANY_REDIRECTIONS(2058, 2028); // Error: reklama - Google Library: Wiele przekierowań.

    /**
     * Enum constants are singletons, so this flag is shared by every user of a constant and
     * persists between calls until set again.
     */
    private boolean vastFromOnetServer = true;
    private final int primaryErrorCode;
    private final int fallbackErrorCode;

    // CODES FOR FALLBACK

    VastError(int primaryErrorCode, int fallbackErrorCode) {
        this.primaryErrorCode = primaryErrorCode;
        this.fallbackErrorCode = fallbackErrorCode;
    }

    public final void setVastFromOnetServer(boolean vastFromOnetServer) {
        this.vastFromOnetServer = vastFromOnetServer;
    }

    @Override
    public final ErrorEventType getErrorEventType() {
        return ErrorEventType.VAST;
    }

    @Override
    public final int getErrorCode() {
        // Example: TIME_OUT_ERROR_2055 reports 2055 while the flag is true and 2025 once it is set
        // to false.
        return vastFromOnetServer ? primaryErrorCode : fallbackErrorCode;
    }

}
