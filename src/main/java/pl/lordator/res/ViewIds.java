/*
 * Re-exports generated view ID resources under the same names, so privacy library code looks up
 * views of its layouts through this class.
 */
package pl.lordator.res;

import tv.ekstraklasa.R;

/**
 * View IDs of the privacy library's layouts.
 */
public final class ViewIds {
    /**
     * Each value comes from the generated R class, so renaming an ID in XML breaks the matching
     * line at compile time.
     */
    public static final int webview = R.id.webview;
    public static final int progressbar_loading = R.id.progressbar_loading;
    public static final int error_view = R.id.error_view;
    public static final int restart_app_view = R.id.restart_app_view;
    public static final int message_text = R.id.message_text;
    public static final int retry_button = R.id.retry_button;
    public static final int restart_app_button = R.id.restart_app_button;
}
