/*
 * Success callback for that request, taking a Boolean response and changing no state.
 */
package pl.privozo.sport.internal.ui;

import com.android.volley.Response;

final class SubscriptionResponseListener implements Response.Listener<Boolean> {
    final BasePreferenceFragment fragment;
    
    SubscriptionResponseListener(final BasePreferenceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final Boolean response) {
    }
}
