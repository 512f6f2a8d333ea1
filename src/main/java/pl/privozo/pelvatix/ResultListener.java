/*
 * Receives whether starting the SDK succeeded or failed.
 */
package pl.privozo.pelvatix;

public interface ResultListener {
    void success();

    void error();
}
