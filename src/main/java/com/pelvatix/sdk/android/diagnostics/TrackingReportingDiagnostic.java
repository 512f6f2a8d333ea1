/*
 * Serializes a tracking reporting event with the unchanged backend-communication serializer.
 */
package com.pelvatix.sdk.android.diagnostics;

class TrackingReportingDiagnostic extends BackendCommunicationEventJSONSerializer {

    TrackingReportingDiagnostic(TrackingReportingEvent event) {
        super(event);
    }

}
