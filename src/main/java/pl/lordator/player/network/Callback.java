/*
 * Receives either a result of type T or an ErrorType with a message.
 */
package pl.lordator.player.network;

public interface Callback<T> {

    void onSuccess(T result);

    void onFail(ErrorType error, String msg);
}
