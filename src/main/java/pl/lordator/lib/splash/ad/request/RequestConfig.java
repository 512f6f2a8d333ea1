/*
 * Holds a request's URL and thread mode, which is ALL_ASYNC unless changed. HttpRequest reads the
 * mode to decide whether the request and its callback run on the caller, via
 * ThreadUtils.runOnThread, or via ThreadUtils.runOnMain.
 */
package pl.lordator.lib.splash.ad.request;

public final class RequestConfig {
    public static final int ALL_SYNC = 1;
    public static final int ALL_ASYNC = 2;
    public static final int CALLBACK_TO_MAIN = 3;
    private final String url;
    private int threadMode = ALL_ASYNC;

    public RequestConfig(String url) {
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
