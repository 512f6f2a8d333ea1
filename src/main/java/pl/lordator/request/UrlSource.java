/*
 * Minimal contract for anything that can report the URL a request is sent to.
 */
package pl.lordator.request;

public interface UrlSource {

    String getRequestUrl();
}
