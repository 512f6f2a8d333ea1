/*
 * Wraps a URL in a RequestConfig and picks the response type. Every request built from one builder
 * shares that config object, so a later mode change affects all of them; useAsyncCalls sets
 * ALL_ASYNC, which is already the default.
 */
package pl.lordator.lib.splash.ad.request;

public final class HttpRequestBuilder {
    private final RequestConfig config;

    private HttpRequestBuilder(String url) {
        config = new RequestConfig(url);
    }

    public static HttpRequestBuilder create(String url) {
        return new HttpRequestBuilder(url);
    }

    public final HttpRequestBuilder useAsyncCalls() {
        config.setThreadMode(RequestConfig.ALL_ASYNC);
        return this;
    }

    public final BitmapRequest asBitmap() {
        return new BitmapRequest(config);
    }

    public final StringRequest asString() {
        return new StringRequest(config);
    }

    public final StatusCodeRequest asStatusCode() {
        return new StatusCodeRequest(config);
    }
}
