package pl.lordator.lib.sponsoring.network;

/**
 * The fluent entry point. Requests default to THREAD_ASYNC unless the config's mode is changed.
 */
public final class HttpRequestBuilder {

    private final RequestConfig config;


    public static HttpRequestBuilder create(String urlString) {
        return new HttpRequestBuilder(urlString);
    }


    private HttpRequestBuilder(String urlString) {
        this.config = new RequestConfig(urlString);
    }

    /**
     * Wykonuje zapytanie HTTP(S) w osobnym wątku.
     */
    public final HttpRequestBuilder useAsyncCalls() {
        // With this mode, callbacks also run on the background thread, not the main thread.
        this.config.setThreadMode(RequestConfig.THREAD_ASYNC);
        return this;
    }


    /**
     * Zwraca zapytanie, którego wynikiem jest obiekt klasy {@code Bitmap}.
     *
     * @return zapytanie HTTP
     */
    public final BitmapRequest asBitmap() {
        return new BitmapRequest(config);
    }


    /**
     * Zwraca zapytanie, którego wynikiem jest obiekt klasy {@code String}.
     *
     * @return zapytanie HTTP
     */
    public final StringRequest asString() {
        return new StringRequest(config);
    }

    /**
     * Zwraca zapytanie, którego wynikiem jest kod odpowiedzi HTTP.
     *
     * @return zapytanie HTTP
     */
    public final StatusCodeRequest asStatusCode() {
        return new StatusCodeRequest(config);
    }

}
