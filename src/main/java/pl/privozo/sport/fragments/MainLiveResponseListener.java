/*
 * Handles a successful live list response while the fragment is attached to an activity. It copies
 * the list into a new LinkedList, stops the action timer, builds the live view from the fragment's
 * view, marks the data loaded, runs pending actions and stops the progress bar. Responses that
 * arrive after detachment are dropped.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;

import java.util.LinkedList;
import java.util.List;

import pl.privozo.api.news.beans.LiveBlog;

final class MainLiveResponseListener implements Response.Listener<List<LiveBlog>> {
    final MainLiveFragment fragment;

    MainLiveResponseListener(MainLiveFragment mainlivefragment) {
        fragment = mainlivefragment;
    }

    @Override
    public final void onResponse(List<LiveBlog> list) {
        if (fragment.getActivity() != null) {
            fragment.liveBlogs = new LinkedList<>();
            fragment.liveBlogs.addAll(list);
            String str = MainLiveFragment.TAG5;
            fragment.actionTimer.stopActionTime();
            MainLiveFragment.onLiveBlogsLoaded(fragment, fragment.getView());
            MainLiveFragment.markDataLoaded(fragment);
            MainLiveFragment.runPendingActions(fragment);
            fragment.stopProgressBar();
        }
    }
}
