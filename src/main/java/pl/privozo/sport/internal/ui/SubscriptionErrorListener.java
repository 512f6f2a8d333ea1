/*
 * Error callback for the push configuration request from BasePreferenceFragment; an error leaves
 * the fragment and stored preferences unchanged.
 */
package pl.privozo.sport.internal.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SubscriptionErrorListener implements Response.ErrorListener {
    final BasePreferenceFragment fragment;
    
    SubscriptionErrorListener(final BasePreferenceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
    }
}
