package pl.privozo.api.news.errors;

import com.android.volley.s;

/**
 * Supplies the shared request queue to whoever implements it.
 */
public interface RequestQueueProvider {
    public s getRequestsQueue();
}
