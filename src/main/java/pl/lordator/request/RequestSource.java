/*
 * UrlSource that also supplies a path and the value returned by getCOnetApp.
 */
package pl.lordator.request;

public interface RequestSource extends UrlSource {

    String getCOnetApp();

    String getPath();
}
