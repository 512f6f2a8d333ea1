/*
 * Re-exports generated layout resource IDs under the same names, so privacy library code inflates
 * these layouts through one class.
 */
package pl.lordator.res;

import tv.ekstraklasa.R;

/**
 * Layout resource IDs of the privacy library.
 */
public final class LayoutIds {
    public static final int web_view = R.layout.web_view;
    public static final int privacy_contest_view = R.layout.privacy_contest_view;
    public static final int privacy_view_error = R.layout.privacy_view_error;
    public static final int privacy_view_restart_app = R.layout.privacy_view_restart_app;
}
