/*
 * Contract for any object that can hand out a Volley RequestQueue.
 */
package pl.privozo.api.news.errors;

import com.android.volley.RequestQueue;

public interface RequestQueueProvider {
    public RequestQueue getRequestsQueue();
}
