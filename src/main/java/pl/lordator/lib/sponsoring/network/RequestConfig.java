/*
 * Holds the URL and thread mode shared by every request that one HttpRequestBuilder creates. The
 * mode starts at 2, THREAD_ASYNC, and AbstractRequest reads it each time it schedules work or a
 * callback.
 */
package pl.lordator.lib.sponsoring.network;

public final class RequestConfig {

    public final static int THREAD_SYNC = 1;

    public final static int THREAD_ASYNC = 2;

    public final static int THREAD_FAST = 3;

    private final String url;
    private int threadMode = 2;


    public RequestConfig(String url) {
        super();
        this.url = url;
    }


    public final int getThreadMode() {
        return threadMode;
    }


    public final void setThreadMode(int threadMode) {
        this.threadMode = threadMode;
    }


    public final String getUrl() {
        return url;
    }
}
