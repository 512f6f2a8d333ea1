/*
 * Receives the parsed result of a successful request.
 */
package pl.lordator.lib.sponsoring.network;

public interface SuccessListener<T> {

    void onSuccess(T result);
}
