/*
 * Maps a network failure type to a DataSourceError and sends it with the given reason as the
 * message.
 */
package pl.lordator.player.error.handlers;

import pl.lordator.player.network.ErrorType;
import pl.lordator.player.error.codes.DataSourceError;

public final class NetworkErrorHandler extends ErrorEventSender {
    /**
     * For example, NETWORK_TIME_OUT becomes TIME_OUT_ERROR_1954 and is reported with code 1954.
     */
    public final void onFail(ErrorType type, String reason) {
        final DataSourceError error;
        switch (type) {
            case NO_DATA:
                error = DataSourceError.NO_DATA_ERROR_1952;
                break;
            case NETWORK_TIME_OUT:
                error = DataSourceError.TIME_OUT_ERROR_1954;
                break;
            case NETWORK_ERROR:
                error = DataSourceError.ABORT_CONNECTION_1950;
                break;
            case PARSER_ERROR:
                error = DataSourceError.PARSE_ERROR_1953;
                break;
            // Any other type is reported as UNKNOWN_ERROR with code 1955, and the reason is still
            // passed on.
            default:
                error = DataSourceError.UNKNOWN_ERROR;
        }

        sendEventError(error, reason);
    }
}
