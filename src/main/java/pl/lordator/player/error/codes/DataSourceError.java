package pl.lordator.player.error.codes;

import pl.lordator.player.error.PlayerError;

/**
 * Errors from the data source network layer, all reported under the DATA_SOURCE category.
 */
public enum DataSourceError implements PlayerError {

    ABORT_CONNECTION_1950(1950),
    CONNECTION_ERROR_1951(1951),
    NO_DATA_ERROR_1952(1952), // Error: Network - brak danych.
    PARSE_ERROR_1953(1953), // Error: Network - blad parsera - wadliwe dane
    TIME_OUT_ERROR_1954(1954), // Error: Network - uplynal timeout dla zapytania.
    /**
     * Unlike the other constants, its name has no numeric suffix; the reported code is still 1955.
     */
    UNKNOWN_ERROR(1955);     // Error: Network - nieznany.

    private final int errorCode;

    DataSourceError(int code) {
        this.errorCode = code;
    }

    @Override
    public final ErrorEventType getErrorEventType() {
        return ErrorEventType.DATA_SOURCE;
    }

    @Override
    public final int getErrorCode() {
        return errorCode;
    }
}
