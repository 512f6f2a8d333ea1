/*
 * Fetches the UA preference settings for the release id with one synchronous request. The settings
 * from the response go to the BlockingResult with the success flag.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.UAPreferenceSettings;
import com.pelvatix.sdk.android.rest.FetchUAPreferenceSettingsRequest;

class FetchUaPreferencesTask implements Runnable {

    final BlockingResult<UAPreferenceSettings> result;
    final PelvatixBackendManager manager;

    FetchUaPreferencesTask(final PelvatixBackendManager manager,
                            final BlockingResult<UAPreferenceSettings> result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {

        FetchUAPreferenceSettingsRequest request = new FetchUAPreferenceSettingsRequest(manager.getReleaseId());

        boolean succeeded = this.manager.sendSynchronouslyToBackend(request);

        // The settings are read whatever the outcome, so consumers should check the flag first.
        UAPreferenceSettings settings = request.getCorrespondingResponseInstance().getUAPreferenceSettings();

        this.result.setResult(succeeded, settings);

    }

}
