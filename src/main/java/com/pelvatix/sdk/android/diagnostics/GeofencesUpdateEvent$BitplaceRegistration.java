package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.Bitplace;

/**
 * Pairs a Bitplace with an int update value. The value is 0 when none was supplied.
 */
class GeofencesUpdateEvent$BitplaceRegistration {

    final Bitplace bitplace;
    final int updateValue;

    GeofencesUpdateEvent$BitplaceRegistration(Bitplace bitplace) {
        this.bitplace = bitplace;
        this.updateValue = 0;
    }

    GeofencesUpdateEvent$BitplaceRegistration(Bitplace bitplace, int updateValue) {
        this.bitplace = bitplace;
        this.updateValue = updateValue;
    }
}
