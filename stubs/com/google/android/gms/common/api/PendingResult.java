/* Stand-in for Google Play services' PendingResult (not served by any registry). The stand-in
 * services answer at once, so the result is already there when await() is called. */
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
