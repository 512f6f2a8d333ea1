/* Stand-in for Google Play services' Status (not served by any registry): the outcome of a call. */
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS = 0;
    /** The call was made on a client that is not connected. */
    public static final int NOT_CONNECTED = 4;
    /** The service could not do what was asked (for example, no location permission). */
    public static final int ERROR = 13;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
