/*
 * Failure categories taken by Callback.onFail and carried by ResponseException.
 */
package pl.lordator.player.network;

public enum ErrorType {

    NETWORK_ERROR,
    NO_DATA,
    NETWORK_TIME_OUT,
    PARSER_ERROR,
    LICENSE_VIOLATION,
    UNKNOWN,
    ADS_ERROR
}
