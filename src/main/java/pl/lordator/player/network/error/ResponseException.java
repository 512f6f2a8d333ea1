/*
 * Exception carrying an ApiError's message and an ErrorType derived from the error's flags.
 */
package pl.lordator.player.network.error;

import pl.lordator.player.network.ErrorType;
import pl.lordator.error.ApiError;

public final class ResponseException extends Exception {

    private final ErrorType errorType;

    public ResponseException(ApiError apiError) {
        super(apiError.getMessage());
        // Flags are tested in order: connection, parser, license, timeout, no data; the first
        // match wins. An error flagged both as a connection error and a timeout becomes
        // NETWORK_ERROR. No flag gives UNKNOWN.
        if (apiError.isConnectionError()) {
            this.errorType = ErrorType.NETWORK_ERROR;
        } else if (apiError.isParserError()) {
            this.errorType = ErrorType.PARSER_ERROR;
        } else if (apiError.isLicenseViolation()) {
            this.errorType = ErrorType.LICENSE_VIOLATION;
        } else if (apiError.isConnectionTimeOut()) {
            this.errorType = ErrorType.NETWORK_TIME_OUT;
        } else if (apiError.isNoDataError()) {
            this.errorType = ErrorType.NO_DATA;
        } else {
            this.errorType = ErrorType.UNKNOWN;
        }
    }

    public final ErrorType getErrorType() {
        return errorType;
    }
}
