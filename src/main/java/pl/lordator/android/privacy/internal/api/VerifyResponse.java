/*
 * Parsed verify reply, counted as valid only when status is exactly "OK".
 */
package pl.lordator.android.privacy.internal.api;

class VerifyResponse {
    private static final String OK = "OK";

    String status;

    public boolean isValid() {
        return OK.equals(status);
    }
}
