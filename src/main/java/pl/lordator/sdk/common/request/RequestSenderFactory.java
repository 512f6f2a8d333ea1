package pl.lordator.sdk.common.request;

import pl.lordator.sdk.api.request.ApiRequest;

/**
 * Static factory for plain ApiRequest instances.
 */
public final class RequestSenderFactory {

    /**
     * A plain GET of the given address.
     */
    public static ApiRequest createRequestSender(final String url) {
        // The default repeat number is kept: one attempt.
        final ApiRequest request = new ApiRequest();
        request.setRequestUrl(url);
        return request;
    }
}
