/*
 * Reads the request URL once from another UrlSource and keeps returning that value even if the
 * source changes.
 */
package pl.lordator.request;

public class BasicUrlSource implements UrlSource {

    private final String requestUrl;


    public BasicUrlSource(final UrlSource source) {
        requestUrl = source.getRequestUrl();
    }

    @Override
    public String getRequestUrl() {
        return requestUrl;
    }
}
