/*
 * Static entry points that each build a fresh generator and return one new request id per call.
 */
package pl.lordator.analytics.request;

public final class RequestParams {
    public static String createRequestIdParams() {
        return new RandomHexGenerator().create();
    }

    public static String createIpIvParams() {
        return new TimestampIdGenerator().create();
    }
}
