package com.pelvatix.sdk.android.diagnostics;

/**
 * A registration is serialized as its backend exchange.
 */
class RegisterUAEventJSONSerializer extends BackendCommunicationEventJSONSerializer {

    /**
     * Adds nothing, because the superclass writes the whole registration exchange.
     */
    RegisterUAEventJSONSerializer(RegisterUAEvent event) {
        super(event);
    }
}
