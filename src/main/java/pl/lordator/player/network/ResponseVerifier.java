/*
 * Checks a response object and throws on failure. A null response or an API connection or timeout
 * error becomes an IOException. Any other API error becomes a ResponseException. Responses that
 * are not ErrorHolders, or that hold no error, pass silently.
 */
package pl.lordator.player.network;

import java.io.IOException;

import pl.lordator.player.network.error.ResponseException;
import pl.lordator.error.ApiError;
import pl.lordator.error.ErrorHolder;

public final class ResponseVerifier<G> {

    public final void verify(G response) throws IOException, ResponseException {
        if (response == null) {
            throw new IOException("Empty response");
        }

        if (response instanceof ErrorHolder) {
            ErrorHolder errorHolder = (ErrorHolder) response;
            if (null != errorHolder && null != errorHolder.getError()) {
                ApiError error = errorHolder.getError();
                // Connection-level errors are reported as IOException, the same type as an empty
                // response, rather than as ResponseException.
                if (error.isConnectionError()
                        || error.isConnectionTimeOut()) {
                    throw new IOException(error.getMessage());
                }
                throw new ResponseException(error);
            }
        }
    }
}
