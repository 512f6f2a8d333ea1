package com.pelvatix.sdk.android.diagnostics;

/**
 * Callbacks run on the main thread through AsyncTask. The status code is the HTTP code or -1.
 */
public interface EventLogUploader$UploadStateListener {
    void onLogUploadingProgressUpdate(Float relativeProgress);
    void onLogUploadingFinished(Integer operationStatusCode);
}
