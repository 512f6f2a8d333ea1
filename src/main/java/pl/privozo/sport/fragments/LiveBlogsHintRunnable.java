/*
 * Asks the main activity to show the live-edit hint layout under the "live_added" key, through its
 * delayed, if-needed hint call.
 */
package pl.privozo.sport.fragments;

import tv.ekstraklasa.R;

final class LiveBlogsHintRunnable implements Runnable {
    final LiveBlogsFragment fragment;

    LiveBlogsHintRunnable(LiveBlogsFragment liveblogsfragment) {
        fragment = liveblogsfragment;
    }

    @Override
    public final void run() {
        fragment.getMainActivity().showHintIfNeededDelayed("live_added", R.layout.hint_live_edit_fragment);
    }
}
