/*
 * Copies a RequestSource's URL, path and getCOnetApp value into final fields at construction. The
 * result is a fixed snapshot that later changes to the source do not affect.
 */
package pl.lordator.request;

public class BasicRequestSource extends BasicUrlSource implements RequestSource {

    private final String path;
    private final String serviceApp;


    public BasicRequestSource(final RequestSource source) {
        super(source);
        path = source.getPath();
        serviceApp = source.getCOnetApp();
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getCOnetApp() {
        return serviceApp;
    }
}
