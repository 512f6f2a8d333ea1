/*
 * Sends the given channel preferences for the release id and returns the same preferences object
 * with the success flag. Nothing from the response is read and nothing is stored locally.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.rest.SendChannelPreferencesRequest;

class SaveChannelPreferencesTask implements Runnable {

    final BlockingResult<ChannelPreferences> result;
    final PelvatixBackendManager manager;
    final ChannelPreferences preferences;

    SaveChannelPreferencesTask(final PelvatixBackendManager manager,
                          final ChannelPreferences preferences,
                          final BlockingResult<ChannelPreferences> result) {
        this.manager = manager;
        this.preferences = preferences;
        this.result = result;
    }

    @Override
    public void run() {

        // This request constructor takes the preferences before the release id, unlike the other
        // requests here.
        SendChannelPreferencesRequest request = new SendChannelPreferencesRequest(this.preferences, this.manager.getReleaseId());

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        this.result.setResult(succeeded, preferences);

    }

}
