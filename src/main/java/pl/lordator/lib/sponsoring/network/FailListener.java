/*
 * Receives the exception that ended a failed request.
 */
package pl.lordator.lib.sponsoring.network;

public interface FailListener {

    void onFail(Exception e);
}
