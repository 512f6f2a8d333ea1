package com.pelvatix.sdk.android;

import android.os.Bundle;
import android.os.Handler;

interface PelvatixService$ActionExecutor {
    /**
     * Runs on the service thread. h delivers results.
     */
    void execute(PelvatixService s, Bundle extras, Handler h);
}
