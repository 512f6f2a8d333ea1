/*
 * Fetches the channel preferences for the manager's release id with one synchronous backend
 * request. The preferences from the response go to the BlockingResult together with the send's
 * success flag.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.rest.FetchChannelPreferencesRequest;

class FetchChannelPreferencesTask implements Runnable {

    final BlockingResult<ChannelPreferences> result;
    final PelvatixBackendManager manager;

    FetchChannelPreferencesTask(final PelvatixBackendManager manager,
                           final BlockingResult<ChannelPreferences> result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {

        FetchChannelPreferencesRequest request = new FetchChannelPreferencesRequest(this.manager.getReleaseId());

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The preferences are taken from the response whatever the outcome, so consumers should
        // check the flag first.
        ChannelPreferences preferences = request.getCorrespondingResponseInstance().getChannelPreferences();

        this.result.setResult(succeeded, preferences);

    }

}
